package com.gs.zhizhigs.beans.lianxun

import com.gs.zhizhigs.getGsDBManager

fun getLianXunMyDetailBean(taskId: Int):LianXunMyDetailSpBean?{
	val sp = getGsDBManager(taskId).where(LianXunMyDetailSpBean::class.java).equalTo("taskId", taskId).findFirst()
	if (sp != null){
		// The unmanaged copy can be edited outside a transaction, then saved with update().
		return getGsDBManager(taskId).copyFromRealm(sp)
	}
	return null
}
