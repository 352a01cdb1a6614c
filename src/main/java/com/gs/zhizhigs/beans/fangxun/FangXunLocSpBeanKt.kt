@file:JvmName("FangXunLocSpBeanKt")

package com.gs.zhizhigs.beans.fangxun

import com.gs.zhizhigs.getGsDBManager

fun getFangXunLocSpBean(phone: String): FangXunLocSpBean? {
    val spBean = phone.getGsDBManager().where(FangXunLocSpBean::class.java).equalTo(FangXunLocSpBean::phoneNo.name, phone).findFirst()
    return if (spBean != null){
        // Returns a detached copy, so it can be edited outside a transaction.
        phone.getGsDBManager().copyFromRealm(spBean)
    }else{
        null
    }
}
