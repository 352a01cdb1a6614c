package com.gs.zhizhigs

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.selvivan.khttp.HttpClient
import com.gs.zhizhigs.backend.Backend
import com.gs.zhizhigs.base.base.ActivityManager
import com.gs.zhizhigs.base.util.SharePreferencesUtils
import com.gs.zhizhigs.home.HomeActivity
import com.gs.zhizhigs.login.LoginActivity
import io.realm.Realm
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf

/**
 * Base of the app's tests: the backend stand-in on the address the app is pointed at, a fresh
 * state per test, and the host's part (starting the activities the app asks for).
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    companion object {
        val backend: Backend by lazy { Backend() }
    }

    @Before
    fun resetState() {
        backend.reset()
        Realm.clearInMemoryStores()
        ActivityManager.instance.activityStack.clear()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CALL_PHONE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION
        )
    }

    private val started = ArrayList<ActivityController<out Activity>>()

    /** Ends the activities the test started, as the host does when the process goes. */
    @After
    fun destroyActivities() {
        started.asReversed().filter { !it.get().isDestroyed }.forEach { it.destroy() }
    }

    /** Runs the main looper until no HTTP call is under way and nothing is left to run. */
    fun settle(timeoutMs: Long = 10_000) {
        val deadline = System.currentTimeMillis() + timeoutMs
        val dispatcher = HttpClient.instance().okHttpClient.dispatcher()
        val looper = shadowOf(Looper.getMainLooper())
        var quiet = 0
        while (quiet < 3) {
            looper.idle()
            quiet = if (dispatcher.runningCallsCount() == 0 && looper.isIdle) quiet + 1 else 0
            check(System.currentTimeMillis() < deadline) { "the app did not settle" }
            Thread.sleep(5)
        }
    }

    fun <T : Activity> launch(cls: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(cls, intent).also { started.add(it) }.setup().get().also { settle() }

    /** Starts, as the host does, the activity that [from] asked for last; it must be a [cls]. */
    fun <T : Activity> next(from: Activity, cls: Class<T>): T {
        val intent = shadowOf(from).nextStartedActivity
        assertNotNull("${from.javaClass.simpleName} started nothing", intent)
        assertEquals(cls.name, intent.component?.className)
        return launch(cls, intent)
    }

    fun click(view: View) {
        view.performClick()
        settle()
    }

    fun type(view: View, text: String) = (view as EditText).setText(text)

    /** Logs in through the login form (the agreement already accepted) and answers Home. */
    fun loginAs(phone: String, pwd: String = "123456"): HomeActivity {
        SharePreferencesUtils.instance.putBoolean("agreed_key", true)
        val login = launch(LoginActivity::class.java)
        type(login.findViewById(R.id.login_phoneNo), phone)
        type(login.findViewById(R.id.login_pwd), pwd)
        click(login.findViewById(R.id.login_submit))
        return next(login, HomeActivity::class.java)
    }

    /** The texts of the shown TextViews under [view]. */
    fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    fun texts(activity: Activity): List<String> = texts(activity.window.decorView)

    /** The row at [position] of [list], the list laid out first if it is not yet. */
    fun row(list: RecyclerView, position: Int): View {
        if (list.findViewHolderForAdapterPosition(position) == null) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 4000)
        }
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** The positions that [list]'s adapter announces as inserted from now on, as the list view hears them. */
    fun inserts(list: RecyclerView): List<Int> = ArrayList<Int>().also { seen ->
        list.adapter!!.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                seen.addAll(positionStart until positionStart + itemCount)
            }
        })
    }
}
