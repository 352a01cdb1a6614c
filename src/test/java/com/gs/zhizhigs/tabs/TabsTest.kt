/*
 * Exercises the home tabs under Robolectric: the camera map and player, service collections, live
 * rooms and pushing, and the attachment reader. Most tests log in as one phone number, switch tabs
 * by clicking tab views, and follow started activities with next, while clickText and findText
 * locate visible text and click its nearest clickable ancestor. The Ezviz test changes
 * process-wide state, namely the default uncaught exception handler and a system property, and
 * restores both in finally. Some assertions also read the backend tables and uploads directory, so
 * UI actions are checked against the stored data.
 */
package com.gs.zhizhigs.tabs

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.baidu.mapapi.map.MapView
import com.baidu.mapapi.map.Marker
import com.ezvizuikit.open.EZUIPlayer
import com.gs.zhizhigs.AppTest
import com.gs.zhizhigs.R
import com.gs.zhizhigs.beans.home.LookGroupBean
import com.gs.zhizhigs.convenient.detail.ConvenientDetailActivity
import com.gs.zhizhigs.convenient.mylist.ConvenientListActivity
import com.gs.zhizhigs.data.userInfo
import com.gs.zhizhigs.filereader.FileReaderActivity
import com.gs.zhizhigs.home.HomeActivity
import com.gs.zhizhigs.live.LiveDetailActivity
import com.gs.zhizhigs.live.push.LivePushDetailActivity
import com.gs.zhizhigs.live.push.LivePushListActivity
import com.gs.zhizhigs.look.LookDetailActivity
import com.gs.zhizhigs.look.LookTokenUtils
import java.io.File
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The home tabs: 现场看, 便民服务 (with 收藏), 直播间, 执法进行时 and the file reader. */
class TabsTest : AppTest() {

    /**
     * Every test here logs in with this one account.
     */
    private val gov = "13800000001"

    @Test
    fun lookShowsCameraGroupsOnTheMapAndPlaysThePickedCamera() {
        val home = loginAs(gov)
        click(home.findViewById(R.id.tab_look))
        // Only markers are kept from the map's overlays. Each carries its LookGroupBean in the
        // extraInfo bundle under "LookInfo".
        val map = home.findViewById<MapView>(R.id.mapView_look_map).map
        val markers = map.overlays.filterIsInstance<Marker>()
        val groups = markers.map { (it.extraInfo.getSerializable("LookInfo") as LookGroupBean).groupName }
        // The group without coordinates gets neither a marker nor a label.
        assertEquals(listOf("竹秀村", "垄上村", "北垞村"), groups)
        // One info window per marker, so the group without coordinates adds no label either.
        assertEquals(3, map.infoWindows.size)

        // Index 1 is the second group in overlay order. Its click opens a dialog listing that
        // group's cameras.
        map.performMarkerClick(markers[1])
        settle()
        val sheet = dialogRoot(home)
        assertTrue(texts(sheet).containsAll(listOf("垄上村", "可看监控2个", "垄上村监控01", "垄上村监控02")))
        // The camera is clicked only after the background token fetch has set the token.
        awaitEzvizToken()
        clickText(sheet, "垄上村监控02")
        val detail = next(home, LookDetailActivity::class.java)
        assertTrue(texts(detail).contains("垄上村监控02"))
        val player = detail.findViewById<EZUIPlayer>(R.id.lookDetail_player)
        assertEquals(1, player.status) // playing
        assertTrue(texts(player).contains("ezopen://open.ys7.com/C42712951/3.live"))
    }

