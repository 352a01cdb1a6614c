/*
 * Looks up the cover image and the title, content, author and time text views of one info row.
 * Each is found by ID once, when the holder is built, so an adapter can fill them on each bind.
 */
package com.gs.zhizhigs.home.widget

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.gs.zhizhigs.R

class VillageRevViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val frontCover = itemView.findViewById<ImageView>(R.id.image_item_gsinfo_cover)

    val tittle = itemView.findViewById<TextView>(R.id.text_item_gsinfo_title)

    val content = itemView.findViewById<TextView>(R.id.text_item_gsinfo_content)

    val author = itemView.findViewById<TextView>(R.id.text_item_gsinfo_author)

    val time = itemView.findViewById<TextView>(R.id.text_item_gsinfo_time)

}
