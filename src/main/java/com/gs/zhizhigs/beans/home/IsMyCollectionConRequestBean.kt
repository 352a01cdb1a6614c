package com.gs.zhizhigs.beans.home

import com.gs.zhizhigs.base.http.BaseRequest

/**
 * Asks whether the user has collected the service; the fields go as the query.
 */
class IsMyCollectionConRequestBean : BaseRequest() {
    var userId: Int = 0
    var easyServiceId: Int = 0
}
