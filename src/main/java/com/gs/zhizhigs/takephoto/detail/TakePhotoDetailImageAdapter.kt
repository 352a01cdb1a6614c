/*
 * Shows each image URL from data as one inflated row. Binding loads the URL with getImageGlideUrl
 * and sets a tap handler that opens PhotoViewer on that single image, started from ac.
 */
package com.gs.zhizhigs.takephoto.detail

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.gs.zhizhigs.R
import com.gs.zhizhigs.base.photoviewer.PhotoViewer
import com.gs.zhizhigs.base.util.ext.getImageGlideUrl

class TakePhotoDetailImageAdapter(
    var data: List<String>,
    var ac: TakePhotoDetailActivity
): RecyclerView.Adapter<TakePhotoDetailImageViewHolder>() {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): TakePhotoDetailImageViewHolder {
        return TakePhotoDetailImageViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.recycle_item_banner_detail, parent ,false)
        )
    }

    override fun getItemCount(): Int = data.size

    /**
     * The click listener captures this row's URL, so a recycled holder gets a fresh listener on
     * every bind.
     */
    override fun onBindViewHolder(holder: TakePhotoDetailImageViewHolder, position: Int) {
        val imageUrl = data[position]
        holder.image.getImageGlideUrl(imageUrl)
        holder.image.setOnClickListener {
            PhotoViewer.setClickSingleImg(imageUrl, holder.image)
                .setShowImageViewInterface(object : PhotoViewer.ShowImageViewInterface {
                    override fun show(iv: ImageView, url: String) {
                        iv.getImageGlideUrl(url)
                    }
                })
                .start(ac)
        }
    }
}
