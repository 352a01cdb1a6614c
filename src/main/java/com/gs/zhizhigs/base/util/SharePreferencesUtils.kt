/*
 * Wraps the private "zhizhigs" preferences file behind a lazy singleton; writes use apply, so they
 * reach disk asynchronously.
 */
package com.gs.zhizhigs.base.util

import android.content.Context
import com.gs.zhizhigs.base.base.BaseApplication
import com.gs.zhizhigs.base.base.gSon

/**
 * The app's key-value store; putAny keeps a value as JSON.
 */
class SharePreferencesUtils private constructor() {

    /**
     * Fetched again on each access from BaseApplication.instance, so no call may come before the
     * application's onCreate.
     */
    private val sp get() = BaseApplication.instance.getSharedPreferences("zhizhigs", Context.MODE_PRIVATE)

    companion object {
        val instance: SharePreferencesUtils by lazy { SharePreferencesUtils() }
    }

    fun getString(key: String, def: String): String = sp.getString(key, def) ?: def

    fun putString(key: String, value: String) {
        sp.edit().putString(key, value).apply()
    }

    fun getBoolean(key: String, def: Boolean): Boolean = sp.getBoolean(key, def)

    fun putBoolean(key: String, value: Boolean) {
        sp.edit().putBoolean(key, value).apply()
    }

    fun putAny(key: String, value: Any?) {
        // null is stored as "", so a later getString returns "" rather than its default.
        putString(key, if (value == null) "" else gSon.toJson(value))
    }
}
