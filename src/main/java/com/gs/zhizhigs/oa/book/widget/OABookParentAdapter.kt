/*
 * Binds OABookParentBean items to the same department row layout, showing each parent's name and
 * how many departments it holds. Row taps go to the listener with the position and bean.
 */
package com.gs.zhizhigs.oa.book.widget

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.gs.zhizhigs.R
import com.gs.zhizhigs.beans.oa.OABookParentBean
import com.gs.zhizhigs.component.IViewItemClickListener

class OABookParentAdapter(private val list: ArrayList<OABookParentBean>
                          , private val itemClickListener: IViewItemClickListener) : RecyclerView.Adapter<OABookParentViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OABookParentViewHolder {
        return OABookParentViewHolder(LayoutInflater.from(parent.context)
                .inflate(R.layout.recycle_item_department,parent,false))
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: OABookParentViewHolder, position: Int) {
        val bean = list[position]
        holder.title.text = bean.departmentName
        // Counts departmentList rather than users, for example 4 departments gives "(4)", and a
        // null list gives "(0)".
        holder.tag.text = "(${bean.departmentList?.size ?: 0})"
        holder.itemView.setOnClickListener { itemClickListener.onItemClick(position, bean) }
    }

}
