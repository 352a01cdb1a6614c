package com.gs.zhizhigs.beans.home

import com.gs.zhizhigs.base.http.BaseRequest

/**
 * Removes one collection; id is the collection's own id, not the service's.
 */
class DeleteMyCollectionRequestBean : BaseRequest() {
    var id: Int = 0
}
