package com.gs.zhizhigs.base.util

import java.io.File

object PhoneConfigUtils {

    /**
     * True when an su binary is found in one of the usual places.
     */
    fun isRoot(): Boolean = listOf("/system/bin/su", "/system/xbin/su", "/sbin/su", "/su/bin/su")
        .any { File(it).exists() }
}
