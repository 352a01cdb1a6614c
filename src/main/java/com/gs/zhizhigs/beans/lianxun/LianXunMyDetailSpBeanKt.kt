package com.gs.zhizhigs.beans.lianxun

import com.gs.zhizhigs.gsDBManager

fun getLianXunMyDetailBean(taskId: Int):LianXunMyDetailSpBean?{
	val sp = taskId.gsDBManager.where(LianXunMyDetailSpBean::class.java).equalTo("taskId", taskId).findFirst()
	if (sp != null){
		// The unmanaged copy can be edited outside a transaction, then saved with update().
		return taskId.gsDBManager.copyFromRealm(sp)
	}
	return null
}
