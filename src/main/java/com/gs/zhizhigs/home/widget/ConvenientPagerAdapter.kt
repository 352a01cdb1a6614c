package com.gs.zhizhigs.home.widget

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.gs.zhizhigs.R
import com.gs.zhizhigs.beans.home.ConvenientBean
import com.gs.zhizhigs.component.IViewItemClickListener

/**
 * Binds ConvenientBean items to recycle_item_convenient_pager rows. Each row shows the item's
 * guideName and easyserviceTypeName in ConvenientPagerViewHolder's two labels, and taps are passed
 * to the listener with the position and bean.
 */
class ConvenientPagerAdapter(
    var list: ArrayList<ConvenientBean>,
    var listener: IViewItemClickListener
) : RecyclerView.Adapter<ConvenientPagerViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ConvenientPagerViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.recycle_item_convenient_pager, parent, false)
        return ConvenientPagerViewHolder(view)
    }

    override fun getItemCount() = list.size

    override fun onBindViewHolder(holder: ConvenientPagerViewHolder, position: Int) {
        val bean = list[position]
        holder.convenient_name.text = bean.guideName
        // A null easyserviceTypeName clears the label rather than leaving text from a recycled
        // row.
        holder.convenient_type.text = bean.easyserviceTypeName ?: ""
        // Setting the listener on each bind replaces the one left from the holder's previous item.
        holder.itemView.setOnClickListener {
            listener.onItemClick(position, bean)
        }
    }
}
