/*
 * Checks network connectivity at launch. If there is no connection it shows a dialog whose retry
 * button runs the check again. Otherwise it requests a set of runtime permissions, waits one
 * second, opens the home or login screen depending on the stored login phone, and finishes itself.
 */
package com.gs.zhizhigs.splash

import android.Manifest
import android.os.Bundle

import com.gs.zhizhigs.R
import com.gs.zhizhigs.base.base.BaseActivity
import com.gs.zhizhigs.base.ui.widget.CustomDialog
import com.gs.zhizhigs.base.util.NetWorkUtil
import com.gs.zhizhigs.data.userInfo
import com.gs.zhizhigs.home.HomeActivity
import com.gs.zhizhigs.login.LoginActivity
import com.tbruyelle.rxpermissions2.RxPermissions

import org.jetbrains.anko.startActivity

/**
 * 启动页
 */
class SplashActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initData()
    }

    private fun initData() {
        notifyNetWorkError(NetWorkUtil.getInstance().isNetWork(this))
    }

    /**
     * Each retry calls this method again with a fresh connectivity result, so while still offline
     * another dialog is shown. Once online, control falls through to the permission request.
     */
    fun notifyNetWorkError(isOk: Boolean) {
        if (!isOk) {//无网络连接，提示打开
            val title = getString(R.string.network_dialog_title)
            val msg = getString(R.string.network_dialog_msg)
            val dialog = CustomDialog()
            // An empty string resource leaves the dialog's own default title in place, and
            // likewise for the message below.
            if (title.isNotEmpty()) {
                dialog.setTitle(title)
            }
            if (msg.isNotEmpty()) {
                dialog.setDialogContent(msg)
            }
            dialog.setCancelText("取消")
            dialog.onCancel {
            }
            dialog.setConfirmText("重试")
            dialog.onConfirm {
                notifyNetWorkError(NetWorkUtil.getInstance().isNetWork(this))
            }
            dialog.show(this)
            // Returning here keeps the permission request and navigation from running while
            // offline.
            return
        }


        // requestEachCombined reports one combined result for all seven permissions. The
        // subscriber ignores that result and only schedules navigation.
        RxPermissions(this).requestEachCombined(
            Manifest.permission.READ_PHONE_STATE,//设备相关
            Manifest.permission.WRITE_EXTERNAL_STORAGE,//存储空间
            Manifest.permission.CALL_PHONE,//拨打电话
            Manifest.permission.CAMERA,//拍摄
            Manifest.permission.RECORD_AUDIO,//录音
            Manifest.permission.ACCESS_COARSE_LOCATION,//粗略定位
            Manifest.permission.ACCESS_FINE_LOCATION//精确定位
        ).subscribe { permission ->
            // 无论授权结果如何，延时后按登录状态跳转
            handler?.postDelayed({
                // A non-empty currentLoginPhone is treated as an existing login.
                if (userInfo.currentLoginPhone.isNotEmpty()) {
                    startActivity<HomeActivity>()
                } else {
                    startActivity<LoginActivity>()
                }
                // Finishing removes the splash screen from the back stack, so pressing back does
                // not return to it.
                finish()
            }, 1000)
        }
    }

    override fun setContentViewId(): Int = R.layout.activity_splash
}
