/*
 * Shows image URLs as thumbnails loaded through getImageGlideUrl and opens a tapped thumbnail in
 * PhotoViewer. The detail activity is kept only so the viewer can be started from it.
 */
package com.gs.zhizhigs.oa.file

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.gs.zhizhigs.R
import com.gs.zhizhigs.base.photoviewer.PhotoViewer
import com.gs.zhizhigs.base.util.ext.getImageGlideUrl
import com.gs.zhizhigs.oa.file.detail.OAMarkDetailActivity

class OAMarkImageAdapter(data: List<String>, activity: OAMarkDetailActivity) : RecyclerView.Adapter<OAMarkImageViewHolder>() {
    private val list = data
    private val ac = activity

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OAMarkImageViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.recycle_item_oa_image, parent, false)
        return OAMarkImageViewHolder(view)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: OAMarkImageViewHolder, position: Int) {
        var imageUrl = list[position]
        holder.image.getImageGlideUrl(imageUrl)

        holder.image.setOnClickListener {
            // Only the tapped URL is handed over, with the thumbnail as the source view. The
            // callback makes the viewer load its image through the same getImageGlideUrl path that
            // the list uses.
            PhotoViewer.setClickSingleImg(imageUrl,holder.image).setShowImageViewInterface(object :PhotoViewer.ShowImageViewInterface{
                override fun show(iv: ImageView, url: String) {
                    iv.getImageGlideUrl(url)
                }
            }).start(ac)
        }
    }
}
