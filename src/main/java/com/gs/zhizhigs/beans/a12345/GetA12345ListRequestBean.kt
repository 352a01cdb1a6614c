/*
 * Adds a nullable user id and a default page size of 1000 to BaseRequest.
 */
package com.gs.zhizhigs.beans.a12345

import com.gs.zhizhigs.base.http.BaseRequest

class GetA12345ListRequestBean : BaseRequest(){
    var userID:Int? = null
    var pageSize = 1000
}
