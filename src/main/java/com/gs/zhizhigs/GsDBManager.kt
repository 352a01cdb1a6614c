@file:JvmName("MainApplicationKt")

package com.gs.zhizhigs

import io.realm.Realm
import kotlin.properties.Delegates

/**
 * 全局Realm数据库实例
 */
var Any.gsDBManager: Realm by Delegates.notNull()
