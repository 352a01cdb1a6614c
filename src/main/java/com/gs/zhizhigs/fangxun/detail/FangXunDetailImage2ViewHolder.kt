/*
 * Caches the image_item_image view; every layout inflated for this holder must contain that id.
 */
package com.gs.zhizhigs.fangxun.detail

import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.gs.zhizhigs.R

class FangXunDetailImage2ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val imageView: ImageView = itemView.findViewById(R.id.image_item_image)

}
