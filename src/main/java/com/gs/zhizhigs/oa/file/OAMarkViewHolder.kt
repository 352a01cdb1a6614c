/*
 * Holds the six TextViews of a circulation list row, looked up once when the holder is built so
 * that binding only sets text. image is a TextView because the adapter fills it with the creator's
 * initial.
 */
package com.gs.zhizhigs.oa.file

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.gs.zhizhigs.R

/**
 * 传阅列表的 Holder
 */
class OAMarkViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)  {
    val image = itemView.findViewById<TextView>(R.id.oaMark_item_image)
    val oaMarkName = itemView.findViewById<TextView>(R.id.oaMark_item_name)
    val oaMarkTitle = itemView.findViewById<TextView>(R.id.oaMark_item_title)
    val oaMarkContent = itemView.findViewById<TextView>(R.id.oaMark_item_content)
    val oaMarkTime = itemView.findViewById<TextView>(R.id.oaMark_item_time)
    val oaMarkStatus = itemView.findViewById<TextView>(R.id.oaMark_item_status)
}
