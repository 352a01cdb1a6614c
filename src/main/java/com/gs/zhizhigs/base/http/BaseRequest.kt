/*
 * Empty open type that request classes can extend; it declares no members.
 */
package com.gs.zhizhigs.base.http

open class BaseRequest
