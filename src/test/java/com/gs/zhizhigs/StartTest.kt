package com.gs.zhizhigs

import android.os.Looper
import android.widget.EditText
import com.gs.zhizhigs.login.LoginActivity
import com.gs.zhizhigs.splash.SplashActivity
import java.time.Duration
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class StartTest : AppTest() {

    @Test
    fun launcherActivityLeadsToTheLoginForm() {
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val splash = launch(SplashActivity::class.java, launcher)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val login = next(splash, LoginActivity::class.java)
        assertNotNull(login.findViewById<EditText>(R.id.login_phoneNo))
    }
}
