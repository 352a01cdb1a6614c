package com.gs.zhizhigs.beans.home

import com.gs.zhizhigs.base.http.BaseRequest

/**
 * Lists the push groups of one user. The field goes as the query parameter userID.
 */
class LivePushListRequestBean : BaseRequest() {
    var userID: Int = 0
}
