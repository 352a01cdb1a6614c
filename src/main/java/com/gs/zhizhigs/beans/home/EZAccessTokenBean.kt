/*
 * Holds an access token and its expiry time, which default to empty and 0.
 */
package com.gs.zhizhigs.beans.home

class EZAccessTokenBean {
    var expireTime: Long = 0
    var accessToken: String = ""
}
