/*
 * Declares log overloads for any receiver, all with empty bodies, so calling them prints nothing.
 * It also classifies an exception as a network failure or not.
 */
package com.gs.zhizhigs.base.util.ext

import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

const val TAG = "NewlandPayment"

fun Any.log(message: String) {
}

fun Any.log(e: Exception) {
}

fun Any.log(msg: String, e: Exception) {
}

fun Any.log(tag: String, msg: String) {
}

fun Any.log(tag: String, msg: String, e: Exception) {
}

fun Any.log(tag: String, msg: String, tr: Throwable) {
}

/**
 * 判断网络连接问题
 * 均属于网络问题
 */
fun Exception.isNetworkError(): Boolean {
    // Only timeouts, refused connections and unknown hosts count as network errors, and every
    // other exception returns false.
    return this is SocketTimeoutException || this is ConnectException
            || this is UnknownHostException
}
