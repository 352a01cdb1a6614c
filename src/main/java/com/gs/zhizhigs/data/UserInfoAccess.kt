@file:JvmName("UserInfoAccess")

package com.gs.zhizhigs.data

/**
 * The call forms of the shared userInfo.
 */
fun Any.getUserInfo(): UserInfo = userInfo

@JvmName("userInfoOf")
fun getUserInfo(any: Any): UserInfo = any.userInfo
