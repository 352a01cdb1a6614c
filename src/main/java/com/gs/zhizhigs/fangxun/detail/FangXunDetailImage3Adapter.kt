/*
 * Read-only grid of image paths for the add-image dialog. Each cell inflates
 * recycle_item_image_grid and loads its string through getImageGlideUrl, with no click handling.
 */
package com.gs.zhizhigs.fangxun.detail

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.gs.zhizhigs.R
import com.gs.zhizhigs.base.util.ext.getImageGlideUrl

class FangXunDetailImage3Adapter(list: List<String>) : RecyclerView.Adapter<FangXunDetailImage3ViewHolder>() {

    /**
     * Replacing data does not redraw the grid; the caller must notify the adapter afterward.
     */
    var data: List<String> = list

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FangXunDetailImage3ViewHolder {
        val layoutId = R.layout.recycle_item_image_grid
        val view = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
        return FangXunDetailImage3ViewHolder(view)
    }


    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: FangXunDetailImage3ViewHolder, position: Int) {

        val imageUrl = data[position]

        holder.imageView.getImageGlideUrl(imageUrl)

    }


}
