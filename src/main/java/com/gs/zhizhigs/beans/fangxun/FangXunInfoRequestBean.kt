/*
 * Extends BaseRequest only to set a default page size of 100.
 */
package com.gs.zhizhigs.beans.fangxun

import com.gs.zhizhigs.base.http.BaseRequest

class FangXunInfoRequestBean : BaseRequest(){
    var pageSize = 100
}
