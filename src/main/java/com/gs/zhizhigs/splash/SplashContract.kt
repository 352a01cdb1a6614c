/*
 * Pairs a View interface bound to its Presenter type with that Presenter interface.
 */
package com.gs.zhizhigs.splash

import com.gs.zhizhigs.base.base.BasePresenter
import com.gs.zhizhigs.base.base.BaseView

interface SplashContract {

    interface View : BaseView<Presenter>

    interface Presenter : BasePresenter
}
