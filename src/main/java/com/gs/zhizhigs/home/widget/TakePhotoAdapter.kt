/*
 * Binds TakePhotoBean entries in one of two layouts. When isFront is true, it shows a grid cell
 * with only the image. Otherwise, it shows a linear row that also shows content and creation time.
 * The image URL is photoUrl, or the first item of the comma-separated filmingImg when photoUrl is
 * null or blank. Taps go to the listener with the position and bean.
 */
package com.gs.zhizhigs.home.widget

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.gs.zhizhigs.R
import com.gs.zhizhigs.base.util.ext.getImageGlideUrl
import com.gs.zhizhigs.beans.home.TakePhotoBean
import com.gs.zhizhigs.component.IViewItemClickListener

class TakePhotoAdapter(
    var list: ArrayList<TakePhotoBean>,
    var listener: IViewItemClickListener,
    private val isFront: Boolean = false
) : RecyclerView.Adapter<TakePhotoViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TakePhotoViewHolder {
        // isFront is fixed at construction, so every holder from one adapter uses the same layout.
        return if (isFront) {
            TakePhotoViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.recycle_item_photo_grid, parent, false),
                isFront
            )
        } else {
            TakePhotoViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.recycle_item_photo_linear, parent, false),
                isFront
            )
        }
    }

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: TakePhotoViewHolder, position: Int) {
        val bean = list[position]
        holder.itemView.setOnClickListener {
            listener.onItemClick(position, bean)
        }
        val urlString =
            if (bean.photoUrl.isNullOrBlank()) 
                // For example, filmingImg "a.jpg,b.jpg" gives "a.jpg". A null or blank filmingImg
                // gives an empty string.
                bean.filmingImg?.takeIf { it.isNotBlank() }?.split(",")?.get(0).orEmpty()
            else 
                bean.photoUrl ?: ""
        // Views are looked up by ID on every bind because TakePhotoViewHolder stores no child
        // views.
        holder.itemView.findViewById<ImageView>(R.id.image_item_photo).getImageGlideUrl(urlString)
        // Title and time views are only looked up in the linear layout.
        if (!isFront) {
            holder.itemView.findViewById<TextView>(R.id.text_item_photo_title).text =
                bean.filmingContent
            holder.itemView.findViewById<TextView>(R.id.text_item_photo_time).text =
                bean.createTime
        }
    }

}
