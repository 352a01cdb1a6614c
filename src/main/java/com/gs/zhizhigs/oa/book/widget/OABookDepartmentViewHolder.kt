/*
 * Looks up a department row's name and count views once, so binding reuses them; either cast
 * throws if a view is missing.
 */
package com.gs.zhizhigs.oa.book.widget

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.gs.zhizhigs.R

class OABookDepartmentViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
    val title = itemView.findViewById<View>(R.id.department_title) as TextView
    val tag = itemView.findViewById<View>(R.id.department_tag) as TextView
}
