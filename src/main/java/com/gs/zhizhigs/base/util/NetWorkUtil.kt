/*
 * Process-wide lazy singleton that owns one broadcast receiver for connectivity and Wi-Fi state
 * changes and passes it the listener list. onCreate registers the receiver on the application and
 * onDestroy unregisters it, so the two calls must be paired. Android's unregisterReceiver throws
 * IllegalArgumentException for a receiver that is not registered.
 */
package com.gs.zhizhigs.base.util

import android.content.Context
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import com.gs.zhizhigs.base.base.BaseApplication

class NetWorkUtil private constructor() {

    private val filter = IntentFilter()

    private val listeners = ArrayList<NetWorkListener>()

    private val receiver = NetworkConnectChangedReceiver(listeners)

    companion object {
        // 单例对象
        private val instance: NetWorkUtil by lazy { NetWorkUtil() }

        @JvmName("netWorkUtil") fun getInstance(): NetWorkUtil = instance
    }

    init {
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION)
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION)
    }

    fun onCreate() {
        BaseApplication.instance.registerReceiver(receiver, filter)
    }

    fun onDestroy() {
        BaseApplication.instance.unregisterReceiver(receiver)
    }

    fun addNetChangeListener(function: NetWorkListener) {
        listeners.add(function)
    }

    fun removeNetChangeListener(function: NetWorkListener) {
       listeners.remove(function)
    }

    fun removeAll() {
        listeners.clear()
    }

    /**
     * Checks the active network only at call time; with no active network the result is false.
     */
    fun isNetWork(context: Context): Boolean {
        val connManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val mNetwork = connManager.activeNetworkInfo
        return mNetwork?.isConnected ?: false
    }

}
