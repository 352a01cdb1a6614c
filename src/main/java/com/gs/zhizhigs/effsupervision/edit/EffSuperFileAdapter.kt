/*
 * Shows a list of file paths, one row each with an icon picked from the suffix and the file's
 * name. Taps on the row's look view go to the IViewItemClickListener with the row position and the
 * path.
 */
package com.gs.zhizhigs.effsupervision.edit

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.gs.zhizhigs.R
import com.gs.zhizhigs.base.util.ext.getFileName
import com.gs.zhizhigs.base.util.ext.getSuffix
import com.gs.zhizhigs.beans.oa.FileType
import com.gs.zhizhigs.component.IViewItemClickListener

class EffSuperFileAdapter(data : List<String>, listener: IViewItemClickListener) :
    RecyclerView.Adapter<EffSuperFileViewHolder>() {
    private val list: List<String> = data
    private val itemClickListener: IViewItemClickListener = listener

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): EffSuperFileViewHolder {
        return EffSuperFileViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.recycle_item_oa_file,
                parent,
                false
            )
        )
    }

    override fun getItemCount() = list.size

    override fun onBindViewHolder(holder: EffSuperFileViewHolder, position: Int) {
        val file = list[position]
        // DOC and DOCX share the Word icon, and any suffix not matched, including EXCEL's siblings
        // or none at all, shows icon_txt.
        holder.image.setImageResource(when (file.getSuffix()) {
            FileType.DOC.value, FileType.DOCX.value -> R.drawable.icon_word
            FileType.PDF.value -> R.drawable.icon_pdf
            FileType.EXCEL.value -> R.drawable.icon_excel
            else -> R.drawable.icon_txt
        })
        holder.name.text = file.getFileName()

        // The position and path are captured at bind time, so the listener gets the values of the
        // last bind of this row.
        holder.look.setOnClickListener { itemClickListener.onItemClick(position, file) }
    }
}
