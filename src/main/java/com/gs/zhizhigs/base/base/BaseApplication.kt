/*
 * Configures the shared HTTP client at app start: an OkHttp client, the base url from Constant, a
 * Retrofit built on both, and the converters attached to that Retrofit. It also starts toasts and
 * the network listener, and stops the listener on terminate.
 */
package com.gs.zhizhigs.base.base

import android.app.Application
import cn.selvivan.khttp.HttpClient
import cn.selvivan.khttp.RetrofitBuilder
import cn.selvivan.khttp.builder
import cn.selvivan.khttp.converter.DefaultConverterFactory
import cn.selvivan.khttp.converter.DefaultQueryMapConverter
import com.gs.zhizhigs.base.common.Constant
import com.gs.zhizhigs.base.http.converter.HttpRequestConverter
import com.gs.zhizhigs.base.http.converter.HttpResponseConverter
import com.gs.zhizhigs.base.util.NetWorkUtil
import com.hjq.toast.ToastUtils
import okhttp3.OkHttpClient
import retrofit2.Retrofit

/**
 * Sets up what every screen relies on: the HTTP client, the toasts and the network listener.
 */
open class BaseApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        // Set first because SharePreferencesUtils reads this instance on every access and throws
        // before it is assigned.
        instance = this
        ToastUtils.init(this)
        HttpClient.instance().apply {
            okHttpClient = OkHttpClient.Builder().build()
            baseUrl = Constant.ip_url
            retrofit = Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(okHttpClient)
                .addConverterFactory(DefaultConverterFactory())
                .build()
            val responseConverter = HttpResponseConverter()
            // One converter serves both plain and encrypted responses; builder is a notNull
            // delegate, so reading it before this assignment throws.
            retrofit.builder = RetrofitBuilder(
                HttpRequestConverter(), responseConverter, responseConverter, DefaultQueryMapConverter()
            )
        }
        NetWorkUtil.getInstance().onCreate()
    }

    override fun onTerminate() {
        NetWorkUtil.getInstance().onDestroy()
        super.onTerminate()
    }

    companion object {
        lateinit var instance: BaseApplication
    }
}
