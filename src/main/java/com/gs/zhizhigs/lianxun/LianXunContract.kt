/*
 * Pairs the LianXun presenter and view types. Both are still empty.
 */
package com.gs.zhizhigs.lianxun

import com.gs.zhizhigs.base.base.BasePresenter
import com.gs.zhizhigs.base.base.BaseView

/*****
 * 契约接口
 ****/
interface LianXunContract {

    interface Presenter: BasePresenter {

    }

    interface ParentView: BaseView<Presenter> {

    }
}
