/*
 * Holds the name and type text views of a list row. It looks them up once when the holder is
 * built, so each later bind can reuse them.
 */
package com.gs.zhizhigs.convenient.mylist

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.gs.zhizhigs.R

class ConvenientListViewHolder : RecyclerView.ViewHolder {

    val convenient_name: TextView
    val convenient_type: TextView

    constructor(itemView: View) : super(itemView) {
        convenient_name = itemView.findViewById(R.id.convenient_name)
        convenient_type = itemView.findViewById(R.id.convenient_type)
    }


}
