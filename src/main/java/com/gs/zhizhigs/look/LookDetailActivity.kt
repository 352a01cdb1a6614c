/*
 * Plays one monitor's stream. onCreate reads a LookBean from the intent extras, sets the EZUIKit
 * access token and gives the bean's monitorUrl to the player view, and onPrepared then starts
 * playback. The player surface is resized when the screen opens, when the window size changes and
 * when the configuration changes, so it fits portrait or landscape. onStop stops playback and
 * records whether onResume should start it again. The inner orientation detector only watches the
 * sensor while the activity is resumed.
 */
package com.gs.zhizhigs.look

import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Point
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.OrientationEventListener
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ProgressBar
import android.widget.RelativeLayout

import com.ezvizuikit.open.EZUIError
import com.ezvizuikit.open.EZUIKit
import com.ezvizuikit.open.EZUIPlayer
import com.gs.zhizhigs.R
import com.gs.zhizhigs.base.base.BaseActivity
import com.gs.zhizhigs.base.util.ext.log
import com.gs.zhizhigs.beans.home.LookBean
import com.gs.zhizhigs.component.CustomToolBar
import com.gs.zhizhigs.component.OnToolBarBackClickListener
import com.gs.zhizhigs.data.userInfo

import kotlinx.android.synthetic.main.activity_look_detail.*

import java.util.Calendar

class LookDetailActivity : BaseActivity(),WindowSizeChangeNotifier.OnWindowSizeChangedListener, EZUIPlayer.EZUIPlayerCallBack {

    private var bean:LookBean?=null
    private lateinit var mOrientationDetector:MyOrientationDetector
    private var isResumePlay=false
    override fun onCreate(savedInstanceState: Bundle?) {
        // Sensor orientation lets the screen follow the device in both directions, which drives
        // the resize path below.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
        window.setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        super.onCreate(savedInstanceState)
        intent?.also { intent ->
            intent.extras?.also {
                // Without extras the bean stays null: the title becomes "" and setUrl receives
                // null.
                bean= it.getSerializable(LookDetail_key) as LookBean?
            }
        }
        // The detector must exist before setSurfaceSize runs, because setSurfaceSize calls
        // isWideScrren on this lateinit field and would throw if it were uninitialised.
        mOrientationDetector= MyOrientationDetector(this)
        WindowSizeChangeNotifier(this,this)
        initView()
        //进入时先设置屏幕无论横屏还是竖屏
        setSurfaceSize()
    }

    private fun initView() {
        this.toolbar_lookDetail.setOnToolBarBackClickListener(object: OnToolBarBackClickListener {
            override fun onClick() {
                onBackPressedSupport()
            }
        })

        toolbar_lookDetail.titleText = bean?.monitorName?:""
        // The access token from userInfo is set before the player gets its loading view, callback
        // and URL.
        EZUIKit.setAccessToken(userInfo.ezAccessToken.accessToken)
        lookDetail_player.setLoadingView(initProgressBar())
        lookDetail_player.setCallBack(this)
        lookDetail_player.setUrl(bean?.monitorUrl)

    }

