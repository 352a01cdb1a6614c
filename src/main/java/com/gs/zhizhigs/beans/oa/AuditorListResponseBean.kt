/*
 * Response holding the auditor list; items is null until filled.
 */
package com.gs.zhizhigs.beans.oa

import com.gs.zhizhigs.base.http.BaseResponse

class AuditorListResponseBean : BaseResponse() {
    var items:ArrayList<AuditorBean>? = null
}
