/*
 * Lists attachment URLs, choosing each row's icon from the file suffix and its label from the file
 * name taken from the URL. Only the row's look button reports a click, and it passes the position
 * and the raw URL string to the listener. Like the other adapters, it reads the caller's list
 * directly.
 */
package com.gs.zhizhigs.oa.file

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.gs.zhizhigs.R
import com.gs.zhizhigs.base.util.ext.getFileName
import com.gs.zhizhigs.base.util.ext.getSuffix
import com.gs.zhizhigs.beans.oa.FileType
import com.gs.zhizhigs.component.IViewItemClickListener

import org.jetbrains.anko.imageResource

class OAMarkFileAdapter(data: List<String>, listener: IViewItemClickListener) : RecyclerView.Adapter<OAMarkFileViewHolder>() {
    private val list = data
    private val itemClickListener = listener

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OAMarkFileViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.recycle_item_oa_file, parent, false)
        return OAMarkFileViewHolder(view)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: OAMarkFileViewHolder, position: Int) {
        val fileUrl = list[position]
        var suffix = fileUrl.getSuffix()
        // doc and docx share the Word icon, pdf and the Excel type get their own icons, and any
        // other suffix falls back to the text icon.
        holder.image.imageResource =
            if (suffix == FileType.DOC.value || suffix == FileType.DOCX.value){
                R.drawable.icon_word
            }else if (suffix == FileType.PDF.value){
                R.drawable.icon_pdf
            }else if (suffix == FileType.EXCEL.value){
                R.drawable.icon_excel
            } else {
                R.drawable.icon_txt
            }
        holder.name.text = fileUrl.getFileName()
        // The handler is replaced on every bind, so a recycled holder reports the URL it was last
        // bound to, not one from an earlier row.
        holder.look.setOnClickListener {
            itemClickListener.onItemClick(position,fileUrl)
        }
    }
}
