/*
 * Holds a banner item view and the ImageView found by image_banner.
 */
package com.gs.zhizhigs.base.ui.widget.banner

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.gs.zhizhigs.R

class BannerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val image: ImageView = itemView.findViewById(R.id.image_banner)
}
