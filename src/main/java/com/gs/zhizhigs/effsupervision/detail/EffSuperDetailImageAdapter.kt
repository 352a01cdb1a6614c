/*
 * Shows a list of image paths as thumbnails loaded through getImageGlideUrl, and opens a tapped
 * image full-size in PhotoViewer, started from the given activity. Each row is inflated from
 * recycle_item_oa_image and held by EffSuperDetailImageViewHolder, and the list size alone sets
 * the item count.
 */
package com.gs.zhizhigs.effsupervision.detail

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.gs.zhizhigs.R
import com.gs.zhizhigs.base.photoviewer.PhotoViewer
import com.gs.zhizhigs.base.util.ext.getImageGlideUrl

class EffSuperDetailImageAdapter(private val list:List<String>,private val ac:EffSuperDetailActivity):RecyclerView.Adapter<EffSuperDetailImageViewHolder>(){
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EffSuperDetailImageViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.recycle_item_oa_image,parent,false)
        return EffSuperDetailImageViewHolder(v)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * The click listener is set again on every bind, replacing the old one when a holder is
     * recycled, so a tap always opens the path at the bound position.
     */
    override fun onBindViewHolder(holder: EffSuperDetailImageViewHolder, position: Int) {
        val imagePath = list[position]
        holder.image.getImageGlideUrl(imagePath)
        holder.image.setOnClickListener{
            PhotoViewer.setClickSingleImg(imagePath,holder.image)
                    .setShowImageViewInterface(object :PhotoViewer.ShowImageViewInterface{
                        // PhotoViewer calls back here to load the image, using the same loader as
                        // the thumbnail.
                        override fun show(iv: ImageView, url: String) {
                            iv.getImageGlideUrl(url)
                        }
                    }).start(ac)
        }
    }

}
