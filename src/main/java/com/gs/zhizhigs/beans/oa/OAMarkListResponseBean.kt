/*
 * Response holding a list of mark beans; items is null until filled.
 */
package com.gs.zhizhigs.beans.oa

import com.gs.zhizhigs.base.http.BaseResponse

class OAMarkListResponseBean : BaseResponse() {

    var items: MutableList<OAMarkBean>? = null
}
