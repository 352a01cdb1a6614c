/*
 * Contract for converting a value of type F into T, given the target reflective type.
 */
package cn.selvivan.khttp.converter

import java.lang.reflect.Type

/**
 * 自定义数据转换器
 */
interface Converter<F, T> {
  fun convert(value: F, returnType: Type): T
}
