/*
 * Builds and sends HTTP calls through the khttp HttpClient. httpGet and httpPost fill a Request
 * using the caller's block and wrap its call in a SimpleCall for the reified type. Each then
 * registers a success handler that turns the Retrofit response into a flag, a body and error text
 * through _responseGet, and enqueues the call. syncPost does the same setup but runs the call on
 * the calling thread and returns the body. status200 casts the body to BaseResponse, so the
 * response type must extend it.
 */
package com.gs.zhizhigs.base.http

import cn.selvivan.khttp.HttpClient
import cn.selvivan.khttp.HttpMethod
import cn.selvivan.khttp.Request
import cn.selvivan.khttp.SimpleCall

import org.json.JSONException
import org.json.JSONObject

import java.io.IOException

import retrofit2.Response

/**
 * The method is set before init runs, so the caller's block sees GET and can still overwrite it.
 */
inline fun <reified T> httpGet(init: Request<T>.() -> Unit) {
    val request = Request<T>()
    request.apply {
        method = HttpMethod.GET
        init()
    }.also {
        val call = HttpClient.instance().createCall<T>(it)
        val simpleCall: SimpleCall<T> = SimpleCall(T::class.java, call, false)
        it.success { response ->
            if (response != null && response.code() == 200) {
                if (response.body() == null) {
                    request._responseGet(false, null, "response is null")
                } else {
                    // A 200 with a body counts as success only when the body's own status200 is
                    // true; a 200 with a BaseResponse whose status says failure reports false but
                    // still passes the body on.
                    request._responseGet(response.status200(), response.body(), null)
                }
            } else {
                // For any other code, the error text is the "message" field of the error body, or
                // empty when that body is not JSON.
                request._responseGet(false, null, try {
                    JSONObject(response?.errorBody()?.string() ?: "").optString("message") ?: ""
                } catch (e: JSONException) { "" })
            }
        }
        // 这是OkHttp提供的方法，启用Cookie操作
        HttpClient.instance().okHttpClient.cookieJar()
                .loadForRequest(HttpClient.instance().retrofit.baseUrl())
        // The success handler is registered before enqueue, so it is in place before any response
        // can arrive.
        it.enqueue(simpleCall)
    }
}

inline fun <reified T> httpPost(init: Request<T>.() -> Unit) {
    val request = Request<T>()
    request.apply {
        method = HttpMethod.POST
        init()
    }.also {
        val call = HttpClient.instance().createCall<T>(it)
        val simpleCall: SimpleCall<T> = SimpleCall(T::class.java, call, false)
        it.success { response ->
            if (response != null && response.code() == 200) {
                if (response.body() == null) {
                    request._responseGet(false, null, "response is null")
                } else {
                    request._responseGet(response.status200(), response.body(), null)
                }
            } else {
                request._responseGet(false, null, try {
                    JSONObject(response?.errorBody()?.string() ?: "").optString("message") ?: ""
                } catch (e: JSONException) { "" })
            }
        }
        // 这是OkHttp提供的方法，启用Cookie操作
        HttpClient.instance().okHttpClient.cookieJar()
                .loadForRequest(HttpClient.instance().retrofit.baseUrl())
        it.enqueue(simpleCall)
    }
}

@Throws(IOException::class)
inline fun <reified T> syncPost(init: Request<T>.() -> Unit): T {
    val request = Request<T>()
    request.apply {
        method = HttpMethod.POST
        init()
    }.also {
        val call = HttpClient.instance().createCall<T>(it)
        val simpleCall: SimpleCall<T> = SimpleCall(T::class.java, call, false)
        // 这是OkHttp提供的方法，启用Cookie操作
        HttpClient.instance().okHttpClient.cookieJar()
                .loadForRequest(HttpClient.instance().retrofit.baseUrl())
        // The non-null assertion throws when Retrofit returns no body. Retrofit gives no body for
        // unsuccessful responses, so a non-2xx reply ends in an exception here rather than a
        // return value.
        return simpleCall.execute().body()!!
    }
}

/**
 * A body that is null or not a BaseResponse makes this cast throw instead of returning false.
 */
fun Response<*>.status200(): Boolean = (body() as BaseResponse).status200()
