package com.gs.zhizhigs.home.widget

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.gs.zhizhigs.R

/**
 * Looks up the name and type labels of a recycle_item_convenient_pager row once, for
 * ConvenientPagerAdapter to fill on each bind.
 */
class ConvenientPagerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val convenient_name = itemView.findViewById<TextView>(R.id.convenient_name)
    val convenient_type = itemView.findViewById<TextView>(R.id.convenient_type)
}
