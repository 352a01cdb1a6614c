/*
 * Shows image URLs as tiles, each loaded through getImageGlideUrl. A tap opens PhotoViewer on that
 * one image, which loads the enlarged view the same way and is started from the activity given to
 * the adapter.
 */
package com.gs.zhizhigs.convenient.detail

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.gs.zhizhigs.R
import com.gs.zhizhigs.base.photoviewer.PhotoViewer
import com.gs.zhizhigs.base.util.ext.getImageGlideUrl

/**
 * The adapter holds the list by reference, so it must already hold its final contents when the
 * adapter is built.
 */
class ConDetailImageAdapter(var data: List<String>,
                            var ac: ConvenientDetailActivity) : RecyclerView.Adapter<ConDetailImageViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ConDetailImageViewHolder {
        return ConDetailImageViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.recycle_item_a12345_detail, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: ConDetailImageViewHolder, position: Int) {
        val url = data[position]
        holder.image.getImageGlideUrl(url)
        // The listener is set again on each bind, so a recycled holder opens the URL of its
        // current position and not its old one.
        holder.image.setOnClickListener {
            PhotoViewer.setClickSingleImg(url, holder.image)
                    .setShowImageViewInterface(object : PhotoViewer.ShowImageViewInterface {
                        override fun show(iv: ImageView, url: String) {
                            iv.getImageGlideUrl(url)
                        }
                    })
                    .start(ac)
        }
    }
}
