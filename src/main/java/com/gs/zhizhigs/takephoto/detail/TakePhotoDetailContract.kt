/*
 * Pairs the detail view with its presenter type; neither interface adds members.
 */
package com.gs.zhizhigs.takephoto.detail

import com.gs.zhizhigs.base.base.BasePresenter
import com.gs.zhizhigs.base.base.BaseView

interface TakePhotoDetailContract {
    interface ParentView : BaseView<Presenter> {

    }

    interface Presenter : BasePresenter {

    }
}
