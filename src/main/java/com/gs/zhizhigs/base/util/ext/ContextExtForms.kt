@file:JvmName("ContextExtForms")

package com.gs.zhizhigs.base.util.ext

import android.content.Context

/**
 * The call forms of statusBarHeight.
 */
@JvmName("statusBarHeightOf")
fun Context.getStatusBarHeight(): Int = statusBarHeight

fun getStatusBarHeight(context: Context): Int = context.statusBarHeight
