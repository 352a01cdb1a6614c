/*
 * Looks up the icon and close-button views of one file or image row once, when the row is created.
 */
package com.gs.zhizhigs.oa.file.startmark

import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.gs.zhizhigs.R

class OAStartMarkFileViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val image: ImageView = itemView.findViewById(R.id.image_item_image)
    val close: ImageView = itemView.findViewById(R.id.image_item_close)

}
