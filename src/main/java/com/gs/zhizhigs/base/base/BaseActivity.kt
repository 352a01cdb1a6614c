/*
 * Base for the app's screens. It registers itself with ActivityManager, locks portrait
 * orientation, forwards resume and pause to JPush, supplies push-style fragment animations and
 * manages one loading dialog with an optional timeout. Below API 23, setContentView nests the
 * screen's layout inside a container and adds an overlay view over the status bar. There,
 * setDarkMode and setLightMode animate that overlay's alpha, while on newer systems they set
 * window flags. Subclasses supply only the layout id from setContentViewId, which onCreate passes
 * to setContentView after registering.
 */
package com.gs.zhizhigs.base.base

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import cn.jpush.android.api.JPushInterface
import com.gs.zhizhigs.R
import com.gs.zhizhigs.base.ui.widget.LoadingDialog
import com.gs.zhizhigs.base.util.CountDown
import com.gs.zhizhigs.base.util.CustomCountDownTimer
import com.gs.zhizhigs.base.util.ext.statusBarHeight
import com.gs.zhizhigs.base.util.ext.log
import me.yokeyword.fragmentation.SupportActivity
import me.yokeyword.fragmentation.anim.FragmentAnimator

abstract class BaseActivity : SupportActivity(), CountDown {
    val handler: Handler by lazy { Handler() }

    companion object {
        /**
         * True below API 23, where SYSTEM_UI_FLAG_LIGHT_STATUS_BAR does not exist, so the status
         * bar shade is drawn by a view instead of by system flags.
         */
        @get:SuppressLint("ObsoleteSdkInt")
        val needStatusBar: Boolean by lazy { Build.VERSION.SDK_INT < Build.VERSION_CODES.M }
    }

    private var barView: View? = null

    private var loadingDialog: LoadingDialog? = null

    private var showAnimator: ValueAnimator? = null

