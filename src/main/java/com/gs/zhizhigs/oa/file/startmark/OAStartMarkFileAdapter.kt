/*
 * Shows attached document files in a list that ends with an add tile, which opens a single-file
 * picker whose result comes back to ac, with the chosen path then expected through addData. Each
 * file row gets an icon picked by its suffix and a close button that removes the row and asks the
 * presenter to delete the file. The constructor data is copied, so later changes go only through
 * addData and removeData.
 */
package com.gs.zhizhigs.oa.file.startmark

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.gs.zhizhigs.R
import com.gs.zhizhigs.base.common.Constant
import com.gs.zhizhigs.base.util.ext.getSuffix
import com.gs.zhizhigs.beans.oa.FileType
import com.gs.zhizhigs.filepicker.LFilePicker

class OAStartMarkFileAdapter(
    data: ArrayList<String>,
    private val ac: OAStartMarkActivity,
    private val mPresenter: OAStartMarkContract.Presenter
) :
    RecyclerView.Adapter<OAStartMarkFileViewHolder>() {

    /**
     * Holds the paths plus the trailing "add" marker, which onBindViewHolder recognises only by
     * this literal value.
     */
    private val list = ArrayList<String>()

    init {
        list.addAll(data)
        list.add("add")
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): OAStartMarkFileViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view =
            inflater.inflate(R.layout.recycle_item_oa_image, parent, false)

        return OAStartMarkFileViewHolder(view)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    fun addData(fileUrl: String) {
        // Inserts just before the add tile: for [a, add] the path goes to index 1, itemCount
        // becomes 3, and itemCount - 2 = 1 is reported.
        list.add(itemCount - 1, fileUrl)
        notifyItemInserted(itemCount - 2)
    }

    private fun removeData(position: Int) {
        list.removeAt(position)
        notifyItemRemoved(position)
        // Rebinds the rows from the removed index on, so each close listener captures its new
        // position.
        notifyItemRangeChanged(position, itemCount)
    }

    override fun onBindViewHolder(
        holder: OAStartMarkFileViewHolder,
        position: Int
    ) {
        val fileUrl = list[position]

        if (fileUrl == "add") {
            holder.image.setImageResource(R.drawable.icon_add_image)
            holder.close.visibility = View.GONE
            holder.image.setOnClickListener {
                // The chosen file comes back to ac's result callback under REQUEST_CODE_FILE.
                LFilePicker()
                    .withActivity(ac)
                    .withRequestCode(OAStartMarkActivity.REQUEST_CODE_FILE)
                    .withTitle("文件选择")
                    .withMultiMode(false)
                    .withMaxNum(1)
                    .withStartPath(Constant.FILE_ROOT)//指定初始显示路径
                    .withFileFilter(arrayOf("txt", "doc", "docx", "pdf"))//指定过滤的文件格式
                    .start()
            }
        } else {

            holder.image.setImageResource(
                when (fileUrl.getSuffix()) {
                    FileType.DOC.value, FileType.DOCX.value -> {
                        R.drawable.icon_word
                    }
                    FileType.PDF.value -> {
                        R.drawable.icon_pdf
                    }
                    FileType.EXCEL.value -> {
                        R.drawable.icon_excel
                    }
                    else -> {
                        R.drawable.icon_txt
                    }
                }
            )
            // Clears a picker listener left on a recycled holder that last showed the add tile.
            holder.image.setOnClickListener(null)
            holder.close.visibility = View.VISIBLE
            holder.close.setOnClickListener {
                removeData(position)
                mPresenter.deleteFile(fileUrl)
            }
        }

    }

}
