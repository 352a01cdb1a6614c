/*
 * Holds the title, content and check-icon views of one address row, looked up once at creation so
 * that binding only sets text and visibility.
 */
package com.gs.zhizhigs.takephoto.add.addressmap

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.gs.zhizhigs.R

class TakePhotoMapAddressViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val title: TextView = itemView.findViewById(R.id.takePhoto_map_item_title)
    val content: TextView = itemView.findViewById(R.id.takePhoto_map_item_content)
    val check: ImageView = itemView.findViewById(R.id.takePhoto_map_item_icon)
}
