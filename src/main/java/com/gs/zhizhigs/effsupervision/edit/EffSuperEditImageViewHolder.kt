/*
 * Caches the row's ImageView once per inflated view so binding needs no repeated findViewById.
 */
package com.gs.zhizhigs.effsupervision.edit

import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.gs.zhizhigs.R

class EffSuperEditImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val image = itemView.findViewById<ImageView>(R.id.image_item_image)
}
