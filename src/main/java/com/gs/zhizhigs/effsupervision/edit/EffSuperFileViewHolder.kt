package com.gs.zhizhigs.effsupervision.edit

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.gs.zhizhigs.R

class EffSuperFileViewHolder (itemView: View ) : RecyclerView.ViewHolder(itemView){

    /**
     * The casts throw ClassCastException if these ids are later given other view types in the item
     * layout.
     */
    val image: ImageView = itemView.findViewById<View>(R.id.image_item_file) as ImageView
    val name: TextView = itemView.findViewById<View>(R.id.text_item_fileName) as TextView
    val look: Button = itemView.findViewById<View>(R.id.text_item_fileLook) as Button

}
