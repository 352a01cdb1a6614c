/*
 * Shows the draft's images in a grid that ends with an "add" cell. The list holds the initial
 * paths plus the sentinel "add" as its last item. Tapping the sentinel opens the media picker,
 * tapping an image opens the photo viewer, and the close button removes the cell and asks the
 * presenter to delete that image.
 */
package com.gs.zhizhigs.takephoto.add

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

class TakePhotoAddImageAdapter(data: ArrayList<String>, activity: TakePhotoAddActivity, presenter: TakePhotoAddContract.Presenter) : RecyclerView.Adapter<TakePhotoAddImageViewHolder>() {

    private val list = arrayListOf<String>()
    private val ac: TakePhotoAddActivity = activity
    private val mPresenter: TakePhotoAddContract.Presenter = presenter

    init {
        // Copies the caller's elements, so later changes to the caller's list do not appear in the
        // grid.
        list.addAll(data)
        // The sentinel must stay last, because addData inserts before it and onBindViewHolder
        // draws it as the add cell. A real path equal to "add" would be drawn the same way.
        list.add("add")
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TakePhotoAddImageViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.recycle_item_oa_image, parent, false)
        return TakePhotoAddImageViewHolder(view)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * With [a, add], itemCount is 2, so b goes in at index 1, giving [a, b, add], and itemCount -
     * 2 = 1 reports that insert.
     */
    fun addData(path: String) {
        list.add(itemCount - 1, path)
        notifyItemInserted(itemCount - 2)
    }

    private fun removeData(position: Int) {
        list.removeAt(position)
        notifyItemRemoved(position)
        // Rebinds the cells after the removed one, so their close listeners capture their new
        // positions.
        notifyItemRangeChanged(position, itemCount)
    }

    override fun onBindViewHolder(holder: TakePhotoAddImageViewHolder, position: Int) {
        val imageUrl = list[position]
        if (imageUrl == "add") {
            holder.image.imageResource = R.drawable.icon_add_image
            holder.close.visibility = View.GONE
            holder.image.setOnClickListener {
                //最大选择图片数量
                SmartMediaPickerManager.openSmartPicker(ac, 8)
            }
        } else {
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
            holder.close.visibility = View.VISIBLE
            holder.close.setOnClickListener {
                // Uses the position captured at bind time; the rebind in removeData keeps it
                // current after earlier removals.
                removeData(position)
                mPresenter.deleteImage(imageUrl)
            }
        }
    }
}
