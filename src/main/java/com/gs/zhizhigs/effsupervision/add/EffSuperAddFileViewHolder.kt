/*
 * Holds the picture view and close button of one grid cell, shared by the add tile and by
 * attachment items.
 */
package com.gs.zhizhigs.effsupervision.add

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.gs.zhizhigs.R

/**
 * 添加的item的view的封装 ,item也要分类型
 */
class EffSuperAddFileViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

    val image: ImageView = itemView.findViewById(R.id.image_item_image)
    val close: ImageView = itemView.findViewById(R.id.image_item_close)

}
