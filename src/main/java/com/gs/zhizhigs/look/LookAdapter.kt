/*
 * Shows a list of LookBean entries as recycle_item_look rows in a RecyclerView. Each row gets its
 * cover image and monitor name, and a tap on the row goes to the supplied IViewItemClickListener.
 * data is a public var read on every bind and count, so a caller that swaps it must also notify
 * the adapter.
 */
package com.gs.zhizhigs.look

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.gs.zhizhigs.R
import com.gs.zhizhigs.base.util.ext.getImageGlideUrl
import com.gs.zhizhigs.beans.home.LookBean
import com.gs.zhizhigs.component.IViewItemClickListener

import java.util.ArrayList

class LookAdapter(list: ArrayList<LookBean>,listener: IViewItemClickListener) : RecyclerView.Adapter<LookViewHolder>() {
    var data=list
    var itemClickListener=listener
    override fun onBindViewHolder(holder: LookViewHolder, position: Int) {
        val bean = data[position]

        // A null or blank cover shows icon_image_default.
        if (!bean.coverImg.isNullOrBlank()){
            bean.coverImg?.let { holder.image.getImageGlideUrl(it,R.drawable.icon_image_default) }
        } else holder.image.setImageResource(R.drawable.icon_image_default)

        holder.title.text=bean.monitorName

        holder.itemView.setOnClickListener {
            // The position reported here is the one captured when the row was bound, not one read
            // again at click time.
            itemClickListener.onItemClick(position,bean)
        }
    }

    override fun getItemCount(): Int = data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LookViewHolder =
        LookViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.recycle_item_look,parent,false))
}
