/*
 * Shows a list of image URL strings in a RecyclerView, each row loading its picture through
 * getImageGlideUrl. Tapping a row opens PhotoViewer on that image, started from the
 * EffSuperEditActivity passed in. PhotoViewer loads the enlarged view through the same Glide
 * helper.
 */
package com.gs.zhizhigs.effsupervision.edit

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.gs.zhizhigs.R
import com.gs.zhizhigs.base.photoviewer.PhotoViewer
import com.gs.zhizhigs.base.util.ext.getImageGlideUrl

class EffSuperEditImageAdapter(data: List<String>, activity: EffSuperEditActivity) :
    RecyclerView.Adapter<EffSuperEditImageViewHolder>() {
    /**
     * This is the caller's list itself, not a copy, so when the caller changes it the adapter must
     * be notified.
     */
    private val list: List<String> = data
    private val ac: EffSuperEditActivity = activity

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): EffSuperEditImageViewHolder {
        return EffSuperEditImageViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.recycle_item_oa_image,
                parent,
                false
            )
        )
    }

    override fun getItemCount() = list.size

    override fun onBindViewHolder(holder: EffSuperEditImageViewHolder, position: Int) {
        val image = list[position]
        holder.image.getImageGlideUrl(image)
        // The listener captures this bind's URL and ImageView, so a recycled row always opens the
        // image it currently shows.
        holder.image.setOnClickListener {
            PhotoViewer
                .setClickSingleImg(image, holder.image)
                .setShowImageViewInterface(object : PhotoViewer.ShowImageViewInterface {
                    // PhotoViewer calls this to fill its own ImageView, so both thumbnail and full
                    // view use the same loading path.
                    override fun show(iv: ImageView, url: String) {
                        iv.getImageGlideUrl(url)
                    }
                })
                .start(ac)
        }
    }


}
