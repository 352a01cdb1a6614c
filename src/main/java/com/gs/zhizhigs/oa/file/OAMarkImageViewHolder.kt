/*
 * Holds the single ImageView of a thumbnail row; the typed lookup needs no cast.
 */
package com.gs.zhizhigs.oa.file

import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.gs.zhizhigs.R

class OAMarkImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)  {
    val image = itemView.findViewById<ImageView>(R.id.image_item_image)
}
