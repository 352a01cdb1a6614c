/*
 * Serializes an object's declared fields into name=value pairs joined by '&', e.g. fields a=1 and
 * b="x" give a=1&b=x.
 */
package cn.selvivan.khttp.converter

/**
 * 默认RequestConverter转换核心，字段名=值以&拼接
 */
fun converterString(value: Any): String {
  val sb = StringBuilder()
  for ((index, field) in value.javaClass.declaredFields.withIndex()) {
    field.isAccessible = true
    sb.append(field.name)
        .append("=")
        .append(field.get(value))
    // No separator after the last field.
    if (index != value.javaClass.declaredFields.size - 1) {
      sb.append("&")
    }
  }
  return sb.toString()
}
