/*
 * Context extensions and helpers: the status bar height read from the platform dimension resource,
 * toasts shown through ToastUtils or MToastUtils, and opening the dialer for a phone number.
 */
package com.gs.zhizhigs.base.util.ext

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.annotation.DrawableRes
import com.gs.zhizhigs.base.util.MToastUtils
import com.hjq.toast.ToastUtils
import org.jetbrains.anko.runOnUiThread

//region 获取顶部状态栏高度
val Context.statusBarHeight: Int
    get() {
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        // getIdentifier returns 0 when the resource is not found, so the height falls back to 0.
        return if (resourceId > 0) {
            resources.getDimensionPixelSize(resourceId)
        } else 0
    }
//endregion

//region 自定义Toast信息显示(引入第三方方式实现)@{link ToastUtils.show(message)}
/**
 * @see ToastUtils.show(message)
 */
fun customToast(message: CharSequence) = ToastUtils.show(message)
//endregion

//region 吐司信息提示框(示例类型,自定义类型可赶紧项目要求修改展示)
fun Context.mCustomToast(
        message: CharSequence,
        @DrawableRes iconResId: Int? = null,
        orientation: MToastUtils.Orientation = MToastUtils.Orientation.LAYOUT_VERTICAL) {
    // Toasts are posted to the UI thread, so this may be called from a background thread.
    runOnUiThread { MToastUtils.toast(this, message, iconResId, orientation) }
}
//endregion

//region 扩展Context拨打电话功能
/**
 * 拨打电话
 */
fun Context.callPhone(phone:String) {
    try {
        val uri = Uri.parse("tel:$phone")
        val intent = Intent()
        intent.action = Intent.ACTION_DIAL
        intent.data = uri
        startActivity(intent)
    } catch (e: Exception) {
        // Failures are only printed; the caller gets no signal that the dialer did not open.
        e.printStackTrace()
    }
}
//endregion
