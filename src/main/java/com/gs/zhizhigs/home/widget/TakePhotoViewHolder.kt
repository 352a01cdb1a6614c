/*
 * A plain holder that wraps one photo row's view and stores no child views.
 */
package com.gs.zhizhigs.home.widget

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class TakePhotoViewHolder(itemView: View, isFront: Boolean) : RecyclerView.ViewHolder(itemView) {


}
