@file:JvmName("UserInfoBeanKt")

package com.gs.zhizhigs.data

import com.gs.zhizhigs.gsDBManager

/**
 * Returns an unmanaged copy, or null when no row matches. Changes persist only through update().
 */
fun String.getUserInfo(): UserInfoBean? {
    return gsDBManager.where(UserInfoBean::class.java)
        .equalTo("loginPhone", this)
        .findFirst()?.run { gsDBManager.copyFromRealm(this) }

}
