/*
 * Binds a list of BannerBean entries to banner item views: each holder loads the entry's img into
 * its ImageView through getImageGlideUrl. A tap on an item reports its position and bean to the
 * supplied IViewItemClickListener. The item count follows data.size, so a replaced or changed list
 * needs the usual adapter notify call before it shows.
 */
package com.gs.zhizhigs.base.ui.widget.banner

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.gs.zhizhigs.R
import com.gs.zhizhigs.base.util.ext.getImageGlideUrl
import com.gs.zhizhigs.component.IViewItemClickListener

class BannerAdapter(var data: ArrayList<BannerBean>, var itemClickListener: IViewItemClickListener) :
    RecyclerView.Adapter<BannerViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.recycle_item_banner, parent, false)
        return BannerViewHolder(view)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: BannerViewHolder, position: Int) {
        val bean = data[position]
        holder.image.getImageGlideUrl(bean.img)
        // The listener is replaced on every bind, so it reports the position and bean from the
        // latest binding.
        holder.itemView.setOnClickListener {
            itemClickListener.onItemClick(position, bean)
        }
    }
}