    @Test
    fun aRefusedEzvizRequestLeavesTheTokenUnsetAndTellsTheCallerWithoutACrash() {
        val uncaught = ArrayList<Throwable>()
        // Keeps the current handler and property so finally can put them back. The replacement
        // handler collects throwables from any thread under a lock.
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        val openApi = System.getProperty("zhizhigs.ezviz_open_url")
        Thread.setDefaultUncaughtExceptionHandler { _, e -> synchronized(uncaught) { uncaught.add(e) } }
        System.setProperty("zhizhigs.ezviz_open_url", backend.url) // no Ezviz paths there: 404
        try {
            // Snapshots the live threads, then joins the new ones named "Thread-" for up to 10 s
            // each, so the background request has ended before the checks run.
            val before = Thread.getAllStackTraces().keys
            LookTokenUtils.getToken()
            (Thread.getAllStackTraces().keys - before).filter { it.name.startsWith("Thread-") }.forEach { it.join(10_000) }
            assertEquals(emptyList<Throwable>(), synchronized(uncaught) { uncaught.toList() })
            val answer = LinkedBlockingQueue<String>()
            // The callback reports the HTTP code. poll waits up to 10 s and returns null on
            // timeout, which then fails the assertEquals.
            LookTokenUtils.cloaseDeviceEncrypt { code, _ -> answer.put(code) }
            assertEquals("404", answer.poll(10, TimeUnit.SECONDS))
            assertTrue(userInfo.ezAccessToken.accessToken.isBlank())
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler)
            System.setProperty("zhizhigs.ezviz_open_url", openApi)
        }
    }

    @Test
    fun collectingAServiceThenUncollectingItLeavesMyCollectionsAsTheyWere() {
        // Collecting and then uncollecting the same service must leave the collection list with
        // only its seeded entry.
        val home = loginAs(gov)
        click(home.findViewById(R.id.tab_convenient))
        assertTrue(texts(home).containsAll(listOf("全部", "户籍办理", "社保医保", "婚育服务", "居民身份证办理")))
        clickText(home.window.decorView, "居民身份证办理")
        val detail = next(home, ConvenientDetailActivity::class.java)
        click(detail.findViewById(R.id.convenientDetail_shouChang))
        assertTrue(detail.findViewById<View>(R.id.convenientDetail_yiShouChang).isShown)

        click(home.findViewById(R.id.tab_mine))
        clickText(home.window.decorView, "收藏")
        val list = next(home, ConvenientListActivity::class.java)
        // The seeded collection comes first and the newly collected service follows it.
        assertEquals(listOf("医保报销", "居民身份证办理"), names(list))

        clickText(list.findViewById(R.id.convenientList_recycler), "居民身份证办理")
        val fromList = next(list, ConvenientDetailActivity::class.java)
        // Clicking the collected marker uncollects the service and shows the collect button again.
        click(fromList.findViewById(R.id.convenientDetail_yiShouChang))
        assertTrue(fromList.findViewById<View>(R.id.convenientDetail_shouChang).isShown)
        clickText(home.window.decorView, "收藏")
        assertEquals(listOf("医保报销"), names(next(home, ConvenientListActivity::class.java)))
    }

    @Test
    fun liveRoomsLabelOnlyARoomWithAPlayingPusherAndPlayThePickedPusher() {
        // A room's live label is shown only when one of its pushers is playing.
        val home = loginAs(gov)
        click(home.findViewById(R.id.tab_live))
        val rooms = home.findViewById<RecyclerView>(R.id.recycler_live)
        assertTrue(liveLabelShown(rooms, "城管执法直播间"))
        assertFalse(liveLabelShown(rooms, "市场监管直播间"))

        clickText(rooms, "城管执法直播间")
        val detail = next(home, LiveDetailActivity::class.java)
        assertEquals("李干事", detail.findViewById<TextView>(R.id.liveDetail_pusher).text.toString())
        assertEquals("直播中", detail.findViewById<TextView>(R.id.liveDetail_state).text.toString())
        // Picking another pusher in the dialog switches both the shown name and the state to that
        // pusher.
        click(detail.findViewById(R.id.liveDetail_pick))
        clickText(dialogRoot(detail), "王主任")
        assertEquals("王主任", detail.findViewById<TextView>(R.id.liveDetail_pusher).text.toString())
        assertEquals("未开播", detail.findViewById<TextView>(R.id.liveDetail_state).text.toString())
    }

    @Test
    fun livePushIsReportedAsPlayingThenEnded() {
        // Reaches the push screen through the mine tab. Each click on the push button toggles the
        // state from not started to live, then to ended.
        val home = loginAs(gov)
        click(home.findViewById(R.id.tab_mine))
        clickText(home.window.decorView, "执法进行时")
        val list = next(home, LivePushListActivity::class.java)
        assertTrue(texts(list).containsAll(listOf("城管执法直播间", "市场监管直播间")))
        clickText(list.window.decorView, "市场监管直播间")
        val push = next(list, LivePushDetailActivity::class.java)
        val state = push.findViewById<TextView>(R.id.livePushDetail_state)
        assertEquals("未开播", state.text.toString())

        click(push.findViewById(R.id.livePushDetail_push))
        assertEquals("直播中", state.text.toString())
        click(home.findViewById(R.id.tab_live))
        // While pushing, this room's label also appears on the live tab.
        assertTrue(liveLabelShown(home.findViewById(R.id.recycler_live), "市场监管直播间"))

        click(push.findViewById(R.id.livePushDetail_push))
        assertEquals("已结束", state.text.toString())
        // Ending the push stores isPlay -1 for the user with id 3.
        assertEquals(-1, backend.table("apparitorUsers").first { it.get("id").asInt == 3 }.get("isPlay").asInt)
    }

    @Test
    fun anAttachmentIsDownloadedAndShownInTheReader() {
        val reader = openAttachment("居民身份证办理", "idcard-guide.pdf")
        assertTrue(texts(reader.findViewById<View>(R.id.fileReader_reader)).contains("idcard-guide.pdf"))
        assertFalse(reader.findViewById<View>(R.id.fileReader_noFile).isShown)
    }

    @Test
    fun aMissingAttachmentShowsNoFile() {
        // Deletes the uploaded file before opening the service, so its download fails and the
        // reader shows the no-file view.
        File(backend.uploads, "guide/birth-guide.pdf").delete()
        val reader = openAttachment("生育登记", "birth-guide.pdf")
        assertTrue(reader.findViewById<View>(R.id.fileReader_noFile).isShown)
    }

    /**
     * Opens the service's detail, checks that its first attachment row names file, clicks that
     * row's look button and returns the reader it starts.
     */
    private fun openAttachment(service: String, file: String): FileReaderActivity {
        val home = loginAs(gov)
        click(home.findViewById(R.id.tab_convenient))
        clickText(home.window.decorView, service)
        val detail = next(home, ConvenientDetailActivity::class.java)
        val row = detail.findViewById<RecyclerView>(R.id.convenientDetail_file).getChildAt(0)
        assertEquals(file, row.findViewById<TextView>(R.id.text_item_fileName).text.toString())
        click(row.findViewById(R.id.text_item_fileLook))
        return next(detail, FileReaderActivity::class.java)
    }

    /** The token that Home fetched in the background from the Ezviz token service stand-in. */
    private fun awaitEzvizToken() {
        // Polls every 10 ms for up to 10 s. check throws IllegalStateException with "no Ezviz
        // token" once the deadline passes.
        val deadline = System.currentTimeMillis() + 10_000
        while (userInfo.ezAccessToken.accessToken.isBlank()) {
            check(System.currentTimeMillis() < deadline) { "no Ezviz token" }
            Thread.sleep(10)
        }
    }

    /**
     * first throws if no attached room row has the title. isShown is false when the label or any
     * ancestor is not visible.
     */
    private fun liveLabelShown(rooms: RecyclerView, title: String): Boolean =
        (0 until rooms.childCount).map { rooms.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.text_item_live_title).text.toString() == title }
            .findViewById<View>(R.id.text_item_live_state).isShown

    /**
     * Returns the service names of the attached rows in child order.
     */
    private fun names(list: FragmentActivity): List<String> {
        val recycler = list.findViewById<RecyclerView>(R.id.convenientList_recycler)
        return (0 until recycler.childCount).map { recycler.getChildAt(it).findViewById<TextView>(R.id.convenient_name).text.toString() }
    }

    /**
     * Takes the last DialogFragment in the fragment manager's list and throws through !! if it has
     * no dialog or window.
     */
    private fun dialogRoot(activity: FragmentActivity): View =
        activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().last().dialog!!.window!!.decorView

    /** Clicks the nearest clickable view around the shown text under [root]. */
    private fun clickText(root: View, text: String) {
        // Climbs from the matched view through its parents until one has click listeners, for
        // example a row layout that wraps the text. It throws if no matching text is shown or if
        // no ancestor is clickable.
        var view: View? = findText(root, text) ?: error("\"$text\" is not shown")
        while (view != null && !view.hasOnClickListeners()) view = view.parent as? View
        click(view ?: error("\"$text\" is not clickable"))
    }

    /**
     * Searches depth-first and skips any subtree that is not shown, returning the first TextView
     * whose text equals text exactly, in child order.
     */
    private fun findText(view: View, text: String): View? = when {
        !view.isShown -> null
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { findText(view.getChildAt(it), text) }.firstOrNull()
        else -> null
    }
}
