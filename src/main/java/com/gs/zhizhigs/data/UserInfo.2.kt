package com.gs.zhizhigs.data

import kotlin.properties.Delegates

/**
 * Every receiver shares this one value; reading it before any assignment throws
 * IllegalStateException.
 */
public var Any.userInfo: UserInfo by Delegates.notNull()
