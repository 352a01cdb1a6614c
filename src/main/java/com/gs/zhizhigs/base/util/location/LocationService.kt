/*
 * Wraps one shared Baidu LocationClient for the app, created once through getInstance and
 * configured with a fixed default option. Callers register listeners, then call start and stop to
 * control continuous location updates. Foreground location depends on a notification, so
 * initNotification has to run before startLocForeground or startLocInForeground can do anything.
 * The locForeground flag is changed only by startLocForeground and stopLocForeground.
 */
package com.gs.zhizhigs.base.util.location

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption
import com.gs.zhizhigs.R

/**<p>LocationService(定位SDK核心类)</p>
 */
class LocationService
/**
 * 引入单例模式
 */
private constructor(
        /**
         * 上下文
         */
        locationContext: Context
) {

    /**
     * 定位客户端
     */
    private var client: LocationClient? = null
    /**
     * 判断是否处于前台
     */
    var locForeground: Boolean = false

    // Stays null until initNotification runs, and the foreground methods do nothing while it is
    // null.
    private var notification: Notification? = null

    // Property initializers run in declaration order, so client is still null here and a new
    // client is created with the default option.
    init {
        //必须初始化
        if (client == null) {
            // This keeps the constructor's context for the lifetime of the singleton.
            client = LocationClient(locationContext)
            if (client != null) {
                //设置默认参数
                client!!.setLocOption(defaultLocationClientOption)
            }
        }
    }

    /**
     * 默认定位参数
     *
     * @return DefaultLocationClientOption
     */
    private val defaultLocationClientOption: LocationClientOption
        get() {
            //实例化LocationClientOption
            val mOption = LocationClientOption()

            //设置定位模式
            //LocationMode.Hight_Accuracy：高精度；
            //LocationMode. Battery_Saving：低功耗；
            //LocationMode. Device_Sensors：仅使用设备；
            mOption.locationMode = LocationClientOption.LocationMode.Hight_Accuracy

            //设置返回经纬度坐标类型
            //gcj02：国测局坐标；
            //bd09ll：百度经纬度坐标；
            //bd09：百度墨卡托坐标；
            mOption.coorType = "bd09ll"

            // 设置是否使用gps
            mOption.openGps = true

            //设置发起定位请求的间隔，int类型，单位ms
            mOption.scanSpan = 1000

            //设置是否需要地址信息
            mOption.setIsNeedAddress(true)

            //设置是否需要地址描述
            mOption.setIsNeedLocationDescribe(true)

            //设置是否需要设备方向结果
            mOption.setNeedDeviceDirect(true)

            //设置是否需要周边POI信息
            mOption.setIsNeedLocationPoiList(true)

            // 设置是否需要最新版本的地址信息
            mOption.setNeedNewVersionRgc(true)

            // Each read builds a new option, so a caller that edits one returned object does not
            // change the defaults. With scanSpan set to 1000 ms, a started client asks for a fix
            // about once per second.
            return mOption
        }

    /**
     * 设置定位参数包括：定位模式（高精度、低功耗、仅设备）、返回坐标类型、是否打开GPS等等
     *
     * @param mOption 定位依赖参数集合
     * @return 始终返回false
     */
    fun setLocationOption(mOption: LocationClientOption?): Boolean {
        var isSuccess = false
        if (mOption != null) {
            // A running client is stopped before the new option is applied and is not started
            // again, so the caller must call start afterwards to resume updates.
            if (client != null && client!!.isStarted) {
                client?.stop()
            }
            client?.setLocOption(mOption)
        }
        return isSuccess
    }

    /**
     * 注册定位监听
     *
     * @param mListener BDLocationListener
     * @return 是否注册成功
     */
    fun registerListener(mListener: BDAbstractLocationListener?): Boolean {
        var isSuccess = false
        if (mListener != null) {
            client?.registerLocationListener(mListener)
            // This reports success whenever the listener is non-null, whether or not a client
            // exists.
            isSuccess = true
        }
        return isSuccess
    }

    fun unregisterListener(mListener: BDAbstractLocationListener?) {
        if (mListener != null) {
            client?.unRegisterLocationListener(mListener)
        }
    }

    /**
     * 启动定位
     */
    fun start() {
        // The isStarted check makes repeated start calls harmless.
        if (client != null && !client!!.isStarted) {
            client!!.start()
        }
    }

    fun stop() {
        if (client != null && client!!.isStarted) {
            client!!.stop()
        }
    }

    fun reStart() {
        // Unlike start and stop, this calls the client whether or not it is running.
        client?.restart()
    }

    /**
     * 设置可以后台定位
     *
     */
    fun startLocForeground() {
        if (notification != null) {
            // The first argument is the notification id passed to the SDK, and
            // startLocInForeground uses the same id.
            client?.enableLocInForeground(1, notification!!)
            locForeground = true
        }
    }

    /**
     * 取消可以后台定位
     *
     */
    fun stopLocForeground() {
        client?.disableLocInForeground(true)
        locForeground = false
    }

    /**
     * 开启连续定位的通知
     */
    fun startLocInForeground() {
        if (notification != null) {
            // This matches startLocForeground but leaves locForeground unchanged.
            client?.enableLocInForeground(1, notification!!)
        }
    }

    /**
     * 取消连续定位的通知
     */
    fun stopLocInForeground() {
        client?.disableLocInForeground(true)
    }

    val isStarted: Boolean
        get() = if (client != null) {
            // When no client exists, this reads as not started.
            client!!.isStarted
        } else false

    fun requestOffLineloc() {
        client?.requestOfflineLocation()
    }

    fun initNotification(ac: Context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // NotificationUtils creates its channel in its constructor, so the channel exists
            // before this builder, which is tied to that channel id, is built.
            notification = NotificationUtils(ac).getAndroidChannelNotification("智治高山","正在进行后台定位").build()
        } else {
            val builder = Notification.Builder(ac)
            // The tap intent targets the class of ac itself, so it only opens a screen when ac is
            // an Activity.
            builder.setContentIntent(PendingIntent.getActivity(ac, 0, Intent(ac,ac.javaClass), 0))
                .setContentTitle("智治高山")
                .setSmallIcon(R.mipmap.ic_logo)
                .setContentText("正在进行后台定位")
                .setWhen(System.currentTimeMillis())
            notification = builder.build()
        }
        // This applies to both branches, so the notification carries the default sound.
        notification?.defaults = Notification.DEFAULT_SOUND
    }


    companion object {

        /**
         * LocationService句柄对象(单例模式)
         */
        private var ls: LocationService? = null

        /**
         * 获取LocationService对象句柄
         *
         * @param context 上下文对象
         * @return LocationService句柄
         */
        fun getInstance(context: Context): LocationService {
            // Only the first caller's context builds the client, and contexts passed on later
            // calls are ignored.
            if (ls == null) {
                ls = LocationService(context)
            }
            if (ls != null) {
                return ls as LocationService
            } else {
                throw NullPointerException()
            }

        }
    }
}
