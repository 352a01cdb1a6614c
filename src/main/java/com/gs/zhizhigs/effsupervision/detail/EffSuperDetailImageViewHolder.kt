/*
 * Looks up the ImageView once per holder from an inflated row; the row layout must contain
 * image_item_image.
 */
package com.gs.zhizhigs.effsupervision.detail

import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.gs.zhizhigs.R

class EffSuperDetailImageViewHolder(itemView: View):RecyclerView.ViewHolder(itemView){
    val image : ImageView = itemView.findViewById(R.id.image_item_image)
}
