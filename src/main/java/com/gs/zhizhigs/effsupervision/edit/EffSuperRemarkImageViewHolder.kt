/*
 * Holds one remark image tile's views, the thumbnail and the close icon, each looked up by id in
 * the inflated item layout.
 */
package com.gs.zhizhigs.effsupervision.edit

import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.gs.zhizhigs.R

class EffSuperRemarkImageViewHolder (itemView: View) : RecyclerView.ViewHolder(itemView){

    val image: ImageView = itemView.findViewById(R.id.image_item_image)
    val close: ImageView = itemView.findViewById(R.id.image_item_close)

}
