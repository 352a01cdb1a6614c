/*
 * Lists Baidu suggestion entries in the same row layout as the address list, but without a check
 * icon. Each row shows the key as its title, and city, district and key joined together as its
 * detail; a tap reports the position and entry to the listener.
 */
package com.gs.zhizhigs.takephoto.add.addressmap

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.baidu.mapapi.search.sug.SuggestionResult
import com.gs.zhizhigs.R
import com.gs.zhizhigs.component.IViewItemClickListener

class TakePhotoMapSugAdapter(
    var data: List<SuggestionResult.SuggestionInfo>,
    var listener: IViewItemClickListener
) : RecyclerView.Adapter<TakePhotoMapSugViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TakePhotoMapSugViewHolder {
        val inflate = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_item_take_photo_map, parent, false)
        return TakePhotoMapSugViewHolder(inflate)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: TakePhotoMapSugViewHolder, position: Int) {
        val bean = data[position]
        holder.title.text = bean.key
        // The parts are joined without separators, and a null city or district appears as the text
        // null.
        holder.content.text = "${bean.city}${bean.district}${bean.key}"

        holder.itemView.setOnClickListener {
            listener.onItemClick(position, bean)
        }
    }
}
