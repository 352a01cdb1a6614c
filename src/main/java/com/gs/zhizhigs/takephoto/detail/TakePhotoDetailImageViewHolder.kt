/*
 * Holds the row's ImageView, looked up once per holder so that binding skips findViewById.
 */
package com.gs.zhizhigs.takephoto.detail

import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.gs.zhizhigs.R

class TakePhotoDetailImageViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
    val image = itemView.findViewById<ImageView>(R.id.image_banner_detail)
}
