/*
 * Opens an HttpURLConnection for a URL; nothing is sent yet.
 */
package com.gs.zhizhigs.base.util

import java.net.HttpURLConnection
import java.net.URL

object InputStreamUtil {
    fun urlToHttpURLConnection(url: String): HttpURLConnection = URL(url).openConnection() as HttpURLConnection
}
