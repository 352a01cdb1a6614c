/*
 * Shows image URLs in a grid, loading each through getImageGlideUrl. Tapping a cell opens
 * PhotoViewer on that image, started from the stored activity.
 */
package com.gs.zhizhigs.fangxun.detail

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.gs.zhizhigs.R
import com.gs.zhizhigs.base.photoviewer.PhotoViewer
import com.gs.zhizhigs.base.util.ext.getImageGlideUrl

class FangXunDetailImage2Adapter(list: List<String>, activity: FangXunDetailActivity) : RecyclerView.Adapter<FangXunDetailImage2ViewHolder>() {

    var data: List<String> = list
    var ac: FangXunDetailActivity = activity

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FangXunDetailImage2ViewHolder {
        // A single image gets recycle_item_image_grid2 instead of the normal grid cell, matching
        // the one-column layout manager set by FangXunDetailImageAdapter.
        val layoutId =  if (data.size == 1) R.layout.recycle_item_image_grid2 else R.layout.recycle_item_image_grid
        val view = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
        return FangXunDetailImage2ViewHolder(view)
    }


    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: FangXunDetailImage2ViewHolder, position: Int) {

        val imageUrl = data[position]

        holder.imageView.getImageGlideUrl(imageUrl)
        // Each bind replaces the listener, so a recycled view always opens the URL it now shows.
        holder.imageView.setOnClickListener {
            scaleImg(imageUrl, holder.imageView)
        }
    }

    private fun scaleImg(img: String, clickImg: ImageView) {
        // The viewer loads its image through the same Glide extension, so the full view matches
        // the thumbnail source.
        PhotoViewer.setClickSingleImg(img, clickImg)
            .setShowImageViewInterface(object : PhotoViewer.ShowImageViewInterface {
                override fun show(iv: ImageView, url: String) {
                    iv.getImageGlideUrl(url)
                }
            }).start(ac)
    }
}
