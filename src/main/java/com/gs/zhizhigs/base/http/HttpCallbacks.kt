package com.gs.zhizhigs.base.http

import cn.selvivan.khttp.Request
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Response

/**
 * The success handler that httpGet and httpPost write out, for presenters that build their Request
 * by hand: the outcome reaches the request's responseGet.
 */
fun <T> httpGetCallback(request: Request<T>): (Response<T>?) -> Unit = { response ->
    if (response != null && response.code() == 200) {
        if (response.body() == null) {
            request._responseGet(false, null, "response is null")
        } else {
            request._responseGet(response.status200(), response.body(), null)
        }
    } else {
        // For any other code, the error text is the "message" field of the error body, or empty
        // when that body is not JSON.
        request._responseGet(false, null, try {
            JSONObject(response?.errorBody()?.string() ?: "").optString("message")
        } catch (e: JSONException) { "" })
    }
}

fun <T> httpGetSuccessCallback(mRequest: Request<T>): (Response<T>?) -> Unit = httpGetCallback(mRequest)

class CIBHttpPostSuccess<T>(request: Request<T>) : (Response<T>?) -> Unit by httpGetCallback(request)
