/*
 * Holds one grid tile's image view and its close button, looked up once when the row view is
 * created.
 */
package com.gs.zhizhigs.a12345.add

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.gs.zhizhigs.R

/**
 * 图片展示
 */
class A12345AddImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val image: ImageView = itemView.findViewById(R.id.image_item_image)
    val close: ImageView = itemView.findViewById(R.id.image_item_close)
}
