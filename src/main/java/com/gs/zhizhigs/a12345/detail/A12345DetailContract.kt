/*
 * Pairs the detail screen's view type with its presenter type, both built on the base interfaces.
 */
package com.gs.zhizhigs.a12345.detail

import com.gs.zhizhigs.base.base.BasePresenter
import com.gs.zhizhigs.base.base.BaseView

interface A12345DetailContract {

    interface Presenter : BasePresenter

    interface ParentView : BaseView<Presenter>
}
