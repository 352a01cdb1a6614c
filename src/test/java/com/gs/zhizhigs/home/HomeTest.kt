/*
 * Robolectric tests drive the home shell, front page, news and rural-revitalization screens, the
 * Mine menu and the banner detail by logging in through LoginActivity and then tapping views. Most
 * tests take Home from loginAs. Tests that must recreate or destroy Home keep its
 * ActivityController through loginKeepingHome. Assertions read fragment visibility, adapter
 * contents, row texts and the next activity each host was asked to start, with settle run after
 * steps that post work. Backend rows are inserted or cleared before login so the screens load that
 * data.
 */
package com.gs.zhizhigs.home

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import cn.jpush.android.api.JPushInterface
import cn.qzb.richeditor.RichEditor
import com.google.gson.JsonObject
import com.gs.zhizhigs.AppTest
import com.gs.zhizhigs.R
import com.gs.zhizhigs.agreed.AgreedActivity
import com.gs.zhizhigs.base.jpush.TagAliasOperatorHelper
import com.gs.zhizhigs.base.util.SharePreferencesUtils
import com.gs.zhizhigs.base.ui.widget.banner.BannerAdapter
import com.gs.zhizhigs.beans.home.BannerDetailBean
import com.gs.zhizhigs.convenient.mylist.ConvenientListActivity
import com.gs.zhizhigs.data.UserInfo
import com.gs.zhizhigs.effsupervision.EffsupervisionActivity
import com.gs.zhizhigs.fangxun.FangXunActivity
import com.gs.zhizhigs.home.banner.HomeBannerActivity
import com.gs.zhizhigs.home.fragment.view.ConvenientFragment
import com.gs.zhizhigs.home.fragment.view.FrontFragment
import com.gs.zhizhigs.home.fragment.view.LiveFragment
import com.gs.zhizhigs.home.fragment.view.LookFragment
import com.gs.zhizhigs.home.fragment.view.MineFragment
import com.gs.zhizhigs.home.gsinfo.GsInformationDetailActivity
import com.gs.zhizhigs.home.gsinfo.GsInformationListActivity
import com.gs.zhizhigs.home.villagerev.VillageRevDetailActivity
import com.gs.zhizhigs.home.villagerev.VillageRevListActivity
import com.gs.zhizhigs.lianxun.LianXunActivity
import com.gs.zhizhigs.live.push.LivePushListActivity
import com.gs.zhizhigs.login.LoginActivity
import com.gs.zhizhigs.oa.OAActivity
import com.gs.zhizhigs.takephoto.TakePhotoActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** Home: the five-tab shell, the front page, news, rural revitalization, the Mine menu, the banner detail. */
class HomeTest : AppTest() {
    /**
     * Login phone of the government user; its Mine greeting is 你好，王主任.
     */
    private val gov = "13800000001"
    /**
     * Login phone of the resident; its Mine greeting is 你好，张村民.
     */
    private val resident = "13900000003"

    /**
     * Home's fragments are looked up by their class name as the tag; the !! makes a missing tab
     * fail the test at once.
     */
    private fun tab(home: HomeActivity, cls: Class<out Fragment>): Fragment =
        home.supportFragmentManager.findFragmentByTag(cls.name)!!

    /**
     * Takes the first text view of each adapter position, so the result has one entry per item in
     * adapter order.
     */
    private fun rowTexts(list: RecyclerView): List<String> =
        (0 until list.adapter!!.itemCount).map { texts(row(list, it)).first() }

    /** Logs in as loginAs does, but keeps Home's controller, so that the test can destroy Home. */
    private fun loginKeepingHome(phone: String): ActivityController<HomeActivity> {
        // Pre-accepts the agreement under agreed_key so that login does not stop at the agreement
        // step.
        SharePreferencesUtils.instance.putBoolean("agreed_key", true)
        val login = launch(LoginActivity::class.java)
        type(login.findViewById(R.id.login_phoneNo), phone)
        type(login.findViewById(R.id.login_pwd), "123456")
        click(login.findViewById(R.id.login_submit))
        // The intent Login started is used to build Home by hand, so the caller owns the
        // controller and can recreate or destroy Home.
        return Robolectric.buildActivity(HomeActivity::class.java, shadowOf(login).nextStartedActivity).setup().also { settle() }
    }

