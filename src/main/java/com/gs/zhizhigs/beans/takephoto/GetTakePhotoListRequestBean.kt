package com.gs.zhizhigs.beans.takephoto

import com.gs.zhizhigs.base.http.BaseRequest

/**
 * Query of v1/filming/list. userId stays null (and so is not sent) unless only one user's posts
 * are wanted.
 */
class GetTakePhotoListRequestBean : BaseRequest() {
    var userId: Int? = null
    var pageSize: Int = 1000
}
