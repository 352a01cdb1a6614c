/*
 * Caches the image_item_image view so binding skips repeated lookups.
 */
package com.gs.zhizhigs.fangxun.detail

import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.gs.zhizhigs.R

class FangXunDetailImage3ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val imageView: ImageView = itemView.findViewById(R.id.image_item_image)
}
