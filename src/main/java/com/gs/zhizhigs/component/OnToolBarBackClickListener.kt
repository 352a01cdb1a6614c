/*
 * Callback that CustomToolBar invokes, with no arguments, when its back icon is tapped.
 */
package com.gs.zhizhigs.component

interface OnToolBarBackClickListener {

    fun onClick()

}
