package com.gs.zhizhigs.base.jpush

import android.content.Context
import cn.jpush.android.api.JPushInterface

/**
 * Hands JPush alias requests to JPushInterface. Each request carries a sequence number, which the
 * caller bumps before every request so that the push service can tell the answers apart.
 */
class TagAliasOperatorHelper private constructor(private val context: Context) {

    /**
     * One request: what to do (ACTION_SET), and the alias when isAliasAction is true.
     */
    class TagAliasBean {
        var action: Int = 0
        var isAliasAction: Boolean = false
        var alias: String? = null
    }

    /**
     * Only alias requests are handled; setting one passes it on under the given sequence.
     */
    fun handleAction(sequence: Int, bean: TagAliasBean) {
        if (!bean.isAliasAction) return
        when (bean.action) {
            ACTION_SET -> JPushInterface.setAlias(context, sequence, bean.alias)
        }
    }

    companion object {
        const val ACTION_SET = 2

        /**
         * The number of the last request.
         */
        var sequence = 1

        private var instance: TagAliasOperatorHelper? = null

        /**
         * One helper for the whole app, bound to the application context.
         */
        @Synchronized
        fun getInstance(context: Context): TagAliasOperatorHelper? {
            if (instance == null) {
                instance = TagAliasOperatorHelper(context.applicationContext)
            }
            return instance
        }
    }
}
