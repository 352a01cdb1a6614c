/*
 * Adapts a call that yields a raw ResponseBody into a typed Call<T>. Cancel, request and the
 * status checks go straight to the wrapped call. Enqueue and execute run the call and turn a
 * successful body into returnType, using a converter taken from the HttpClient singleton's
 * retrofit builder; encrypt picks which converter. Failed responses pass through with their code
 * and error body, unconverted.
 */
package cn.selvivan.khttp

import java.io.IOException
import java.lang.reflect.Type
import okhttp3.Request
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SimpleCall<T>(var returnType: Type, private var call: Call<ResponseBody>, var encrypt: Boolean = false) : Call<T> {
    override fun clone(): SimpleCall<T> {
        return SimpleCall(returnType, call.clone())
    }

    override fun isCanceled(): Boolean {
        return call.isCanceled
    }

    override fun cancel() {
        call.cancel()
    }

    override fun isExecuted(): Boolean {
        return call.isExecuted
    }

    override fun request(): Request {
        return call.request()
    }

    override fun enqueue(callback: Callback<T>) {
        // Every enqueue runs a fresh clone of the wrapped call, so the same wrapper can be
        // enqueued more than once; the clone is kept, so cancel and isExecuted reach it.
        call.clone().also { call = it }.enqueue(object : Callback<ResponseBody> {

            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                val converter = if (encrypt)
                    HttpClient.instance().retrofit.builder.encryptResponseConverter
                else HttpClient.instance().retrofit.builder.responseConverter
                val result = if (response.isSuccessful) {
                    // The converter is given the full returnType, so generic types survive
                    // erasure; its result is cast to T without a check.
                    Response.success<T>(converter.convert(response.body(), returnType) as T, response.raw())
                } else {
                    // Retrofit fills errorBody for non-2xx responses, which the non-null assertion
                    // relies on.
                    Response.error<T>(response.code(), response.errorBody()!!)
                }

                // The caller gets this wrapper as its Call, not the inner clone that actually ran.
                callback.onResponse(this@SimpleCall, result)
            }

            override fun onFailure(call: Call<ResponseBody>?, t: Throwable?) {
                // A null throwable becomes a generic one, so the callback never receives null.
                callback.onFailure(this@SimpleCall, t ?: Throwable("onFailure is Error"))
            }
        })
    }

    @Throws(IOException::class)
    override fun execute(): Response<T> {
        // Like enqueue, this runs a clone and keeps it, so each execute sends a new request.
        val response = call.clone().also { call = it }.execute()
        val converter = if (encrypt)
            HttpClient.instance().retrofit.builder.encryptResponseConverter
        else HttpClient.instance().retrofit.builder.responseConverter
        return if (response.isSuccessful) {
            Response.success<T>(converter.convert(response.body(), returnType) as T, response.raw())
        } else {
            Response.error(response.code(), response.errorBody()!!)
        }
    }

}
