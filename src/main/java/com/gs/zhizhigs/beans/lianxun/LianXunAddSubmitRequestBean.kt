/*
 * Submit request pairing one LianXunTaskBean with a TaskPointBean list, both non-null from
 * construction.
 */
package com.gs.zhizhigs.beans.lianxun

import com.gs.zhizhigs.base.http.BaseRequest

import java.util.ArrayList

class LianXunAddSubmitRequestBean : BaseRequest() {
	var patrol = LianXunTaskBean()
	var taskProcess = ArrayList<TaskPointBean>()
}
