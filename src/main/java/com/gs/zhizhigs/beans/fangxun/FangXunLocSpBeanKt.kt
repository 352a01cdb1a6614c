@file:JvmName("FangXunLocSpBeanKt")

package com.gs.zhizhigs.beans.fangxun

import com.gs.zhizhigs.gsDBManager

fun getFangXunLocSpBean(phone: String): FangXunLocSpBean? {
    val spBean = phone.gsDBManager.where(FangXunLocSpBean::class.java).equalTo(FangXunLocSpBean::phoneNo.name, phone).findFirst()
    return if (spBean != null){
        // Returns a detached copy, so it can be edited outside a transaction.
        phone.gsDBManager.copyFromRealm(spBean)
    }else{
        null
    }
}
