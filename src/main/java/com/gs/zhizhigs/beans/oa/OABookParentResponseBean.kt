/*
 * Response holding top-level departments; items is null until filled.
 */
package com.gs.zhizhigs.beans.oa

import com.gs.zhizhigs.base.http.BaseResponse

class OABookParentResponseBean : BaseResponse() {

    var items:ArrayList<OABookParentBean>? = null
}
