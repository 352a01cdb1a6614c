package com.gs.zhizhigs.beans.home

import com.gs.zhizhigs.base.http.BaseRequest

/**
 * Lists the push groups of one user. The field is set through setUserID and goes as the query
 * parameter userID.
 */
class LivePushListRequestBean : BaseRequest() {
    private var userID: Int = 0

    fun setUserID(userID: Int) {
        this.userID = userID
    }
}
