/*
 * Holds one remark attachment tile's views: the main image and the close icon used to remove that
 * entry.
 */
package com.gs.zhizhigs.effsupervision.edit

import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.gs.zhizhigs.R

class EffSuperRemarkFileViewHolder (itemView: View) : RecyclerView.ViewHolder(itemView){

    val image: ImageView = itemView.findViewById(R.id.image_item_image)
    val close: ImageView = itemView.findViewById(R.id.image_item_close)

}
