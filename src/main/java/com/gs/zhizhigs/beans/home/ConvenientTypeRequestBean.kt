/*
 * Request extending BaseRequest with a pageSize defaulting to 10000.
 */
package com.gs.zhizhigs.beans.home

import com.gs.zhizhigs.base.http.BaseRequest

class ConvenientTypeRequestBean : BaseRequest() {
    var pageSize: Int = 10000
}
