package com.gs.zhizhigs.beans.lianxun

import com.gs.zhizhigs.base.http.BaseRequest

/**
 * People query with userLevel and jobsLevel defaulting to -1 and pageSize to 1000.
 */
class LianXunPeopleRequestBean: BaseRequest(){
	var     userLevel = -1//    int    	 用户等级

	var     jobsLevel = -1

	var pageSize:Int = 1000
}
