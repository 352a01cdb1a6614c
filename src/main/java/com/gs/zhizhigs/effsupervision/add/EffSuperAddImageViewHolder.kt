/*
 * Holds one grid cell's image view and the close button that sits over it, for both thumbnails and
 * the add tile.
 */
package com.gs.zhizhigs.effsupervision.add

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.gs.zhizhigs.R

/**
 * 添加的item的view的封装 ,item也要分类型
 */
class EffSuperAddImageViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

    val image: ImageView = itemView.findViewById(R.id.image_item_image)
    val close: ImageView = itemView.findViewById(R.id.image_item_close)

}
