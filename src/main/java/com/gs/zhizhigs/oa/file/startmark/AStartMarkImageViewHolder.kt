/*
 * Holds one image grid cell, looking up its picture view and its close button once per cell.
 */
package com.gs.zhizhigs.oa.file.startmark

import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.gs.zhizhigs.R

class AStartMarkImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val image :ImageView = itemView.findViewById(R.id.image_item_image)
    val close :ImageView = itemView.findViewById(R.id.image_item_close)
}
