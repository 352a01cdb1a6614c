/*
 * Singleton no-argument function; invoking it does nothing and returns Unit.
 */
package com.gs.zhizhigs.base.util.ext

/**
 * No-op callback.
 */
internal object OpenErrorDialogCallback : () -> Unit {
    override fun invoke() {
    }
}
