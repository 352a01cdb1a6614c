/*
 * Shows the files attached to a form as a row of type icons that ends in one "add" tile. The
 * adapter copies the given paths and appends the "add" marker, so it holds one more item than
 * there are files. Tapping the add tile opens a file picker whose result returns to the activity,
 * and addData places each new path just before the marker. Tapping a file's close button drops it
 * from this list first and then reports it to the presenter through deleteFile.
 */
package com.gs.zhizhigs.effsupervision.add

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.gs.zhizhigs.R
import com.gs.zhizhigs.base.common.Constant
import com.gs.zhizhigs.base.util.ext.getSuffix
import com.gs.zhizhigs.beans.oa.FileType
import com.gs.zhizhigs.filepicker.LFilePicker

/**
 * 本地文件的 VH 将封装多类型的 item
 */
class EffSuperAddFileAdapter(
        data: ArrayList<String>,
        activity: EffSuperAddActivity,
        presenter: EffSuperAddContract.Presenter
) : RecyclerView.Adapter<EffSuperAddFileViewHolder>() {

    private val ac = activity
    private val mPresenter = presenter

    private val list = ArrayList<String>().apply {
        addAll(data)
        add("add")
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EffSuperAddFileViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.recycle_item_oa_image, parent, false)
        return EffSuperAddFileViewHolder(v)
    }

    override fun onBindViewHolder(holder: EffSuperAddFileViewHolder, position: Int) {
        val file = list[position]
        // Only the trailing marker takes this branch; its close button is hidden, so the marker
        // can never be removed.
        if (file == "add") {
            holder.image.setImageResource(R.drawable.icon_add_image)
            holder.close.visibility = View.GONE
            holder.image.setOnClickListener {
                // Picks a single txt, doc, docx or pdf file starting at Constant.FILE_ROOT. The
                // result goes back to the activity under REQUEST_CODE_FILE.
                LFilePicker()
                        .withActivity(ac)
                        .withRequestCode(EffSuperAddActivity.REQUEST_CODE_FILE)
                        .withTitle("文件选择")
                        .withMultiMode(false)
                        .withMaxNum(1)
                        .withStartPath(Constant.FILE_ROOT)
                        .withFileFilter(arrayOf("txt", "doc", "docx", "pdf"))
                        .start()
            }
        } else {
            // The suffix from getSuffix picks the icon: doc and docx share the Word icon, and any
            // suffix not listed falls back to the txt icon.
            holder.image.setImageResource(
                    when (file.getSuffix()) {
                        FileType.DOC.value, FileType.DOCX.value -> R.drawable.icon_word
                        FileType.PDF.value -> R.drawable.icon_pdf
                        FileType.EXCEL.value -> R.drawable.icon_excel
                        else -> R.drawable.icon_txt
                    }
            )
            // Holders are recycled, so a holder that once showed the add tile would otherwise
            // still open the picker.
            holder.image.setOnClickListener(null)
            holder.close.visibility = View.VISIBLE
            holder.close.setOnClickListener {
                // The local list changes before the presenter hears of it, so the icon disappears
                // even if deleteFile does nothing visible.
                removeData(position)
                mPresenter.deleteFile(file)
            }
        }
    }

    fun addData(fileUrl: String) {
        // Inserts just before the marker, e.g. [a, add] has itemCount 2, so x goes in at 1, giving
        // [a, x, add]; itemCount is then 3 and the new item sits at 3 - 2 = 1.
        list.add(itemCount - 1, fileUrl)
        // Announced as an insert, so the list view counts the new item.
        notifyItemInserted(itemCount - 2)
    }

    private fun removeData(position: Int) {
        list.removeAt(position)
        notifyItemRemoved(position)
        // Items from the removed position onward are rebound, so each close listener captures its
        // shifted position instead of the old one.
        notifyItemRangeChanged(position, itemCount)
    }

}
