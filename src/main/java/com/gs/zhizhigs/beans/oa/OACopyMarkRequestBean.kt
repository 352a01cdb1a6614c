/*
 * Requests copied marks for a user and workflow type, 1000 per page by default.
 */
package com.gs.zhizhigs.beans.oa

import com.gs.zhizhigs.base.http.BaseRequest

class OACopyMarkRequestBean : BaseRequest() {
    var userId:Int = -1

    var wfType:Int = -1

    var pageSize:Int = 1000
}
