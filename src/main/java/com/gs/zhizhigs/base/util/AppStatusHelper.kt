/*
 * Tracks whether any activity of the application is started by counting start and stop callbacks.
 * This only works after register is called with the Application. The lazily created instance holds
 * the count, the foreground flag and one optional listener, which hears the count's 0→1 and 1→0
 * transitions.
 */
package com.gs.zhizhigs.base.util

import android.app.Activity
import android.app.Application
import android.os.Bundle

class AppStatusHelper {

    private var listener: OnAppStatusListener? = null

    /**
     * True from the first start to the last stop; it can be read without a listener.
     */
    var appFoground = false

    companion object {

        val instance: AppStatusHelper by lazy {
            AppStatusHelper()
        }
    }

    /**
     * Only one listener is kept; passing null clears it.
     */
    fun setListener(listener: OnAppStatusListener?) {
        this.listener = listener
    }

    fun register(application: Application) {
        application.registerActivityLifecycleCallbacks(callBack)
    }

    fun unregister(application: Application) {
        application.unregisterActivityLifecycleCallbacks(callBack)
    }

    private val callBack = object : Application.ActivityLifecycleCallbacks {
        // Activities started but not yet stopped. When switching from A to B, B starts (2) before
        // A stops (1), so no back/front event fires.
        var activityStartCount = 0
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        }

        override fun onActivityStarted(activity: Activity) {
            activityStartCount++
            if (activityStartCount == 1) {
                listener?.onFront()
                // The listener runs before the flag changes, so it still sees false here.
                appFoground = true
            }
        }

        override fun onActivityResumed(activity: Activity) {
        }

        override fun onActivityPaused(activity: Activity) {
        }

        override fun onActivityStopped(activity: Activity) {
            activityStartCount--
            if (activityStartCount == 0) {
                listener?.onBack()
                appFoground = false
            }
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        }

        override fun onActivityDestroyed(activity: Activity) {
        }
    }

    interface OnAppStatusListener {
        fun onFront()
        fun onBack()
    }

}
