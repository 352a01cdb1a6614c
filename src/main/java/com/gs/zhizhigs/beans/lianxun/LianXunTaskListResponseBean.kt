/*
 * Task-list response; items stays null when no list is set.
 */
package com.gs.zhizhigs.beans.lianxun

import com.gs.zhizhigs.base.http.BaseResponse

import java.util.ArrayList

class LianXunTaskListResponseBean : BaseResponse() {
    var items: ArrayList<LianXunTaskBean>? = null
}
