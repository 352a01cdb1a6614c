/*
 * Request with an inferred Int pageSize defaulting to 10000.
 */
package com.gs.zhizhigs.beans.home

import com.gs.zhizhigs.base.http.BaseRequest

class LiveRequestBean: BaseRequest(){
    var pageSize = 10000
}