    /**
     * Builds the player's loading view: a black RelativeLayout that fills its parent, with an
     * indeterminate ProgressBar centred in it that uses R.drawable.progress.
     */
    private fun initProgressBar() :View= RelativeLayout(this).apply{
        setBackgroundColor(Color.parseColor("#000000"))
        val layout = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT)
        layoutParams=layout
        val params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT)
        params.addRule(RelativeLayout.CENTER_IN_PARENT)
        val progressBar= ProgressBar(this@LookDetailActivity)
        progressBar.indeterminateDrawable= resources.getDrawable(R.drawable.progress)
        addView(progressBar,params)

    }

    override fun onWindowSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        setSurfaceSize()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        setSurfaceSize()
    }

    /**
     * 根据横竖屏设置播放窗口的大小：竖屏时显示标题栏，横屏时隐藏标题栏并铺满全屏
     */
    private fun setSurfaceSize() {
        // Width and height come from the default display's metrics, so they change with rotation:
        // a 1080×2340 portrait screen gives setSurfaceSize(1080, 0), and the same screen in
        // landscape gives (2340, 1080).
        var dm=DisplayMetrics()
        val wm=windowManager
        wm.defaultDisplay.getMetrics(dm)
        // Wide-screen is decided by comparing the display size, not by the detector's last sensor
        // angle.
        if (!mOrientationDetector.isWideScrren()){
            toolbar_lookDetail.visibility=View.VISIBLE
            lookDetail_player.setSurfaceSize(dm.widthPixels,0)
        }else{
            toolbar_lookDetail.visibility=View.GONE
            lookDetail_player.setSurfaceSize(dm.widthPixels,dm.heightPixels)
        }

    }

    override fun setContentViewId(): Int= R.layout.activity_look_detail

    override fun onResume() {
        super.onResume()
        mOrientationDetector.enable()
        if (isResumePlay){
            isResumePlay=false
            lookDetail_player.startPlay()
        }


    }

    override fun onPause() {
        super.onPause()
        mOrientationDetector.disable()
    }

    override fun onStop() {
        super.onStop()
        // For any status other than 2, isResumePlay is set so the next onResume restarts playback;
        // stopPlay runs in every case.
        if (lookDetail_player.status!= 2){
            isResumePlay=true
        }
        lookDetail_player.stopPlay()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The player is released only after super.onDestroy has run.
        lookDetail_player?.also { it.releasePlayer() }
    }


    /**** 播放自己的重写 */
    override fun onPlayTime(p0: Calendar?) {

    }

    override fun onVideoSizeChange(p0: Int, p1: Int) {

    }

    override fun onPlayFail(ezuiError: EZUIError?) {

        log("=======${ezuiError?.errorString}=========")
    }

    override fun onPlaySuccess() {

    }

    override fun onPlayFinish() {

    }

    /**
     * Playback starts as soon as the player reports it is prepared; this is the first start after
     * setUrl.
     */
    override fun onPrepared() {
        lookDetail_player.startPlay()
    }

    companion object{
        const val LookDetail_key="LookDetail_key"
    }

    /**
     * Declared inner so that it can read and write the activity's requestedOrientation.
     */
    inner class MyOrientationDetector(context: Context) : OrientationEventListener(context) {
        // 手机的方向
        private var mLastOrientation = 0
        // 用于获取屏幕尺寸
        private val mWindowManager: WindowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager

        /**
         * 判断是否是宽屏
         */
        fun isWideScrren(): Boolean {
            val defaultDisplay = mWindowManager.defaultDisplay
            val point = Point()
            defaultDisplay.getSize(point)
            // A 1080×2340 display returns false; a square display also returns false because the
            // comparison is strict.
            return point.x > point.y
        }

        /**
         * Sensor angles are grouped into quarters first, so small wobbles inside one quarter
         * return early; mLastOrientation starts at 0, so the first portrait reading does nothing.
         */
        override fun onOrientationChanged(orientation: Int) {
            // 方向未变化时不重复处理
            val currentOrientation = getCurentOrientationEx(orientation)
            if (currentOrientation == mLastOrientation) {
                return
            } else {
                mLastOrientation = currentOrientation
            }

            // 判断Activity是否写了指定界面朝向
            val orientation1 = requestedOrientation
            // 指定了竖屏或横屏时，恢复为随传感器旋转
            if (orientation1 == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT || orientation1 == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                // Only a screen locked to portrait or landscape is reset; the sensor setting from
                // onCreate is left as it is.
                requestedOrientation=ActivityInfo.SCREEN_ORIENTATION_SENSOR

            }
        }

        private fun getCurentOrientationEx(orientation: Int): Int {
            var currentOrientation = 0
            // Every angle from 0 to 359 falls into exactly one quarter, e.g. 100 → 90, 200 → 180,
            // 300 → 270. ORIENTATION_UNKNOWN (-1, device flat) is below 45, so it maps to 0.
            if (orientation >= 315 || orientation < 45) {
                // 竖屏0
                currentOrientation = 0
            } else if (45 <= orientation && 134 >= orientation) {
                // 横屏90
                currentOrientation = 90
            } else if (135 <= orientation && 224 >= orientation) {
                // 反向竖屏180
                currentOrientation = 180
            } else if (225 <= orientation && 314 >= orientation) {
                // 正向横屏270
                currentOrientation = 270
            }
            return currentOrientation
        }
    }
}
