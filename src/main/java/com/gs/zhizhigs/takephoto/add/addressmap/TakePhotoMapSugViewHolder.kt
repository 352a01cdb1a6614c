/*
 * Caches the title and content views of a suggestion row; the row layout's icon view is not used
 * here.
 */
package com.gs.zhizhigs.takephoto.add.addressmap

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.gs.zhizhigs.R

class TakePhotoMapSugViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
    val title: TextView = itemView.findViewById(R.id.takePhoto_map_item_title)
    val content: TextView = itemView.findViewById(R.id.takePhoto_map_item_content)
}
