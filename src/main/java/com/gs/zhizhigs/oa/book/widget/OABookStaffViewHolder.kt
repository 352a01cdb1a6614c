/*
 * Caches a staff row's avatar letter, name, job tag and selection checkbox; the lookups throw if a
 * view is missing, and the checkbox must be a CheckBox.
 */
package com.gs.zhizhigs.oa.book.widget

import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.gs.zhizhigs.R
import org.jetbrains.anko.find

class OABookStaffViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
    val icon = itemView.findViewById<View>(R.id.staff_icon) as TextView
    val title = itemView.findViewById<View>(R.id.staff_title) as TextView
    val tag = itemView.find<TextView>(R.id.staff_tag)

    val choose = itemView.findViewById<View>(R.id.staff_choose) as CheckBox
}
