/*
 * Holds one grid cell's image and close-button views, looked up once when the holder is created so
 * that each bind can reuse them.
 */
package com.gs.zhizhigs.takephoto.add

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.gs.zhizhigs.R

class TakePhotoAddImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val image: ImageView = itemView.findViewById(R.id.image_item_image)
    val close: ImageView = itemView.findViewById(R.id.image_item_close)
}
