/*
 * Holds one list row and looks up its five text views only once, when the row is inflated, so
 * EffSuperListAdapter only sets their text on each bind.
 */
package com.gs.zhizhigs.effsupervision.todo

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.gs.zhizhigs.R

class EffSuperListViewHolder: RecyclerView.ViewHolder{
    val tittle: TextView
    val content: TextView
    val status: TextView
    val endTime: TextView
    val impTime: TextView
    constructor(itemView: View): super(itemView){
        tittle = itemView.findViewById(R.id.effSuperList_item_tittle)
        content = itemView.findViewById(R.id.effSuperList_item_content)
        status = itemView.findViewById(R.id.effSuperList_item_status)
        endTime = itemView.findViewById(R.id.effSuperList_item_endTime)
        impTime = itemView.findViewById(R.id.effSuperList_item_impTime)
    }
}
