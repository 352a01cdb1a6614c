/*
 * Declares the two Retrofit endpoints that createCall dispatches to. Each takes its target through
 * @Url, and the map parameters turn each entry into a query parameter or header.
 */
package cn.selvivan.khttp

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.QueryMap
import retrofit2.http.Url

interface IServer {

    /**
     * The default empty maps add no query parameters or headers.
     */
    @GET
    fun get(@Url url: String,
            @QueryMap params: Map<String, String> = HashMap(),
            @HeaderMap headerMap: Map<String, String> = HashMap()): Call<ResponseBody>


    @POST
    fun post(@Url url: String,
             @Body body: Any? = null,
             @HeaderMap headerMap: Map<String, String> = HashMap()): Call<ResponseBody>
}
