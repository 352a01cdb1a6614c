package cn.selvivan.khttp

import cn.selvivan.khttp.converter.Converter
import kotlin.properties.Delegates
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Retrofit

/**
 * The converters the client uses: request bodies, responses, and the query map of a GET.
 */
class RetrofitBuilder(
    val requestConverter: Converter<Any?, RequestBody>,
    val responseConverter: Converter<ResponseBody?, Any>,
    val encryptResponseConverter: Converter<ResponseBody?, Any>,
    val queryMapConverter: Converter<Any?, Map<String, String>>
)

var Retrofit.builder: RetrofitBuilder by Delegates.notNull()
