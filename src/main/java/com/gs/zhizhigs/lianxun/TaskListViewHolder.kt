/*
 * Holds the six views of one task row, looked up once when the holder is created so every bind
 * reuses them. Each id must exist in recycle_item_tasklist, or assigning the null lookup to a
 * non-null property throws.
 */
package com.gs.zhizhigs.lianxun

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.gs.zhizhigs.R

class TaskListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val name: TextView = itemView.findViewById(R.id.taskList_item_name)
    val address: LinearLayout = itemView.findViewById(R.id.taskList_item_address)
    val start: TextView = itemView.findViewById(R.id.taskList_item_start)
    val passage: TextView = itemView.findViewById(R.id.taskList_item_passage)
    val end: TextView = itemView.findViewById(R.id.taskList_item_end)
    val time: TextView = itemView.findViewById(R.id.taskList_item_time)
}
