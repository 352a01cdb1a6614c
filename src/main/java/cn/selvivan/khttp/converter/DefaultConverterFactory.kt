/*
 * Plugs into Retrofit as a converter factory that holds no conversion logic itself: each request
 * or response body is handed to the converters held by the Retrofit instance's builder, along with
 * the declared type captured when the converter was created.
 */
package cn.selvivan.khttp.converter

import cn.selvivan.khttp.builder
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Retrofit
import java.lang.reflect.Type

/**
 * 默认转换器工厂
 */
class DefaultConverterFactory : retrofit2.Converter.Factory() {

  override fun responseBodyConverter(type: Type, annotations: Array<Annotation>?, retrofit: Retrofit): retrofit2.Converter<ResponseBody, *>? {
    return object : retrofit2.Converter<ResponseBody, Any> {

      override fun convert(body: ResponseBody): Any {
        return retrofit.builder.responseConverter.convert(body, type)
      }
    }
  }

  override fun requestBodyConverter(type: Type, parameterAnnotations: Array<Annotation>?, methodAnnotations: Array<Annotation>?, retrofit: Retrofit): retrofit2.Converter<*, RequestBody>? {
    return object : retrofit2.Converter<Any, RequestBody> {

      override fun convert(value: Any?): RequestBody? {
        // A null value is forwarded too, so the request converter decides what an absent body
        // becomes.
        return retrofit.builder.requestConverter.convert(value, type)
      }
    }
  }
}
