package com.gs.zhizhigs.beans.home

import com.gs.zhizhigs.base.http.BaseRequest

/**
 * Lists the collections of one user.
 */
class GetMyCollectionConRequestBean : BaseRequest() {
    var userID: Int = 0
}
