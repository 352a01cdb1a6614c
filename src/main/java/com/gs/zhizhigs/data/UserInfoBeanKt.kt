@file:JvmName("UserInfoBeanKt")

package com.gs.zhizhigs.data

import com.gs.zhizhigs.getGsDBManager

/**
 * Returns an unmanaged copy, or null when no row matches. Changes persist only through update().
 */
fun String.getUserInfo(): UserInfoBean? {
    return getGsDBManager().where(UserInfoBean::class.java)
        .equalTo("loginPhone", this)
        .findFirst()?.run { getGsDBManager().copyFromRealm(this) }

}