    /** Each view opens its screen (the class the activity is asked to start). */
    private fun assertOpens(from: Activity, screens: Map<View, Class<*>>) = screens.forEach { (view, cls) ->
        click(view)
        // nextStartedActivity removes the start from the queue, so each click is checked only
        // against the start it caused; with no start, the null class name fails the assert.
        assertEquals(cls.name, shadowOf(from).nextStartedActivity?.component?.className)
    }

    @Test
    fun homeLoadsFiveTabsSwitchesThemTellsTheShowingTabOfTheNetworkAndSetsTheAlias() {
        val home = loginAs(gov)
        val tabs = listOf(FrontFragment::class.java, LookFragment::class.java, ConvenientFragment::class.java,
            LiveFragment::class.java, MineFragment::class.java).map { tab(home, it) }
        assertTrue(tabs.all { it.view != null })
        // Only the first tab (Front) is shown after login, and the other four are hidden.
        assertEquals(listOf(false, true, true, true, true), tabs.map { it.isHidden })

        // Tapping Mine hides Front and shows only the fifth tab.
        click(home.findViewById(R.id.tab_mine))
        assertEquals(listOf(true, true, true, true, false), tabs.map { it.isHidden })

        // Reads the visibility of the no-network strip in a tab's own toolbar.
        val strip = { f: Fragment -> f.requireView().findViewById<View>(R.id.li_toolbar_noNet).visibility }
        val net = shadowOf(home.getSystemService(ConnectivityManager::class.java))
        // The live network info is saved before it is nulled, so it can be put back below.
        val online = home.getSystemService(ConnectivityManager::class.java).activeNetworkInfo
        net.setActiveNetworkInfo(null)
        // Broadcasting CONNECTIVITY_ACTION with no active network tells the shown tab it is
        // offline.
        home.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        settle()
        assertEquals(View.VISIBLE, strip(tabs[4]))
        // The hidden Look tab keeps its strip gone, so only the showing tab reacts to the change.
        assertEquals(View.GONE, strip(tabs[1]))
        net.setActiveNetworkInfo(online)
        home.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        settle()
        // With the saved network restored and broadcast again, the Mine strip hides.
        assertEquals(View.GONE, strip(tabs[4]))

        // Reads the alias JPush was given under the helper's sequence number.
        assertEquals("zhizhigs_1", JPushInterface.aliasForSequence(TagAliasOperatorHelper.sequence))
    }

    @Test
    fun aRecreatedHomeKeepsTheShownTabAndSwitchesOn() {
        val controller = loginKeepingHome(gov)
        click(controller.get().findViewById(R.id.tab_look))
        // Recreation rebuilds Home, and the fragments are looked up again by tag on the new
        // instance.
        val home = controller.recreate().get().also { settle() }
        val tabs = listOf(FrontFragment::class.java, LookFragment::class.java, ConvenientFragment::class.java,
            LiveFragment::class.java, MineFragment::class.java).map { tab(home, it) }
        // Look, tapped before recreation, is still the only shown tab afterwards.
        assertEquals(listOf(true, false, true, true, true), tabs.map { it.isHidden })
        click(home.findViewById(R.id.tab_mine))
        assertEquals(listOf(true, true, true, true, false), tabs.map { it.isHidden })
        assertTrue("你好，王主任" in texts(home))
        // The test owns this controller, so it takes Home through its own teardown.
        controller.pause().stop().destroy()
    }

