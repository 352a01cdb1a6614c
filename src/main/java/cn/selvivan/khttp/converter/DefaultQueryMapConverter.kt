/*
 * Turns query parameters into a string map: a Map is copied with its values stringified, and any
 * other object is read field by field through reflection; null input yields an empty map.
 */
package cn.selvivan.khttp.converter

import java.lang.reflect.Modifier
import java.lang.reflect.Type

/**
 * 默认QueryMap转换器
 */
class DefaultQueryMapConverter : Converter<Any?, Map<String, String>> {
  override fun convert(value: Any?, returnType: Type): Map<String, String> {
    val paramsMap = HashMap<String, String>()
    if (value is Map<*, *>) {
      value.entries.map {
        // Null entry values are skipped; keys must be Strings or the cast throws
        // ClassCastException.
        val paramValue = it.value ?: return@map
        paramsMap[it.key as String] = paramValue.toString()
      }
    } else {
      value?.let {
        for (field in value.javaClass.declaredFields) {
          val modifiers = Modifier.toString(field.modifiers)
          // Static fields are excluded, and null field values never become parameters.
          if (!modifiers.contains("static")) {
            val isAccess = field.isAccessible
            field.isAccessible = true
            val key = field.name
            val fieldValue = field.get(it)
            if (fieldValue != null) {
              paramsMap[key] = fieldValue.toString()
            }
            // Restores the field's original accessibility flag after reading it.
            field.isAccessible = isAccess
          }
        }
      }
    }
    return paramsMap
  }
}
