package com.gs.zhizhigs.component

/**
 * Reports a tapped item's position and its bound object.
 */
interface IViewItemClickListener {

    fun onItemClick(position : Int,bean : Any)

}
