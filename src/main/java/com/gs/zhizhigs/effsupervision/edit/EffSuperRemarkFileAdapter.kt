/*
 * Shows a remark's attached files as type icons followed by an add tile, on the adapter's own copy
 * of the URLs with the sentinel string "add" kept last. Tapping the add tile starts a one-file
 * picker on the activity, limited to txt, doc, docx and pdf. addData puts new entries before the
 * tile. Tapping a file's close icon drops the entry here first and then asks the presenter to
 * delete that URL.
 */
package com.gs.zhizhigs.effsupervision.edit

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.gs.zhizhigs.R
import com.gs.zhizhigs.base.common.Constant
import com.gs.zhizhigs.base.util.ext.getSuffix
import com.gs.zhizhigs.beans.oa.FileType
import com.gs.zhizhigs.filepicker.LFilePicker

import org.jetbrains.anko.imageResource

class EffSuperRemarkFileAdapter(data: ArrayList<String>, private val ac: EffSuperEditActivity,
                          private val mPresenter: EffSuperEditContract.Presenter)
: RecyclerView.Adapter<EffSuperRemarkFileViewHolder>(){

    /**
     * Copy of the caller's list, so inserts and removals here leave the passed-in list unchanged.
     */
    private val list = ArrayList<String>()
    init {
        list.addAll(data)
        // Trailing placeholder item that opens the file picker
        list.add("add")
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EffSuperRemarkFileViewHolder {
        return EffSuperRemarkFileViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.recycle_item_oa_image, parent, false) )
    }

    override fun getItemCount(): Int {
        return list.size
    }

    fun addData(fileUrl: String){
        // Inserts just before the add tile. For example, [a, b, add] has itemCount 3, so the URL
        // goes to index 2; the size is then 4, so itemCount - 2 also reports index 2.
        list.add(itemCount - 1, fileUrl)
        notifyItemInserted(itemCount - 2)
    }

    private fun removeData(position: Int){
        list.removeAt(position)
        notifyItemRemoved(position)
        // Rebinds every item from the removed slot onward, so close listeners, which capture their
        // bind-time position, pick up the shifted indexes.
        notifyItemRangeChanged(position, itemCount)
    }

    override fun onBindViewHolder(holder: EffSuperRemarkFileViewHolder, position: Int) {
        val fileUrl = list[position]
        // Any entry equal to "add" is drawn as the picker tile, not as a file.
        if(fileUrl == "add"){
            holder.image.imageResource = R.drawable.icon_add_image
            holder.close.visibility = View.GONE
            holder.image.setOnClickListener(View.OnClickListener {
                LFilePicker()
                    .withActivity(ac)
                    .withRequestCode(EffSuperEditActivity.REQUEST_CODE_FILE)
                    .withTitle("文件选择")
                    .withMultiMode(false)
                    .withMaxNum(1)
                    .withStartPath(Constant.FILE_ROOT)
                    .withFileFilter(arrayOf("txt","doc","docx", "pdf"))
                    .start()
            })
        }else{
            // The icon follows the suffix. DOC and DOCX share the word icon, and any suffix not
            // matched here falls back to the text icon.
            holder.image.imageResource = when(fileUrl.getSuffix()){
                FileType.DOC.value, FileType.DOCX.value -> R.drawable.icon_word
                FileType.PDF.value -> R.drawable.icon_pdf
                FileType.EXCEL.value -> R.drawable.icon_excel
                else -> R.drawable.icon_txt
            }
            // Clears the picker listener a recycled add-tile holder may still carry.
            holder.image.setOnClickListener(null)
            holder.close.visibility = View.VISIBLE
            holder.close.setOnClickListener {
                removeData(position)
                mPresenter.deleteRemarkFile(fileUrl)
            }
        }
    }


}
