package com.gs.zhizhigs.component

/**
 * Reports a tapped item's position and its bound object, which may be null.
 */
interface IViewItemClickListener {

    fun onItemClick(position : Int,bean : Any?)

}
