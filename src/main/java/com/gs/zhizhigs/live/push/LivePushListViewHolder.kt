/*
 * Holds the image, title and state views of a live list row. They are looked up once when the
 * holder is created, so binding does not search the row again.
 */
package com.gs.zhizhigs.live.push

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.gs.zhizhigs.R

import org.jetbrains.anko.find

/**
 * desc: 直播视图
 */
class LivePushListViewHolder : RecyclerView.ViewHolder {

    constructor(itemView: View) : super(itemView)

    val image = itemView.find<ImageView>(R.id.image_item_live)

    // 标题
    val title = itemView.find<TextView>(R.id.text_item_live_title)

    // 状态
    val state = itemView.find<TextView>(R.id.text_item_live_state)
}
