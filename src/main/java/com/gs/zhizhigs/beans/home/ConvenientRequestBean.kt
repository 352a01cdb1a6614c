/*
 * Request extending BaseRequest with a pageSize defaulting to 100000.
 */
package com.gs.zhizhigs.beans.home

import com.gs.zhizhigs.base.http.BaseRequest

class ConvenientRequestBean : BaseRequest(){
    var pageSize: Int = 100000
}
