package com.gs.zhizhigs.home.widget

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.gs.zhizhigs.R
import com.gs.zhizhigs.base.util.ext.getImageGlideUrl
import com.gs.zhizhigs.beans.home.LiveBean
import com.gs.zhizhigs.component.IViewItemClickListener

class LiveAdapter(
    var data: List<LiveBean>,
    var itemClickListener: IViewItemClickListener
) : RecyclerView.Adapter<LiveViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LiveViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.recycle_item_live, parent, false)
        return LiveViewHolder(view)
    }

    override fun getItemCount() = data.size

    override fun onBindViewHolder(holder: LiveViewHolder, position: Int) {
        val bean = data[position]
        // A null or blank apparitorImg shows icon_image_default. Otherwise a server path is
        // loaded from the server the app talks to (Constant.ip_url).
        if (!bean.apparitorImg.isNullOrBlank())
            holder.image.getImageGlideUrl(bean.apparitorImg)
        else holder.image.setImageResource(R.drawable.icon_image_default)

        holder.title.text = bean.title

        // The state label is visible only when getLivePusherList reports true for this id. Items
        // without an id skip the lookup. A late answer for an item the row no longer shows is
        // dropped.
        holder.state.visibility = View.GONE
        bean.id?.let {
            LiveAdapterStateUtils.getLivePusherList(it) { b ->
                if (data.getOrNull(holder.adapterPosition) === bean) holder.state.visibility = if (b) View.VISIBLE else View.GONE
            }
        }

        holder.itemView.setOnClickListener {
            itemClickListener.onItemClick(position, bean)
        }

    }
}
