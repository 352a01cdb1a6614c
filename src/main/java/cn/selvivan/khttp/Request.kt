/*
 * Holds one call's url, method, body and headers plus three handlers that do nothing until
 * replaced. enqueue queues a Retrofit Call and sends every HTTP response, whatever its status
 * code, to the success handler, and transport failures to the error handler. _responseGet passes
 * an outcome that has already been judged to the responseGet handler; httpGetCallback relies on
 * this.
 */
package cn.selvivan.khttp

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * One request: where it goes, what it sends, and the handlers its outcome reaches. T is the
 * response bean.
 */
class Request<T> {
    var url: String = ""
    var method: HttpMethod = HttpMethod.GET
    var body: Any? = null
    val headers: HashMap<String, String> = HashMap()

    private var onSuccess: (Response<T>?) -> Unit = {}
    private var onError: (Throwable?) -> Unit = {}
    private var onResponseGet: (Boolean, T?, String?) -> Unit = { _, _, _ -> }

    fun success(block: (Response<T>?) -> Unit) {
        onSuccess = block
    }

    fun error(block: (Throwable?) -> Unit): Request<T> {
        onError = block
        return this
    }

    fun responseGet(block: (Boolean, T?, String?) -> Unit) {
        onResponseGet = block
    }

    fun _responseGet(success: Boolean, data: T?, msg: String?) {
        onResponseGet(success, data, msg)
    }

    fun enqueue(call: Call<T>) {
        call.enqueue(object : Callback<T> {
            override fun onResponse(call: Call<T>, response: Response<T>) = onSuccess(response)

            override fun onFailure(call: Call<T>, t: Throwable) = onError(t)
        })
    }
}
