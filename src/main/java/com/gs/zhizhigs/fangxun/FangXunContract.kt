/*
 * Pairs the map screen's callbacks with the presenter that loads its list; FangXunActivity
 * implements ParentView and FangXunPresenter implements Presenter.
 */
package com.gs.zhizhigs.fangxun

import com.gs.zhizhigs.base.base.BasePresenter
import com.gs.zhizhigs.base.base.BaseView
import com.gs.zhizhigs.beans.fangxun.FangXunInfoBean
import com.gs.zhizhigs.beans.fangxun.FangXunInfoRequestBean
import java.util.ArrayList

interface FangXunContract {

    interface ParentView : BaseView<Presenter> {

        /**
         * The list may be null when the response carries no items.
         */
        fun showFangXunInfoList(list: ArrayList<FangXunInfoBean>?)

        fun showErrorDialog(msg: String)

    }

    interface Presenter : BasePresenter {

        fun getFangXunInfoList(request: FangXunInfoRequestBean)

    }
}
