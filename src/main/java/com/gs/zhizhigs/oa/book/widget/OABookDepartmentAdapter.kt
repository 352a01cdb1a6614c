/*
 * Binds OABookDepartmentBean items to rows of recycle_item_department, each row showing the
 * department name and its member count in parentheses. Every row tap is reported to the listener
 * with the bound position and bean.
 */
package com.gs.zhizhigs.oa.book.widget

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.gs.zhizhigs.R
import com.gs.zhizhigs.beans.oa.OABookDepartmentBean
import com.gs.zhizhigs.component.IViewItemClickListener

class OABookDepartmentAdapter(private val list: ArrayList<OABookDepartmentBean>
                              , private val itemClickListener: IViewItemClickListener) : RecyclerView.Adapter<OABookDepartmentViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OABookDepartmentViewHolder {
        return OABookDepartmentViewHolder(LayoutInflater.from(parent.context)
                .inflate(R.layout.recycle_item_department,parent,false))
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: OABookDepartmentViewHolder, position: Int) {
        val bean = list[position]
        holder.title.text = bean.departmentName
        // The count is the size of userinfoList, for example 3 users gives "(3)", and a null list
        // gives "(0)".
        holder.tag.text = "(${bean.userinfoList?.size ?: 0})"
        // The listener is set again on every bind, so a recycled row reports its new position and
        // bean.
        holder.itemView.setOnClickListener { itemClickListener.onItemClick(position, bean) }
    }

}
