/*
 * Shows a list of image URLs as recycle_item_banner_detail rows, each loaded with
 * getImageGlideUrl. Tapping a row opens PhotoViewer on that single URL, tied to the tapped
 * ImageView and started from the HomeBannerActivity passed in as ac.
 */
package com.gs.zhizhigs.home.widget

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.gs.zhizhigs.R
import com.gs.zhizhigs.base.photoviewer.PhotoViewer
import com.gs.zhizhigs.base.util.ext.getImageGlideUrl
import com.gs.zhizhigs.home.banner.HomeBannerActivity

class BannerDetailAdapter(
    var data: List<String>,
    var ac: HomeBannerActivity
) : RecyclerView.Adapter<BannerDetailViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BannerDetailViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.recycle_item_banner_detail, parent, false)
        return BannerDetailViewHolder(view)
    }

    override fun getItemCount() = data.size

    override fun onBindViewHolder(holder: BannerDetailViewHolder, position: Int) {
        val url = data[position]
        holder.image.getImageGlideUrl(url)

        holder.image.setOnClickListener {
            PhotoViewer.setClickSingleImg(url, holder.image)
                .setShowImageViewInterface(object :PhotoViewer.ShowImageViewInterface{
                    override fun show(iv: ImageView, url: String) {
                        iv.getImageGlideUrl(url)
                    }
                })
                .start(ac)
        }

    }
}