    @Test
    fun frontPageOfAGovernmentUser() {
        // Adds 17 news rows dated 2019-01-01 on top of the seeded news.
        repeat(17) { backend.insert("news", JsonObject().apply { addProperty("title", "旧闻$it"); addProperty("createTime", "2019-01-01") }) }
        val home = loginAs(gov)
        val banners = home.findViewById<RecyclerView>(R.id.front_banner).adapter as BannerAdapter
        // With banner rows in the backend, the adapter holds their three server paths in order.
        assertEquals(listOf("/upload/banner/1.png", "/upload/banner/2.png", "/upload/banner/3.png"), banners.data.map { it.img })
        assertTrue(home.findViewById<View>(R.id.front_gov_li).isShown)
        assertFalse(home.findViewById<View>(R.id.front_general_li).isShown)

        val news = home.findViewById<RecyclerView>(R.id.front_photo_recycle)
        // The backend holds more than 17 news rows, yet the front list has 16 items, so the front
        // page caps its news at 16.
        assertEquals(16, news.adapter!!.itemCount)
        // The seeded headline still heads the list, ahead of all 17 inserted rows.
        assertEquals("东村完成道路硬化工程", texts(row(news, 0)).first())
        assertOpens(home, mapOf(
            row(news, 0) to GsInformationDetailActivity::class.java,
            home.findViewById<View>(R.id.front_photo_more) to GsInformationListActivity::class.java,
            home.findViewById<View>(R.id.front_photo_mine) to TakePhotoActivity::class.java,
            home.findViewById<View>(R.id.front_villageRevitalization) to VillageRevListActivity::class.java,
            home.findViewById<View>(R.id.front_effSuper) to EffsupervisionActivity::class.java,
            home.findViewById<View>(R.id.front_oa_mine) to OAActivity::class.java,
            home.findViewById<View>(R.id.front_fanXun) to FangXunActivity::class.java,
            home.findViewById<View>(R.id.front_lianXun) to LianXunActivity::class.java))
    }

    @Test
    fun aResidentSeesTheGeneralPanelTheShortMenuAndWithNoBannersTheBundledImages() {
        // Emptying the banner table makes the front page fall back to the two images bundled in
        // the assets.
        backend.table("banners").clear()
        val home = loginAs(resident)
        val banners = home.findViewById<RecyclerView>(R.id.front_banner).adapter as BannerAdapter
        assertEquals(listOf("file:///android_asset/banner_1.png", "file:///android_asset/banner_2.png"), banners.data.map { it.img })
        // The resident sees the general panel instead of the government one, with its own set of
        // entry views.
        assertFalse(home.findViewById<View>(R.id.front_gov_li).isShown)
        assertTrue(home.findViewById<View>(R.id.front_general_li).isShown)
        assertOpens(home, mapOf(
            home.findViewById<View>(R.id.front_photo_mine_general) to TakePhotoActivity::class.java,
            home.findViewById<View>(R.id.front_villageRevitalization_general) to VillageRevListActivity::class.java,
            home.findViewById<View>(R.id.front_fanXun_general) to FangXunActivity::class.java))

        click(home.findViewById(R.id.tab_mine))
        assertTrue("你好，张村民" in texts(home))
        // The resident's menu has four rows, against six for the government user below.
        assertEquals(listOf("收藏", "我的随手拍", "用户协议与隐私政策", "退出"), rowTexts(home.findViewById(R.id.mine_menuList)))
    }

