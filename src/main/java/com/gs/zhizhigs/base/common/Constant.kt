package com.gs.zhizhigs.base.common

import android.os.Environment

/**
 * Server addresses come from settings (system properties), so a run points them at its own backend.
 */
object Constant {
    val ip_url_debug: String = System.getProperty("zhizhigs.ip_url_debug") ?: "http://localhost:8080/"
    val ip_url_release: String = System.getProperty("zhizhigs.ip_url_release") ?: ip_url_debug
    var ip_url: String = System.getProperty("zhizhigs.ip_url") ?: ip_url_debug

    val DOWNLOAD_APP_NAME = "zhizhigs.apk"
    val DOWNLOAD_APP_URL: String = ip_url + "v1/file/" + DOWNLOAD_APP_NAME
    val DOWNLOAD_APP_PATH = "zhizhigs/"
    val FILE_ROOT: String = Environment.getExternalStorageDirectory().absolutePath + "/"
    val DOWNLOAD_FILE_PATH: String = FILE_ROOT + "zhizhigs/download/"
}
