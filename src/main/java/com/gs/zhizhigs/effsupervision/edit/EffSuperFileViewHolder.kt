/*
 * Holds one file row's views, an icon, a file name and a look button, each found by id once when
 * the holder is built.
 */
package com.gs.zhizhigs.effsupervision.edit

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.gs.zhizhigs.R

class EffSuperFileViewHolder (itemView: View ) : RecyclerView.ViewHolder(itemView){

    val image: ImageView = itemView.findViewById(R.id.image_item_file)
    val name: TextView = itemView.findViewById(R.id.text_item_fileName)
    val look: Button = itemView.findViewById(R.id.text_item_fileLook)

}
