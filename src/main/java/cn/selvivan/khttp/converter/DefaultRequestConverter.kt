/*
 * Builds a plain-text UTF-8 request body from the field string produced by converterString; a null
 * value gives an empty body.
 */
package cn.selvivan.khttp.converter

import okhttp3.MediaType
import okhttp3.RequestBody
import java.lang.reflect.Type

/**
 * 默认RequestBody转换器
 */
class DefaultRequestConverter : Converter<Any?, RequestBody> {
  override fun convert(value: Any?, returnType: Type): RequestBody {
    val mediaType = MediaType.parse("application/text;charset=UTF-8")
    return value?.let {
      RequestBody.create(mediaType, converterString(it))
    } ?: RequestBody.create(mediaType, "")
  }
}
