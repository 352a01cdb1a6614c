package cn.selvivan.khttp

import retrofit2.Call

/**
 * 构建请求并发送
 */
inline fun <reified T> http(init: Request<T>.() -> Unit) {
    val request = Request<T>()
    init.invoke(request)
    val call = HttpClient.instance().createCall(request)
    // Reified T provides the response class that SimpleCall needs at runtime.
    request.enqueue(SimpleCall<T>(T::class.java, call))
}
