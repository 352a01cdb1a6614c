@file:JvmName("GSonAccess")

package com.gs.zhizhigs.base.base

import com.google.gson.Gson

fun Any.getGSon(): Gson = gSon
