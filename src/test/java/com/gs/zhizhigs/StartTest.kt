/*
 * These tests cover the app's start: the launcher intent leading through the splash screen to the
 * login form. They also check that the activity stack keeps only the live instance after a system
 * recreate, and that an error with no details reaches the user as a network toast. Each one builds
 * its activities through AppTest or Robolectric directly.
 */
package com.gs.zhizhigs

import android.os.Looper
import android.widget.EditText
import androidx.fragment.app.Fragment
import com.gs.zhizhigs.base.base.ActivityManager
import com.gs.zhizhigs.base.util.ext.openErrorDialog
import com.gs.zhizhigs.login.LoginActivity
import com.gs.zhizhigs.splash.SplashActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class StartTest : AppTest() {

    @Test
    fun launcherActivityLeadsToTheLoginForm() {
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val splash = launch(SplashActivity::class.java, launcher)
        // The looper's clock moves on one second so work that the splash posted for that delay
        // runs before its next activity is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val login = next(splash, LoginActivity::class.java)
        assertNotNull(login.findViewById<EditText>(R.id.login_phoneNo))
    }

    @Test
    fun screenRecreatedBySystemLeavesOnlyItsNewInstanceOnTheStack() {
        // recreate destroys the first instance and builds a new one, so the stack must have
        // dropped the old entry and kept only the new one.
        val controller = Robolectric.buildActivity(LoginActivity::class.java).setup().recreate()
        assertEquals(listOf(controller.get()), ActivityManager.instance.activityStack.toList())
        controller.destroy()
    }

    @Test
    fun failureWithoutErrorOnAFragmentNoLongerShownIsANetworkToast() {
        val login = launch(LoginActivity::class.java)
        // A bare Fragment that was never attached is given no error, and the toast must still show
        // the network error text.
        Fragment().openErrorDialog(null)
        assertEquals(login.getString(R.string.network_error), ShadowToast.getTextOfLatestToast())
    }
}
