/*
 * Lists attached images with a trailing add tile that opens the media picker for ac, and picked
 * paths come back through addData, which keeps them before the tile. Tapping an image opens a
 * photo viewer for it. Its close button removes the row and asks the presenter to delete the
 * image.
 */
package com.gs.zhizhigs.oa.file.startmark

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.gs.zhizhigs.R
import com.gs.zhizhigs.base.photoviewer.PhotoViewer
import com.gs.zhizhigs.base.util.SmartMediaPickerManager
import com.gs.zhizhigs.base.util.ext.getImageGlideUrl

class OAStartMarkImageAdapter(
    data: ArrayList<String>, private val ac: OAStartMarkActivity,
    private val mPresenter: OAStartMarkContract.Presenter
) :
    RecyclerView.Adapter<AStartMarkImageViewHolder>() {

    /**
     * Image paths followed by the "add" marker, which is recognised only by this literal value.
     */
    private val list = ArrayList<String>()

    init {
        list.addAll(data)
        list.add("add")
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): AStartMarkImageViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view =
            inflater.inflate(R.layout.recycle_item_oa_image, parent, false)

        return AStartMarkImageViewHolder(view)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    fun addData(path: String) {
        // Same insert rule as the file list: for [add] the path goes to index 0 and itemCount - 2
        // = 0 is reported.
        list.add(itemCount - 1, path)
        notifyItemInserted(itemCount - 2)
    }

    private fun removeData(position: Int) {
        list.removeAt(position)
        notifyItemRemoved(position)
        // Rebinding the later rows refreshes the position each close listener captured.
        notifyItemRangeChanged(position, itemCount)
    }

    override fun onBindViewHolder(
        holder: AStartMarkImageViewHolder,
        position: Int
    ) {
        val imageUrl = list[position]

        if (imageUrl == "add") {
            holder.image.setImageResource(R.drawable.icon_add_image)
            holder.close.visibility = View.GONE
            holder.image.setOnClickListener {
                SmartMediaPickerManager.openSmartPicker(ac, 8)
            }
        } else {
            holder.image.getImageGlideUrl(imageUrl)

            holder.image.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    // The viewer fills the view it shows through show, which loads it with
                    // getImageGlideUrl in the same way as the thumbnail.
                    PhotoViewer.setClickSingleImg(imageUrl, holder.image)
                        .setShowImageViewInterface(object : PhotoViewer.ShowImageViewInterface {
                            override fun show(iv: ImageView, url: String) {
                                iv.getImageGlideUrl(url)
                            }
                        })
                        .start(ac);
                }
            })
            holder.close.visibility = View.VISIBLE
            holder.close.setOnClickListener {
                removeData(position)
                mPresenter.deleteImage(imageUrl)
            }
        }
    }
}
