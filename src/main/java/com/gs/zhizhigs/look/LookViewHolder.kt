/*
 * Holds the image and title views of one look list item, found once in init so a RecyclerView
 * adapter can reuse them when binding.
 */
package com.gs.zhizhigs.look

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.gs.zhizhigs.R

class LookViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val image: ImageView
    val title: TextView

    init {
        image = itemView.findViewById(R.id.image_item_look)
        title = itemView.findViewById(R.id.text_item_look)
    }


}
