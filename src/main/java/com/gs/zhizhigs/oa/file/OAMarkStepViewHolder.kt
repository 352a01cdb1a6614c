/*
 * Holds the views of one step row: five TextViews, including the initial badge, plus the connector
 * line. The TextView lookups are cast with as, so recycle_item_oa_step must define those ids as
 * TextViews. line stays a plain View because only its visibility is changed.
 */
package com.gs.zhizhigs.oa.file

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.gs.zhizhigs.R

class OAMarkStepViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)  {
    val image = itemView.findViewById<View>(R.id.image_item_step) as TextView
    val name = itemView.findViewById<View>(R.id.text_item_name) as TextView
    val status = itemView.findViewById<View>(R.id.text_item_status) as TextView
    val advise = itemView.findViewById<View>(R.id.text_item_advise) as TextView
    val time = itemView.findViewById<View>(R.id.text_item_time) as TextView
    val line = itemView.findViewById<View>(R.id.view_item_line)
}
