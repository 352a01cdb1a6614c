/*
 * Task-method request fields; defaults are userLevel -1 and pageSize 1000.
 */
package com.gs.zhizhigs.beans.lianxun

import com.gs.zhizhigs.base.http.BaseRequest

class LianXunTaskMethodRequestBean: BaseRequest() {
    var userLevel = -1
    var pageSize = 1000
}
