/*
 * Requests items created by one user, 1000 per page by default.
 */
package com.gs.zhizhigs.beans.oa

import com.gs.zhizhigs.base.http.BaseRequest

class OAStartRequestBean : BaseRequest() {

    var createUserId:Int = -1

    var pageSize:Int = 1000
}
