/*
 * Holds the nested image grid and the description TextView of recycle_item_fx_image. The adapter
 * sets a new layout manager and adapter on the grid on every bind.
 */
package com.gs.zhizhigs.fangxun.detail

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.gs.zhizhigs.R

class FangXunDetailImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)  {

    val imageGrid:RecyclerView = itemView.findViewById(R.id.fxImage_item_image)

    val desText:TextView = itemView.findViewById(R.id.fxImage_item_des)

}
