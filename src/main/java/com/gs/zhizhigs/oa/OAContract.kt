/*
 * Pairs the OA view and presenter types, and neither adds members to its base.
 */
package com.gs.zhizhigs.oa

import com.gs.zhizhigs.base.base.BasePresenter
import com.gs.zhizhigs.base.base.BaseView

interface OAContract {

    interface ParentView : BaseView<Presenter> {



    }

    interface Presenter : BasePresenter {



    }
}
