/*
 * Extends BaseRequest with an optional user id and name, and a default page size of 10000.
 */
package com.gs.zhizhigs.beans.effsupervision

import com.gs.zhizhigs.base.http.BaseRequest

class EffSuperGetListRequestBean : BaseRequest(){
    var impUserId:Int? = null
    var impUserName:String? = null
    var pageSize:Int = 10000
}
