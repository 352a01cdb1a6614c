/*
 * Carries a single error message, null until set.
 */
package com.gs.zhizhigs.base.http

class Error {
    var message: String? = null
}
