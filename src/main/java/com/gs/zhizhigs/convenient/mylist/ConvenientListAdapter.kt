/*
 * Binds each collected item to a row that shows its guide name and service type name, and reports
 * taps to the listener given at construction. It reads the caller's list directly, so changes to
 * that list appear once the caller notifies the adapter.
 */
package com.gs.zhizhigs.convenient.mylist

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.gs.zhizhigs.R
import com.gs.zhizhigs.beans.home.MyCollectionConBean
import com.gs.zhizhigs.component.IViewItemClickListener
import com.gs.zhizhigs.home.widget.ConvenientPagerViewHolder

class ConvenientListAdapter(list: ArrayList<MyCollectionConBean>, listener: IViewItemClickListener) :
    RecyclerView.Adapter<ConvenientPagerViewHolder>() {

    var list: ArrayList<MyCollectionConBean>
    var listener: IViewItemClickListener

    init {
        this.list = list
        this.listener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ConvenientPagerViewHolder {
        return ConvenientPagerViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.recycle_item_convenient_pager, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return this.list.size
    }

    override fun onBindViewHolder(holder: ConvenientPagerViewHolder, position: Int) {
        val bean = list.get(position)
        holder.convenient_name.text = bean.guideName
        // A null type name is shown as an empty string.
        holder.convenient_type.text = bean.easyserviceTypeName ?: ""

        holder.itemView.setOnClickListener {
            // The listener gets the position captured at bind time together with that row's bean.
            this@ConvenientListAdapter.listener.onItemClick(position, bean)
        }
    }
}
