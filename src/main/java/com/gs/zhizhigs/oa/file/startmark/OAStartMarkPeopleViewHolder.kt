/*
 * Finds, once per row, the add-tile layout, the name layout, the name text and the remove button
 * that the people adapter switches between.
 */
package com.gs.zhizhigs.oa.file.startmark

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.gs.zhizhigs.R

class OAStartMarkPeopleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val add_re: RelativeLayout = itemView.findViewById(R.id.people_item_add)
    val people_li: LinearLayout = itemView.findViewById(R.id.people_item_li)
    /**
     * Shows the auditor's user name as text.
     */
    val people_image: TextView = itemView.findViewById(R.id.people_item_image)
    val people_close: ImageView = itemView.findViewById(R.id.people_item_close)

}
