package com.gs.zhizhigs.home.widget

import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.gs.zhizhigs.R

/**
 * Holds the single ImageView of a recycle_item_banner_detail row for BannerDetailAdapter.
 */
class BannerDetailViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val image = itemView.findViewById<ImageView>(R.id.image_banner_detail)
}
