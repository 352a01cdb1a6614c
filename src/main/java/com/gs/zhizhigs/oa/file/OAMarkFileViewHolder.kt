/*
 * Holds the icon, name and look-button views of one attachment row. Each lookup is cast with as,
 * so recycle_item_oa_file must contain these ids with these widget types or construction throws.
 */
package com.gs.zhizhigs.oa.file

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.gs.zhizhigs.R

class OAMarkFileViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)  {
    val image = itemView.findViewById<View>(R.id.image_item_file) as ImageView
    val name = itemView.findViewById<View>(R.id.text_item_fileName) as TextView
    val look = itemView.findViewById<View>(R.id.text_item_fileLook) as Button
}
