/*
 * Turns any request value into a JSON request body using gSon. A null value still yields a body
 * with the JSON content type, but its content is an empty string.
 */
package com.gs.zhizhigs.base.http.converter

import cn.selvivan.khttp.converter.Converter

import com.gs.zhizhigs.base.base.gSon

import java.lang.reflect.Type

import okhttp3.MediaType
import okhttp3.RequestBody

class HttpRequestConverter : Converter<Any?, RequestBody> {

    override fun convert(value: Any?, returnType: Type): RequestBody {
        val contentType = MediaType.parse("application/json;charset=UTF-8")
        return value?.let {
            RequestBody.create(contentType, gSon.toJson(value))
        } ?: RequestBody.create(contentType, "")
    }
}
