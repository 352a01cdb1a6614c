/*
 * Shows a list of MineMenuBean entries as icon-and-title rows. It inflates recycle_item_mine_menu
 * into a MineMenuViewHolder for each row and sends row taps to the supplied listener.
 */
package com.gs.zhizhigs.home.widget

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.gs.zhizhigs.R
import com.gs.zhizhigs.beans.home.MineMenuBean
import com.gs.zhizhigs.component.IViewItemClickListener

import org.jetbrains.anko.imageResource

class MineMenuAdapter(
    var data: List<MineMenuBean>,
    var itemClickListener: IViewItemClickListener
) : RecyclerView.Adapter<MineMenuViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MineMenuViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.recycle_item_mine_menu, parent, false)
        return MineMenuViewHolder(view)
    }

    /**
     * The count is read from data on each call. Assigning a new list changes it, but RecyclerView
     * only redraws after a notify call.
     */
    override fun getItemCount(): Int = data.size

    override fun onBindViewHolder(holder: MineMenuViewHolder, position: Int) {
        val item = data[position]
        holder.image.imageResource = item.icon
        holder.title.text = item.title
        // The listener gets the position and item captured when this row was bound.
        holder.itemView.setOnClickListener { itemClickListener.onItemClick(position,item) }
    }

}