    abstract fun setContentViewId(): Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets the layout extend under the status bar, which the overlay view and the flags set in
        // setDarkMode and setLightMode rely on.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        ActivityManager.instance.addActivity(this)


        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        setContentView(setContentViewId())

    }

    override fun onResume() {
        super.onResume()
        JPushInterface.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        JPushInterface.onPause(this)
    }

    override fun onDestroy() {
        // Dismissed before the activity goes away so the dialog's window does not outlive it.
        if (loadingDialog != null && loadingDialog!!.isShowing) {
            loadingDialog!!.dismiss()
        }
        // Also left when the system destroys it without finish(), e.g. to recreate it.
        ActivityManager.instance.removeActivity(this)
        super.onDestroy()
    }

    override fun onBackPressedSupport() {
        // Popping the last remaining fragment would leave the activity empty, so the activity
        // finishes instead.
        if (supportFragmentManager.backStackEntryCount > 1) {
            pop()
        } else {
            finish()
        }
    }

    override fun finish() {
        if (loadingDialog != null && loadingDialog!!.isShowing) {
            loadingDialog!!.dismiss()
        }
        super.finish()
        ActivityManager.instance.removeActivity(this)
    }

    private fun addStatusBarBg() {
        barView = View(this)
        barView!!.run {
            setBackgroundResource(R.color.gray_40_bg)
            alpha = 0.0f
            // The height matches the status bar and alpha starts at 0, so the overlay stays
            // invisible until setLightMode animates it up.
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, this@BaseActivity.statusBarHeight)
            this@BaseActivity.findViewById<FrameLayout>(R.id.root).addView(barView!!)
        }
        showAnimator = ValueAnimator.ofFloat(0.0f, 1.0f)
        // One 1000 ms animator from 0 to 1 serves both modes, and each mode maps the fraction to
        // alpha in its own listener.
        showAnimator!!.duration = 1000
    }

    override fun setContentView(layoutResID: Int) {
        if (needStatusBar) {
            super.setContentView(R.layout.activity_root_container)
            // attachToRoot is true, so the inflated layout is added into root beneath the overlay
            // added next.
            layoutInflater.inflate(layoutResID, findViewById<FrameLayout>(R.id.root), true)
            addStatusBarBg()
        } else {
            super.setContentView(layoutResID)
        }
        // Every screen starts in dark mode; on devices below API 23 this returns at once because
        // the overlay alpha is still 0.
        setDarkMode()
    }

    open fun setDarkMode() {
        if (!needStatusBar) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        } else {

            //如果状态栏已经是黑色了 不做操作
            if (barView!!.alpha == 0.0f) {
                return
            }

            // Alpha is 1 minus the fraction, so 0.25 into the animation gives 0.75, fading the
            // overlay out.
            showAnimator!!.addUpdateListener { animator ->
                barView?.alpha = 1.0f - animator.animatedValue as Float
            }
            showAnimator!!.start()

        }
    }

    open fun setLightMode() {
        if (!needStatusBar) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // The light status bar flag gives dark icons on a light bar.
                window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            } else {
                window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            }
        } else {
            //如果状态栏已经是白色了 不做操作
            if (barView!!.alpha == 1.0f) {
                return
            }

            // Alpha follows the fraction directly, fading the overlay in from 0 to 1.
            showAnimator?.addUpdateListener { animator -> barView?.alpha = animator.animatedValue as Float }
            showAnimator?.start()
        }
    }

    /**
     * Callback of CountDown, the interface this activity hands to the timer below; it closes a
     * dialog that stayed open too long.
     */
    override fun finishInvoke() {
        log("********LoadingDialog 加载超时********")
        hideLoadingDialog()
    }


    private var timer = CustomCountDownTimer<BaseActivity>(20, this)
    fun showLoadingDialog(msg: String = "正在加载", autoClose: Boolean = true) {
        log("********LoadingDialog 启动加载框********")
        // A finishing activity shows no dialog and leaves the timer untouched.
        if (isFinishing) return
        if (loadingDialog == null) {
            // The dialog is built and shown on the UI thread, so callers may use this from a
            // background thread; the field is assigned only inside this posted block.
            runOnUiThread {
                loadingDialog = LoadingDialog(this)
                loadingDialog?.setMessage(msg)
                loadingDialog?.setOnDismissListener(null)
                if (!loadingDialog!!.isShowing) {
                    loadingDialog?.show()
                }
            }
        } else {
            runOnUiThread {
                loadingDialog?.setMessage(msg)
                if (!(loadingDialog?.isShowing == true)) {
                    loadingDialog?.show()
                }
            }
        }

        // Cancelling before starting restarts the countdown on every call; with autoClose false,
        // any earlier countdown is stopped and the dialog stays until hideLoadingDialog.
        timer.cancel()
        if (autoClose) {
            timer.start()
        }

    }

    fun hideLoadingDialog() {
        log("********LoadingDialog 结束加载框********")
        runOnUiThread {
            // Skipped while finishing, since finish() and onDestroy already dismiss the dialog.
            if (loadingDialog != null && !isFinishing && loadingDialog!!.isShowing) {
                loadingDialog!!.dismiss()
            }
        }
    }

    override fun onCreateFragmentAnimator(): FragmentAnimator {
        val fragmentAnimator = FragmentAnimator()
        // Push-right animations play when a fragment opens or closes, and push-left ones when
        // returning through the back stack.
        fragmentAnimator.setEnter(R.anim.push_right_in)
        fragmentAnimator.setExit(R.anim.push_right_out)
        fragmentAnimator.setPopEnter(R.anim.push_left_in)
        fragmentAnimator.setPopExit(R.anim.push_left_out)
        return fragmentAnimator
    }

    fun showLoadingDialog() {
        showLoadingDialog(autoClose = true)
    }

    fun showLoadingDialog(s: String) {
        showLoadingDialog(s, true)
    }
}
