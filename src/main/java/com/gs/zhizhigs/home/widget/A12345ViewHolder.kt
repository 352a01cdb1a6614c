package com.gs.zhizhigs.home.widget

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.gs.zhizhigs.R

/**
 * Holds the five TextViews of a recycle_item_12345 row. They are looked up once per holder, so
 * A12345Adapter can set their text on each bind without repeated findViewById calls.
 */
class A12345ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val title = itemView.findViewById<TextView>(R.id.text_item_12345_title)
    val state = itemView.findViewById<TextView>(R.id.text_item_12345_state)
    val content = itemView.findViewById<TextView>(R.id.text_item_12345_content)
    val id = itemView.findViewById<TextView>(R.id.text_item_12345_id)
    val time = itemView.findViewById<TextView>(R.id.text_item_12345_time)
}
