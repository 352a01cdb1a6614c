/*
 * Holds the delete icon and text field of one waypoint row, looked up once so the adapter can bind
 * listeners and hints.
 */
package com.gs.zhizhigs.lianxun.addtask

import android.view.View
import android.widget.EditText
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.gs.zhizhigs.R

class LianXunAddPassageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val delete: ImageView = itemView.findViewById<ImageView>(R.id.passage_item_delete)
    val edit: EditText = itemView.findViewById<EditText>(R.id.passage_item_edit)

}
