/*
 * Returns the raw response body unchanged; a null body throws NullPointerException.
 */
package cn.selvivan.khttp.converter

import okhttp3.ResponseBody
import java.lang.reflect.Type

/**
 * 默认ResponseBody转换器
 */
class DefaultResponseConverter : Converter<ResponseBody?, Any> {
  override fun convert(value: ResponseBody?, returnType: Type): Any {
    return value!!
  }
}
