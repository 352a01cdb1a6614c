/*
 * Drives the login flow end to end in Robolectric: splash routing, the agreement prompt, the login
 * form's checks, register, password reset and logout. Each test launches real activities through
 * the shared test base, taps views by id, and then reads toasts, dialogs and the next started
 * activity. Server answers come from the base's backend, whose records some tests edit before
 * acting. Most tests first set the agreement flag in shared preferences so its prompt doesn't
 * cover the form. Offline cases are made in one of two ways: by clearing the active network, or by
 * pointing the HTTP client at a local base URL for a single click.
 */
package com.gs.zhizhigs.login

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import cn.selvivan.khttp.HttpClient
import com.gs.zhizhigs.AppTest
import com.gs.zhizhigs.R
import com.gs.zhizhigs.agreed.AgreedDialogFragment
import com.gs.zhizhigs.agreed.AgreedFragment
import com.gs.zhizhigs.backend.userByPhone
import com.gs.zhizhigs.base.ui.widget.CustomDialog
import com.gs.zhizhigs.base.util.SharePreferencesUtils
import com.gs.zhizhigs.data.userInfo
import com.gs.zhizhigs.home.HomeActivity
import com.gs.zhizhigs.login.fragment.view.RegisterOrFindPwdFragment
import com.gs.zhizhigs.splash.SplashActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class LoginTest : AppTest() {

    /**
     * Launches the splash and runs the main looper one second forward, so its delayed routing
     * decision fires before the caller checks where it went.
     */
    private fun splashRoute(): Activity {
        val splash = launch(SplashActivity::class.java)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        return splash
    }

    /**
     * Looks a dialog fragment up by its tag. Null means it was never shown, which the agreement
     * test relies on for the third launch.
     */
    private fun dialog(activity: FragmentActivity, tag: String) =
        activity.supportFragmentManager.findFragmentByTag(tag) as DialogFragment?

    private fun form(login: LoginActivity, phone: String, pwd: String) {
        // Types phone, then password, then taps submit. Every check after it reads only the latest
        // toast, so each call needs its own assertion before the next.
        type(login.findViewById(R.id.login_phoneNo), phone)
        type(login.findViewById(R.id.login_pwd), pwd)
        click(login.findViewById(R.id.login_submit))
    }

    /**
     * Takes the last visible fragment that isn't a dialog, so an open picker or loading dialog is
     * never taken for the register or password page.
     */
    private fun shownFragmentView(login: LoginActivity): View =
        login.supportFragmentManager.fragments.last { it.isVisible && it !is DialogFragment }.requireView()

    /** Clicks [view] with the app's server out of reach, then checks that the loading closed and the user was told. */
    private fun clickOffline(view: View) {
        // The shared client holds one retrofit instance, so the swap affects every request made
        // during the click. The finally puts the original back even if the click throws, so later
        // steps reach the backend again.
        val client = HttpClient.instance()
        val online = client.retrofit
        client.retrofit = online.newBuilder().baseUrl("http://localhost:1/").build()
        try {
            click(view)
        } finally {
            client.retrofit = online
        }
        // Both the loading dialog and the toast must reflect the failure: the dialog is closed and
        // the network-error message is shown.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        assertEquals("网络异常，请稍后重试", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun startGoesToLoginOrStoredLoginOrOfflineRetry() {
        // With no stored session, the splash routes to login.
        next(splashRoute(), LoginActivity::class.java)

        // After a login, the stored session sends the splash straight to home.
        loginAs("13800000001")
        next(splashRoute(), HomeActivity::class.java)

        val app = org.robolectric.RuntimeEnvironment.getApplication()
        // Drops the starts queued by the two routes above, so the offline check sees only what
        // this launch starts.
        shadowOf(app).clearNextStartedActivities()
        val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network, the splash shows a retry dialog instead of routing, and it still
        // starts nothing after two seconds of looper time.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        val offline = launch(SplashActivity::class.java)
        val retry = dialog(offline, CustomDialog::class.java.name) as CustomDialog
        assertEquals("重试", retry.confirmText)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertNull(shadowOf(offline).nextStartedActivity)
    }

    @Test
    fun agreementIsAskedUntilAcceptedAndDecliningCloses() {
        val first = launch(LoginActivity::class.java)
        // Without the stored flag, the first launch asks. Declining finishes the activity and
        // leaves the flag unset.
        val asked = dialog(first, AgreedDialogFragment::class.java.name)!!
        click(asked.requireView().findViewById(R.id.cancel))
        assertTrue(first.isFinishing)
        assertFalse(SharePreferencesUtils.instance.getBoolean("agreed_key", false))

        // Confirming stores the flag, so a third launch shows no dialog at all.
        val second = launch(LoginActivity::class.java)
        click(dialog(second, AgreedDialogFragment::class.java.name)!!.requireView().findViewById(R.id.confirm))
        assertTrue(SharePreferencesUtils.instance.getBoolean("agreed_key", false))
        assertNull(dialog(launch(LoginActivity::class.java), AgreedDialogFragment::class.java.name))
    }

    @Test
    fun agreementLinkOpensTheAgreementAndBackReturns() {
        SharePreferencesUtils.instance.putBoolean("agreed_key", true)
        val login = launch(LoginActivity::class.java)
        click(login.findViewById(R.id.login_agree))
        assertTrue(login.supportFragmentManager.fragments.any { it is AgreedFragment && it.isVisible })
        // The back arrow in the agreement page's toolbar leaves that page, and the login form is
        // shown again.
        click(login.findViewById<View>(R.id.toolbar_agreed).findViewById(R.id.image_toolbar_back))
        assertTrue(login.findViewById<View>(R.id.login_submit).isShown)
    }

    @Test
    fun loginChecksTheFormAndTheServerAnswer() {
        SharePreferencesUtils.instance.putBoolean("agreed_key", true)
        val login = launch(LoginActivity::class.java)
        // A seven-digit phone fails the phone check before the password is looked at. A
        // three-character password then fails the six-or-more rule.
        form(login, "1380000", "123456")
        assertEquals("手机号为空或不正确，请输入正确的手机号", ShadowToast.getTextOfLatestToast())
        form(login, "13800000001", "123")
        assertEquals("密码为空或不正确，请输入正确的6位以上密码", ShadowToast.getTextOfLatestToast())

        // A wrong password for a known phone shows a dialog, clears the phone field and starts
        // nothing.
        form(login, "13800000001", "654321")
        assertNotNull(dialog(login, CustomDialog::class.java.name))
        assertEquals("", login.findViewById<EditText>(R.id.login_phoneNo).text.toString())
        assertNull(shadowOf(login).nextStartedActivity)

        // Gives the seeded user coordinates so the login answer carries them. The last check
        // confirms the longitude comes back as the same decimal text.
        backend.userByPhone("13800000001")!!.apply { addProperty("lon", 119.569932); addProperty("lat", 25.479355) }
        form(login, "13800000001", "123456")
        next(login, HomeActivity::class.java)
        assertEquals("王主任", userInfo.currentUserInfo!!.userName)
        assertEquals("119.569932", userInfo.currentUserInfo!!.lon.toString())
    }

    @Test
    fun registerPicksAVillageRefusesAKnownPhoneAndLogsTheNewUserIn() {
        SharePreferencesUtils.instance.putBoolean("agreed_key", true)
        val login = launch(LoginActivity::class.java)
        click(login.findViewById(R.id.login_register_new))
        val page = shownFragmentView(login)
        // The origin field opens a village picker dialog. Its row is found by its label text, not
        // by its position.
        click(page.findViewById(R.id.re_find_fromWhere))
        val villages = dialog(login, "VillagePickViewDialog")!!.dialog!!.findViewById<ViewGroup>(R.id.container)
        click((0 until villages.childCount).map { villages.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.text_content)?.text == "西村" })
        assertEquals("西村", page.findViewById<EditText>(R.id.re_find_fromWhere).text.toString())

        // A phone already in the backend is refused. A new phone moves on to the password page.
        type(page.findViewById(R.id.re_find_phoneNo), "13800000001")
        click(page.findViewById(R.id.re_find_next))
        assertEquals("该账户已注册，请前往登录", ShadowToast.getTextOfLatestToast())

        type(page.findViewById(R.id.re_find_phoneNo), "13700000007")
        click(page.findViewById(R.id.re_find_next))
        val pwdPage = shownFragmentView(login)
        type(pwdPage.findViewById(R.id.settingPwd_pwd), "abcdef")
        // The first submit is made offline and must start nothing. The second, made online,
        // registers and logs in, and the stored user carries the picked village.
        clickOffline(pwdPage.findViewById(R.id.settingPwd_goHome))
        assertNull(shadowOf(login).nextStartedActivity)
        click(pwdPage.findViewById(R.id.settingPwd_goHome))
        next(login, HomeActivity::class.java)
        assertEquals("西村", userInfo.currentUserInfo!!.villageName)
    }

    @Test
    fun resetRefusesAnUnknownPhoneAndTheNewPasswordLogsIn() {
        SharePreferencesUtils.instance.putBoolean("agreed_key", true)
        val login = launch(LoginActivity::class.java)
        click(login.findViewById(R.id.login_register_new))
        // Opening and then leaving the register page first checks that back returns to the form
        // before the reset path begins.
        login.onBackPressedSupport()
        settle()
        click(login.findViewById(R.id.login_findPwd))
        val page = shownFragmentView(login)
        // Reset reuses the register page class but hides the village row.
        assertTrue(login.supportFragmentManager.fragments.last { it.isVisible } is RegisterOrFindPwdFragment)
        assertEquals(View.GONE, page.findViewById<View>(R.id.re_find_fromWhere_li).visibility)

        // Reset is the reverse of register: an unknown phone is refused, and a known one goes on
        // to the password page.
        type(page.findViewById(R.id.re_find_phoneNo), "13700000008")
        click(page.findViewById(R.id.re_find_next))
        assertEquals("该账户尚未注册，请前往注册", ShadowToast.getTextOfLatestToast())

        type(page.findViewById(R.id.re_find_phoneNo), "13800000002")
        click(page.findViewById(R.id.re_find_next))
        val pwdPage = shownFragmentView(login)
        type(pwdPage.findViewById(R.id.settingPwd_pwd), "newpass1")
        clickOffline(pwdPage.findViewById(R.id.settingPwd_goHome))
        click(pwdPage.findViewById(R.id.settingPwd_goHome))
        next(login, HomeActivity::class.java)

        // After logout, the old password no longer logs in, so no current user is set.
        userInfo.logout()
        form(launch(LoginActivity::class.java), "13800000002", "123456")
        assertNull(userInfo.currentUserInfo)
    }

    @Test
    fun logoutSendsTheNextStartToLogin() {
        loginAs("13800000001")
        // Logout clears the stored session, so the next splash routes to login.
        userInfo.logout()
        next(splashRoute(), LoginActivity::class.java)
    }
}
