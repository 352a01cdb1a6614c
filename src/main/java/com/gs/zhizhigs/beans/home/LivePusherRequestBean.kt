/*
 * Request with an apparitorID defaulting to 0 and a pageSize defaulting to 10000.
 */
package com.gs.zhizhigs.beans.home

import com.gs.zhizhigs.base.http.BaseRequest

class LivePusherRequestBean: BaseRequest(){
    var apparitorID: Int = 0
    var pageSize: Int = 10000
}
