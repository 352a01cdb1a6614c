// Stand-in for Anko's dimension helpers: dp/sp to pixels and back, using the receiver's display metrics.
@file:Suppress("DEPRECATION")

package org.jetbrains.anko

import android.content.Context
import android.view.View

fun Context.dip(value: Int): Int = dip(value.toFloat())

fun Context.dip(value: Float): Int = (value * resources.displayMetrics.density).toInt()

fun Context.sp(value: Float): Int = (value * resources.displayMetrics.scaledDensity).toInt()

fun Context.px2dip(px: Int): Float = px.toFloat() / resources.displayMetrics.density

fun View.dip(value: Int): Int = context.dip(value)

fun View.dip(value: Float): Int = context.dip(value)

fun View.sp(value: Float): Int = context.sp(value)

fun View.px2sp(px: Int): Float = px.toFloat() / resources.displayMetrics.scaledDensity
