/*
 * Requests one mark by id; id defaults to 0.
 */
package com.gs.zhizhigs.beans.oa

import com.gs.zhizhigs.base.http.BaseRequest

data class GetMarkRequestBean(
    var id: Int = 0,
    ) : BaseRequest()
