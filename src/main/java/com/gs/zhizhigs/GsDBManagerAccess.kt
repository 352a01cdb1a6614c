@file:JvmName("GsDBManagerAccess")

package com.gs.zhizhigs

import io.realm.Realm

/**
 * The call forms of the shared gsDBManager.
 */
fun Any.getGsDBManager(): Realm = gsDBManager

@JvmName("gsDBManagerOf")
fun getGsDBManager(any: Any): Realm = any.gsDBManager
