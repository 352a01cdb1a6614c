/*
 * Starts a camera preview in demo_txVideo and pushes it live to rtmpUrl as soon as the activity is
 * created. Two buttons switch the camera and toggle the flashlight. The lifecycle overrides pause,
 * resume and destroy the video view, and onDestroy stops pushing and the preview.
 */
package com.gs.zhizhigs.base.demo

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.gs.zhizhigs.R
import com.gs.zhizhigs.base.util.ext.log
import com.tencent.rtmp.ITXLivePushListener
import com.tencent.rtmp.TXLivePushConfig
import com.tencent.rtmp.TXLivePusher
import kotlinx.android.synthetic.main.activity_demo_photo_view.*

class DemoTencentLivePushActivity : AppCompatActivity() {

    private val pushListener: ITXLivePushListener = object : ITXLivePushListener {
        override fun onPushEvent(event: Int, param: Bundle?) {
        }

        override fun onNetStatus(status: Bundle?) {
        }
    }

    val rtmpUrl = "rtmp://livepush.example/live/test01?txSecret=YOUR_TX_SECRET&txTime=5DD805FF"
    private lateinit var livePusher: TXLivePusher
    private var isLightOpen = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_demo_photo_view)
        initView()
    }

    private fun initView() {
        livePusher = TXLivePusher(this)
        val config = TXLivePushConfig()
        livePusher.setConfig(config)


        livePusher.startCameraPreview(demo_txVideo)
        // The pusher is started right after the preview on the trimmed URL. A return of -5 is only
        // logged, and button setup continues either way.
        val result = livePusher.startPusher(rtmpUrl.trim())
        if (result == -5) {
            log("startRTMPPush: license 校验失败")
        }

        btn_demo_changeCamera.setOnClickListener {
            livePusher.switchCamera()
        }
        btn_demo_openLight.setOnClickListener {
            // isLightOpen records the flash state last sent to the pusher, so each click flips it.
            isLightOpen = !isLightOpen
            livePusher.turnOnFlashLight(isLightOpen)
        }
    }

    override fun onResume() {
        super.onResume()
        demo_txVideo?.onResume()

    }

    override fun onDestroy() {
        super.onDestroy()
        demo_txVideo?.onDestroy()
        livePusher.stopPusher()
        livePusher.stopCameraPreview(true)
    }

    // The view is paused in onStop but resumed in onResume.
    override fun onStop() {
        super.onStop()
        demo_txVideo?.onPause()
    }

}
