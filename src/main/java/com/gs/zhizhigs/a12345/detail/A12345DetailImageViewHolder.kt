/*
 * Holds one image grid cell, looking up its ImageView once when the holder is created.
 */
package com.gs.zhizhigs.a12345.detail

import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.gs.zhizhigs.R

class A12345DetailImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val image: ImageView = itemView.findViewById(R.id.image_a12345_detail)
}
