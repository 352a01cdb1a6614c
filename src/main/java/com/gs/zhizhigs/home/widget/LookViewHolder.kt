/*
 * Holder that looks up the item's image and title views once per created row.
 */
package com.gs.zhizhigs.home.widget

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.gs.zhizhigs.R

class LookViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val image: ImageView = itemView.findViewById(R.id.guide_image)
    val title: TextView = itemView.findViewById(R.id.taskList_item_end)

}
