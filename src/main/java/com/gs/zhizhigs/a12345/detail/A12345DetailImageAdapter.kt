/*
 * Binds each image URL string to a grid cell. onCreateViewHolder inflates the cell layout, and
 * onBindViewHolder loads the URL into the cell's ImageView. It also attaches a click handler that
 * opens a viewer for that single image, started from the activity passed in.
 */
package com.gs.zhizhigs.a12345.detail

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.gs.zhizhigs.R
import com.gs.zhizhigs.base.photoviewer.PhotoViewer
import com.gs.zhizhigs.base.util.ext.getImageGlideUrl

class A12345DetailImageAdapter(list: List<String>, activity: A12345DetailActivity) :
    RecyclerView.Adapter<A12345DetailImageViewHolder>() {
    var data = list
    var ac = activity

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): A12345DetailImageViewHolder {
        return A12345DetailImageViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.recycle_item_a12345_detail,
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: A12345DetailImageViewHolder, position: Int) {
        // position indexes the list given at construction, and getItemCount reads the same list,
        // so positions stay in range while that list is unchanged.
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
