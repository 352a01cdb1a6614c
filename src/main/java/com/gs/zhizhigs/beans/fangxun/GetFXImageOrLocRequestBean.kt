/*
 * Adds a prevention id (default 0), an optional imgOrLast and a page size of 1000.
 */
package com.gs.zhizhigs.beans.fangxun

import com.gs.zhizhigs.base.http.BaseRequest

class GetFXImageOrLocRequestBean : BaseRequest(){
    var preventionId = 0
    var imgOrLast:Int? = null
    var pageSize = 1000
}
