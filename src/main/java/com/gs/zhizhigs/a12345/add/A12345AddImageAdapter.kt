/*
 * Shows the appeal's images in a grid that always ends with an "add" tile, which opens the media
 * picker. Tapping an image tile opens a viewer, and its close button removes the tile and tells
 * the presenter to delete that image.
 */
package com.gs.zhizhigs.a12345.add

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.gs.zhizhigs.R
import com.gs.zhizhigs.base.photoviewer.PhotoViewer
import com.gs.zhizhigs.base.util.SmartMediaPickerManager
import com.gs.zhizhigs.base.util.ext.getImageGlideUrl
import org.jetbrains.anko.imageResource

class A12345AddImageAdapter(data: ArrayList<String>, private val ac: A12345AddActivity,
                            private val mPresenter: A12345AddContract.Presenter) :
    RecyclerView.Adapter<A12345AddImageViewHolder>() {

    /**
     * Holds a copy of the constructor data plus a trailing "add" sentinel, so later changes to the
     * passed list are not shown; a real entry equal to "add" would also render as the add tile.
     */
    private val list = ArrayList<String>()

    init {
        list.addAll(data)
        list.add("add")
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): A12345AddImageViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.recycle_item_oa_image,
                parent, false)
        return A12345AddImageViewHolder(view)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    fun addData(path: String) {
        // Inserts just before the sentinel: with two images plus the sentinel (count 3) the path
        // goes to index 2 and the count becomes 4, so itemCount - 2 is the new index.
        list.add(itemCount - 1, path)
        notifyItemInserted(itemCount - 2)
    }

    private fun removeData(position: Int) {
        list.removeAt(position)
        notifyItemRemoved(position)
        // Bound click listeners capture their position, so every following row is rebound to
        // refresh the index that removeData later receives.
        notifyItemRangeChanged(position, itemCount)
    }

    override fun onBindViewHolder(holder: A12345AddImageViewHolder, position: Int) {
        val item = list[position]
        if (item == "add") {
            holder.image.imageResource = R.drawable.icon_add_image
            holder.close.visibility = View.GONE
            holder.image.setOnClickListener {
                SmartMediaPickerManager.openSmartPicker(ac, 8)
            }
        } else {
            holder.image.getImageGlideUrl(item)
            holder.image.setOnClickListener {
                PhotoViewer
                        .setClickSingleImg(item, holder.image)
                        .setShowImageViewInterface(object :
                            PhotoViewer.ShowImageViewInterface {
                            override fun show(iv: ImageView, url: String) {
                                iv.getImageGlideUrl(url)
                            }
                        })
                        .start(ac)
            }
            holder.close.visibility = View.VISIBLE
            holder.close.setOnClickListener {
                removeData(position)

                mPresenter.deleteImage(item)
            }
        }
    }

}
