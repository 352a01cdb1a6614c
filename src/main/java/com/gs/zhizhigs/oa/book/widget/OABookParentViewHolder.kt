/*
 * Caches a parent row's name and count views from the shared department layout; either cast throws
 * if a view is missing.
 */
package com.gs.zhizhigs.oa.book.widget

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.gs.zhizhigs.R

class OABookParentViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
    val title = itemView.findViewById<View>(R.id.department_title) as TextView
    val tag = itemView.findViewById<View>(R.id.department_tag) as TextView
}
