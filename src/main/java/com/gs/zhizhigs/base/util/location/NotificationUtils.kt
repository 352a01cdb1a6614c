package com.gs.zhizhigs.base.util.location

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Color
import android.os.Build
import com.gs.zhizhigs.R

/**
 * Creating an instance creates the channel, so getAndroidChannelNotification can be used right
 * away.
 */
class NotificationUtils : ContextWrapper {
    private var mManager: NotificationManager? = null
    private val manager: NotificationManager?
        get() {
            if (mManager == null) {
                // Looked up on first use, then cached.
                mManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            }
            return mManager
        }

    constructor(base: Context): super(base) {
        createChannels()
    }


    /**
     * 创建所有的通道 Create all the channels
     */
    private fun createChannels() {
        // Channels exist only from API 26, so nothing is created below that. Creating a channel
        // whose id already exists keeps the existing one, so repeated construction is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val mChannel = NotificationChannel(ANDROID_CHANNEL_ID, getString(R.string.app_name),
                NotificationManager.IMPORTANCE_DEFAULT)
            // Sets whether notifications posted to this channel should display notification lights
            // 设置是否应在此通道上发布的通知否应显示通知灯
            mChannel.enableLights(true)
            // Sets whether notification posted to this channel should vibrate.
            // 设置是否应在此频道上发布通知是否应振动
            mChannel.enableVibration(true)
            // Sets the notification light color for notifications posted to this
            // channel, if the device supports this feature.
            // 设置此频道上发布的通知的通知灯颜色（如果设备支持此功能）
            mChannel.lightColor = Color.RED
            // Sets whether notifications posted to this channel appear on the lockscreen or not
            // 设置此渠道上发布的通知是否出现在锁定屏幕上
            mChannel.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
            manager?.createNotificationChannel(mChannel)
        }
    }

    fun getAndroidChannelNotification(title: String, body: String): Notification.Builder {
        // This constructor requires API 26. initNotification only calls it on 26 and up.
        val builder = Notification.Builder(applicationContext,
            ANDROID_CHANNEL_ID)
        builder.setContentTitle(title)
            .setContentText(body)
            .setSmallIcon(R.mipmap.ic_logo)
            .setAutoCancel(true)
        return builder
    }
    companion object {
        /**
         * Channel settings the user changes stay tied to this id.
         */
        const val ANDROID_CHANNEL_ID = "com.gs.zhizhigs"
    }
}
