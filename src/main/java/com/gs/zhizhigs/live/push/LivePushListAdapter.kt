/*
 * Binds the activity's push list to LiveViewHolder rows inflated from recycle_item_live. Each row
 * shows its title with a fixed default image, and the state text is hidden. Row taps are forwarded
 * to the listener with the position and the bean.
 */
package com.gs.zhizhigs.live.push

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.gs.zhizhigs.R
import com.gs.zhizhigs.beans.home.LivePusherBean
import com.gs.zhizhigs.component.IViewItemClickListener
import com.gs.zhizhigs.home.widget.LiveViewHolder

/**
 * desc: 直播列表适配器
 */
class LivePushListAdapter :
    RecyclerView.Adapter<LiveViewHolder> {
    /**
     * The same list instance the activity fills, so the item count follows its changes once
     * notifyDataSetChanged is called.
     */
    var data: ArrayList<LivePusherBean>
    var itemClickListener: IViewItemClickListener

    constructor(list: ArrayList<LivePusherBean>, listener: IViewItemClickListener) {
        this.data = list
        this.itemClickListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LiveViewHolder {
        return LiveViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.recycle_item_live, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: LiveViewHolder, position: Int) {
        val bean = data[position]
        holder.image.setImageResource(R.drawable.icon_image_default)
        holder.title.text = bean.title
        holder.state.visibility = View.GONE
        // Position and bean are captured at bind time, so they describe this row only until the
        // list changes and the row is bound again.
        holder.itemView.setOnClickListener {
            itemClickListener.onItemClick(position, bean)
        }
    }
}
