package com.gs.zhizhigs.base.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * Tells each listener whether the device is connected whenever the network state changes.
 */
class NetworkConnectChangedReceiver(private val listeners: ArrayList<NetWorkListener>) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val isOk = NetWorkUtil.getInstance().isNetWork(context)
        listeners.toList().forEach { it.notifyNetWorkError(isOk) }
    }
}
