/*
 * Extends BaseRequest only to set a default page size of 1000.
 */
package com.gs.zhizhigs.beans.effsupervision

import com.gs.zhizhigs.base.http.BaseRequest

class EffSuperImpUserRequestBean : BaseRequest(){
    var pageSize:Int = 1000
}
