/*
 * Defines the presenter and view sides of the OA mark screen. The presenter fetches the marked and
 * future lists from request beans, and the view receives each list, which may be null, or an error
 * signal.
 */
package com.gs.zhizhigs.oa.file.mark

import com.gs.zhizhigs.base.base.BasePresenter
import com.gs.zhizhigs.base.base.BaseView
import com.gs.zhizhigs.beans.oa.OACopyMarkRequestBean
import com.gs.zhizhigs.beans.oa.OAMarkBean

interface OAMarkContract{
    interface Presenter :BasePresenter {

        fun getEdMarkList(request: OACopyMarkRequestBean)

        fun getFutureMarkList(request: OACopyMarkRequestBean)
    }

    interface ParentView :BaseView<Presenter>{

        fun showErrorPage()

        fun notifyEdMarkUpdateList(list: MutableList<OAMarkBean>?)

        fun notifyFutureMarkUpdateList(list: MutableList<OAMarkBean>?)

    }


}
