/*
 * Groups the banner screen's presenter and view interfaces, which add nothing to their bases.
 */
package com.gs.zhizhigs.home.banner

import com.gs.zhizhigs.base.base.BasePresenter
import com.gs.zhizhigs.base.base.BaseView

interface HomeBannerContract {

    interface Presenter : BasePresenter {

    }

    interface ParentView : BaseView<Presenter> {
    }
}
