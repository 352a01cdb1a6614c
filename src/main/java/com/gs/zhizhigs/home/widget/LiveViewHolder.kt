/*
 * Holds the cover image, title and state views of one live list row, found by ID once when the
 * holder is built.
 */
package com.gs.zhizhigs.home.widget

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.gs.zhizhigs.R

class LiveViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val image : ImageView = itemView.findViewById(R.id.image_item_live)

    val title : TextView = itemView.findViewById(R.id.text_item_live_title)

    val state : TextView = itemView.findViewById(R.id.text_item_live_state)


}
