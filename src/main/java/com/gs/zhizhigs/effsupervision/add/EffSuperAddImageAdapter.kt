/*
 * Shows the chosen images as thumbnails followed by one "add" tile that opens the shared media
 * picker on the activity. The list is a copy of the given paths with the "add" marker appended,
 * and addData inserts new paths ahead of it. Tapping a thumbnail opens a full-size viewer that
 * loads the image with the same loader as the grid. A close tap removes the item here first and
 * then passes its path to the presenter's deleteImage.
 */
package com.gs.zhizhigs.effsupervision.add

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.gs.zhizhigs.R
import com.gs.zhizhigs.base.photoviewer.PhotoViewer
import com.gs.zhizhigs.base.util.SmartMediaPickerManager
import com.gs.zhizhigs.base.util.ext.getImageGlideUrl

/**
 * 本地图片的 VH 将封装多类型的 item
 */
class EffSuperAddImageAdapter(
        data: ArrayList<String>,
        activity: EffSuperAddActivity,
        presenter: EffSuperAddContract.Presenter
) : RecyclerView.Adapter<EffSuperAddImageViewHolder>() {

    private val ac = activity
    private val mPresenter = presenter

    private val list = ArrayList<String>().apply {
        addAll(data)
        add("add")
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EffSuperAddImageViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.recycle_item_oa_image, parent, false)
        return EffSuperAddImageViewHolder(v)
    }

    override fun onBindViewHolder(holder: EffSuperAddImageViewHolder, position: Int) {
        val imagePath = list[position]
        if (imagePath == "add") {
            holder.image.setImageResource(R.drawable.icon_add_image)
            holder.close.visibility = View.GONE
            holder.image.setOnClickListener {
                SmartMediaPickerManager.openSmartPicker(ac, 8)
            }
        } else {
            // Loaded with the getImageGlideUrl extension; the viewer below is handed the same
            // loader, so the full-size view resolves paths the same way.
            holder.image.getImageGlideUrl(imagePath)
            // Replacing the listener on this branch also clears the picker listener left on a
            // recycled add tile.
            holder.image.setOnClickListener {
                PhotoViewer.setClickSingleImg(imagePath, holder.image)
                        .setShowImageViewInterface(object : PhotoViewer.ShowImageViewInterface {
                            override fun show(iv: ImageView, url: String) {
                                iv.getImageGlideUrl(url)
                            }
                        })
                        .start(ac)
            }
            holder.close.visibility = View.VISIBLE
            holder.close.setOnClickListener {
                removeData(position)
                mPresenter.deleteImage(imagePath)
            }
        }
    }

    fun addData(path: String) {
        // With [p, add], p2 goes in at index 1, giving [p, p2, add], and the insert is announced
        // at 3 - 2 = 1.
        list.add(itemCount - 1, path)
        // Announced as an insert, so the list view counts the new item.
        notifyItemInserted(itemCount - 2)
    }

    private fun removeData(position: Int) {
        list.removeAt(position)
        notifyItemRemoved(position)
        // Later items are rebound, so their close listeners capture their new positions after the
        // shift.
        notifyItemRangeChanged(position, itemCount)
    }

}
