/*
 * Response wrapping a nullable list of LianXunPeopleBean entries, null until set.
 */
package com.gs.zhizhigs.beans.lianxun

import com.gs.zhizhigs.base.http.BaseResponse

import java.util.ArrayList

class LianXunPeopleResponseBean : BaseResponse(){
	var items:ArrayList<LianXunPeopleBean>? = null
}
