package com.gs.zhizhigs.base.base

import com.google.gson.Gson

private val gson = Gson()

/**
 * The one Gson of the app.
 */
val Any.gSon: Gson
    get() = gson
