/*
 * Holds a tile's single ImageView, looked up once per holder so each bind skips findViewById.
 */
package com.gs.zhizhigs.convenient.detail

import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.gs.zhizhigs.R

class ConDetailImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val image: ImageView
    init {
        image = itemView.findViewById(R.id.image_a12345_detail)
    }
}
