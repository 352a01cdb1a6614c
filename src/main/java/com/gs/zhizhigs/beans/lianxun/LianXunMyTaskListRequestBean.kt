package com.gs.zhizhigs.beans.lianxun

import com.gs.zhizhigs.base.http.BaseRequest

/**
 * Task list query filtered by PatrolType, Status and an optional PatrolUserId; pageSize defaults
 * to 10000.
 */
class LianXunMyTaskListRequestBean : BaseRequest() {
	var PatrolType: Int = 0
	var Status: Int = 0
	var PatrolUserId: Int? = null
	var pageSize: Int = 10000
}
