/*
 * Caches the icon and title views of one menu row, found by ID once, so MineMenuAdapter can set
 * them on every bind.
 */
package com.gs.zhizhigs.home.widget

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.gs.zhizhigs.R

class MineMenuViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val image: ImageView = itemView.findViewById(R.id.mine_menu_icon)
    val title: TextView = itemView.findViewById(R.id.mine_menu_title)

}
