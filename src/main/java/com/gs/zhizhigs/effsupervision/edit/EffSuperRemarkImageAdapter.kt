/*
 * Shows a remark's images as thumbnails followed by an add tile, on the adapter's own copy of the
 * URLs with the sentinel "add" kept last. The add tile opens the media picker on the activity, and
 * addData places new paths just before it. Tapping a thumbnail opens it in the photo viewer, which
 * loads through the same Glide helper. Its close icon removes the entry locally, then asks the
 * presenter to delete that URL.
 */
package com.gs.zhizhigs.effsupervision.edit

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

class EffSuperRemarkImageAdapter (data: ArrayList<String>, private val ac: EffSuperEditActivity,
                                  private val mPresenter: EffSuperEditContract.Presenter)
    : RecyclerView.Adapter<EffSuperRemarkImageViewHolder>(){

    private val list = ArrayList<String>()
    init {
        list.addAll(data)
        // Trailing placeholder item that opens the image picker
        list.add("add")
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EffSuperRemarkImageViewHolder {
        return EffSuperRemarkImageViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.recycle_item_oa_image, parent, false))
    }

    override fun getItemCount(): Int {
        return list.size
    }

    fun addData(path: String){
        // Index itemCount - 1 is the add tile's slot, so the new path lands right before it and
        // the tile moves down one place.
        list.add(itemCount - 1, path)
        notifyItemInserted(itemCount - 2)
    }

    private fun removeData(position: Int){
        list.removeAt(position)
        notifyItemRemoved(position)
        // Rebinds the items after the removed one so that their close listeners capture their new
        // positions.
        notifyItemRangeChanged(position, itemCount)
    }

    override fun onBindViewHolder(holder: EffSuperRemarkImageViewHolder, position: Int) {
        val imageUrl = list[position]
        if(imageUrl == "add"){
            holder.image.imageResource = R.drawable.icon_add_image
            holder.close.visibility = View.GONE
            holder.image.setOnClickListener(View.OnClickListener {
                SmartMediaPickerManager.openSmartPicker(ac, 8)
            })
        }else{
            holder.image.getImageGlideUrl(imageUrl)
            // Replaces any picker listener left on a recycled add-tile holder with the viewer.
            holder.image.setOnClickListener(View.OnClickListener {
                PhotoViewer.setClickSingleImg(imageUrl,  holder.image)
                    .setShowImageViewInterface(object: PhotoViewer.ShowImageViewInterface {
                        override fun show(iv: ImageView, url: String) {
                            iv.getImageGlideUrl(url)
                        }
                    })
                    .start(ac)
            })
            holder.close.visibility = View.VISIBLE
            holder.close.setOnClickListener {
                removeData(position)
                mPresenter.deleteRemarkImage(imageUrl)
            }
        }
    }

}
