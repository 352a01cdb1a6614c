package com.gs.zhizhigs.beans.effsupervision

import com.gs.zhizhigs.base.http.BaseRequest

/**
 * Asks the server to remind the assignee of the overdue item with this id.
 */
class EffSuperPushRequestBean : BaseRequest() {
    var id: Int = 0
}
