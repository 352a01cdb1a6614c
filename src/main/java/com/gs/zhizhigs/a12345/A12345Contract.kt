/*
 * Defines the calls between the 12345 list screen and its presenter: the presenter loads a list
 * from a request bean, and the view receives rows or an error message.
 */
package com.gs.zhizhigs.a12345

import com.gs.zhizhigs.base.base.BasePresenter
import com.gs.zhizhigs.base.base.BaseView
import com.gs.zhizhigs.beans.a12345.GetA12345ListRequestBean
import com.gs.zhizhigs.beans.home.A12345Bean

interface A12345Contract{
    interface Presenter : BasePresenter {
        fun get12345List(request: GetA12345ListRequestBean)
    }
    interface ParentView : BaseView<Presenter> {
        /**
         * Null means no new rows; the activity then keeps its current list.
         */
        fun updateDataList(list: ArrayList<A12345Bean>?)
        fun showErrorDialog(msg :String)
    }
}