    @Test
    fun newsListAndDetail() {
        val home = loginAs(resident)
        click(home.findViewById(R.id.front_photo_more))
        val list = next(home, GsInformationListActivity::class.java)
        val rows = list.findViewById<RecyclerView>(R.id.gsInfoList_recycler)
        assertEquals(listOf("东村完成道路硬化工程", "镇里召开防汛工作部署会", "便民服务窗口延长办理时间"), rowTexts(rows))

        click(row(rows, 1))
        val detail = next(list, GsInformationDetailActivity::class.java)
        assertEquals("镇里召开防汛工作部署会", detail.findViewById<TextView>(R.id.gsInfoDetail_title).text.toString())
        // The detail's rich editor holds the news body as HTML, tags included.
        assertEquals("<p>会议部署了今年汛期的<b>值班</b>和巡查工作。</p>", detail.findViewById<RichEditor>(R.id.gsInfoDetail_content).html)

        // Scrolled down, news without content reuse the rows of news with content, and show none.
        repeat(6) { backend.insert("news", JsonObject().apply { addProperty("title", "旧闻$it"); addProperty("createTime", "2019-01-0${it + 1}") }) }
        val longList = launch(GsInformationListActivity::class.java).findViewById<RecyclerView>(R.id.gsInfoList_recycler)
        // The list is measured and laid out at 1080×250 px, so only a few rows exist as child
        // views at a time.
        longList.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(250, View.MeasureSpec.EXACTLY))
        longList.layout(0, 0, 1080, 250)
        val content = { row: View -> row.findViewById<TextView>(R.id.text_item_gsinfo_content).text.toString().trim() }
        assertEquals("东村主干道硬化全长两公里，已通车。", content(longList.getChildAt(0)))
        // Scrolling 40 × 50 = 2000 px reaches the end of the list.
        repeat(40) { longList.scrollBy(0, 50) }
        // 旧闻0, the oldest of the six new rows, is the last child shown.
        assertEquals("旧闻0", texts(longList.getChildAt(longList.childCount - 1)).first())
        // Each visible row now has empty content even though its view may have shown a seeded body
        // before.
        assertTrue((0 until longList.childCount).all { content(longList.getChildAt(it)).isEmpty() })
    }

    @Test
    fun ruralRevitalizationListAndDetail() {
        val home = loginAs(gov)
        click(home.findViewById(R.id.front_villageRevitalization))
        val list = next(home, VillageRevListActivity::class.java)
        val rows = list.findViewById<RecyclerView>(R.id.villageRevList_recycler)
        assertEquals(listOf("南村开展人居环境整治", "西村茶园带动村民增收"), rowTexts(rows))
        // The list row shows the detail's text without the HTML tags.
        assertEquals("西村新建茶园三百亩，吸纳村民就业五十余人。",
            row(rows, 1).findViewById<TextView>(R.id.text_item_gsinfo_content).text.toString().trim())

        click(row(rows, 1))
        val detail = next(list, VillageRevDetailActivity::class.java)
        assertEquals("西村茶园带动村民增收", detail.findViewById<TextView>(R.id.villageRevDetail_title).text.toString())
        // The detail shows the creation time in full, with seconds.
        assertEquals("2020-04-20 10:00:00", detail.findViewById<TextView>(R.id.villageRevDetail_time).text.toString())
        assertEquals("<p>西村新建茶园三百亩，吸纳村民就业五十余人。</p>", detail.findViewById<RichEditor>(R.id.villageRevDetail_content).html)
    }

    @Test
    fun mineMenuOfAGovernmentUserOpensItsScreensAndLogsOut() {
        val controller = loginKeepingHome(gov)
        val home = controller.get()
        click(home.findViewById(R.id.tab_mine))
        assertTrue("你好，王主任" in texts(home))
        val menu = home.findViewById<RecyclerView>(R.id.mine_menuList)
        assertEquals(listOf("五巡合一", "执法进行时", "收藏", "我的随手拍", "用户协议与隐私政策", "退出"), rowTexts(menu))
        // Rows 0 to 4 are paired with their screens by index; row 5, 退出, logs out, so it is tested
        // on its own below.
        assertOpens(home, listOf(LianXunActivity::class.java, LivePushListActivity::class.java, ConvenientListActivity::class.java,
            TakePhotoActivity::class.java, AgreedActivity::class.java).withIndex().associate { (i, cls) -> row(menu, i) to cls })

        click(row(menu, 5))
        // Logging out clears the current user and finishes Home.
        assertNull(UserInfo.instance.currentUserInfo)
        assertTrue(home.isFinishing)
        // Home also starts the login screen.
        next(home, LoginActivity::class.java)
        controller.pause().stop().destroy()
        // Home reaches destroyed only when the controller runs its lifecycle down.
        assertTrue(home.isDestroyed)
    }

    @Test
    fun bannerDetailShowsTheBeanItIsGiven() {
        val bean = BannerDetailBean().apply {
            // Type 02 is used below as the planning layout.
            type = "02"; village = "东村"; title = "规划总则"; content = "发展特色农业"
            imageList = listOf("/upload/banner/1.png", "/upload/banner/2.png")
        }
        val planning = launch(HomeBannerActivity::class.java, Intent().putExtra("bean", bean))
        // With type 02, the first three texts are the title built from the village, then the
        // bean's own title and content.
        assertEquals(listOf("东村乡村振兴战略规划", "规划总则", "发展特色农业"), texts(planning).take(3))
        // The image list has one item per imageList entry, two here.
        assertEquals(2, planning.findViewById<RecyclerView>(R.id.bannerDetail_image).adapter!!.itemCount)

        val campaign = launch(HomeBannerActivity::class.java, Intent().putExtra("bean", BannerDetailBean().apply { type = "01" }))
        // Type 01 gives a fixed toolbar title, with no village, title or images set.
        assertEquals("扫黑除恶", campaign.findViewById<TextView>(R.id.text_toolbar_title).text.toString())
    }
}
