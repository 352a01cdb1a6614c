/*
 * Turns a configured Request into a Retrofit call on one shared HttpClient. http fills the Request
 * through its init block, and createCall merges headers and routes it to an IServer method. The
 * call that comes back is wrapped in a SimpleCall and handed to the request.
 */
package cn.selvivan.khttp

import kotlin.properties.Delegates
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Retrofit

class HttpClient private constructor() {
    /**
     * Delegates.notNull makes any read before assignment throw IllegalStateException, so this must
     * be set before the first createCall.
     */
    var retrofit by Delegates.notNull<Retrofit>()

    var okHttpClient by Delegates.notNull<OkHttpClient>()

    var baseUrl by Delegates.notNull<String>()
    var myHeader = HashMap<String, String>()

    /**
     * 构建call
     */
    fun <T> createCall(request: Request<T>): Call<ResponseBody> {
        // A new IServer proxy is built from retrofit on every call.
        val iServer = retrofit.create(IServer::class.java)
        val url = request.url
        val method = request.method
        //请求体
        val body = request.body
        //设置请求头
        val headers = HashMap(myHeader)
        // Request headers are merged onto a copy of myHeader; on a repeated key the request's value
        // wins.
        if (request.headers.isNotEmpty()) {
            headers.putAll(request.headers)
        }
        // 派发请求
        return when (method) {
            // Only GET sends its body as a query map; PUT, DELETE and every other HttpMethod go
            // through IServer.post.
            HttpMethod.GET -> {
                //Retrofit 不支持get方法传递body
                //将body转成map传递给QueryMap
                val queryMap = retrofit.builder.queryMapConverter.convert(body, HashMap<String, String>()::class.java)
                println("Request = $queryMap")
                iServer.get(url, queryMap, headers)
            }
            else -> {
                println("Request = $body")
                iServer.post(url, body, headers)
            }
        }
    }

    companion object {
        private var instance: HttpClient? = null
            get() {
                // The client is built on first read and reused afterwards, so instance() gets a
                // non-null value here.
                if (field == null) {
                    field = HttpClient()
                }
                return field
            }

        fun instance(): HttpClient {
            return instance!!
        }
    }
}

/**
 * 构建请求并发送
 */
inline fun <reified T> http(init: Request<T>.() -> Unit) {
    val request = Request<T>()
    init.invoke(request)
    // This runs after init, so the url, headers and body set in the block are what createCall
    // sees.
    val call = HttpClient.instance().createCall(request)
    request.enqueue(SimpleCall<T>(T::class.java, call))
}
