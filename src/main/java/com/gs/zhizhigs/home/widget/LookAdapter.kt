/*
 * RecyclerView adapter that shows LookBean items in the pickview_item_village layout. Each row
 * loads coverImg into the holder's image through getImageGlideUrl and puts monitorName in the
 * title. A tap reports the row to itemClickListener. getItemCount reads data on every call, so the
 * list can be replaced.
 */
package com.gs.zhizhigs.home.widget

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.gs.zhizhigs.R
import com.gs.zhizhigs.base.util.ext.getImageGlideUrl
import com.gs.zhizhigs.beans.home.LookBean
import com.gs.zhizhigs.component.IViewItemClickListener

class LookAdapter(list: MutableList<LookBean>, listener: IViewItemClickListener) : RecyclerView.Adapter<LookViewHolder>() {

    /**
     * When this list is reassigned or changed, the adapter must be notified before the rows
     * redraw.
     */
    var data = list            // 数据源
    var itemClickListener = listener

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LookViewHolder  {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.pickview_item_village, parent, false)
        return LookViewHolder(view)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: LookViewHolder, position: Int) {
        val bean = data[position]

        holder.image.getImageGlideUrl(bean.coverImg)
        holder.title.text = bean.monitorName

        holder.itemView.setOnClickListener {
            // The position is captured at bind time, together with the bean at that index.
            itemClickListener.onItemClick(position, bean)
        }
    }
}
