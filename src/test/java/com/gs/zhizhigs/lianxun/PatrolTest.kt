package com.gs.zhizhigs.lianxun

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.baidu.location.BDLocation
import com.baidu.location.LocationClient
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.Marker
import com.baidu.mapapi.map.Polyline
import com.baidu.mapapi.model.LatLng
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.gs.zhizhigs.AppTest
import com.gs.zhizhigs.R
import com.gs.zhizhigs.backend.patrolRoutes
import com.gs.zhizhigs.base.util.location.LocationService
import com.gs.zhizhigs.beans.lianxun.LianXunMyDetailSpBean
import com.gs.zhizhigs.beans.lianxun.LianXunTaskBean
import com.gs.zhizhigs.beans.takephoto.LocationBean
import com.gs.zhizhigs.data.userInfo
import com.gs.zhizhigs.gsDBManager
import com.gs.zhizhigs.lianxun.addtask.LianXunAddActivity
import com.gs.zhizhigs.lianxun.detail.LianXunTaskDetailActivity
import com.gs.zhizhigs.lianxun.detail.all.LianXunAllDetailActivity
import com.gs.zhizhigs.lianxun.detail.my.LianXunMyDetailActivity
import com.gs.zhizhigs.lianxun.mytasklist.LianXunMyTaskActivity
import com.gs.zhizhigs.lianxun.report.LianXunReportActivity
import com.gs.zhizhigs.lianxun.tasklist.LianXunTaskActivity
import com.gs.zhizhigs.takephoto.add.TakePhotoAddActivity
import com.gs.zhizhigs.takephoto.add.addressmap.TakePhotoMapActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Patrol tasks (五巡合一), logged in as the patrol leader 陈队长 (user 4 of the seed data). */
class PatrolTest : AppTest() {

    @Before
    fun noFixes() {
        LocationClient.FIXES.clear()
        LocationService.getInstance(RuntimeEnvironment.getApplication()).stop()
    }

    @Test
    fun allTasksShowPendingRoutesAndRecordedTracks() {
        val list = next(openPatrol(R.id.lianXun_task), LianXunTaskActivity::class.java)
        assertEquals(listOf("东村两违巡查", "镇区定点巡逻", "南村两违巡查"), rowNames(list))

        // A fixed-point task: start, waypoint and end markers.
        clickText(list.window.decorView, "镇区定点巡逻")
        val fixed = next(list, LianXunAllDetailActivity::class.java)
        assertEquals(listOf(R.drawable.icon_start, R.drawable.icon_end, R.drawable.icon_passage),
            markers(fixed.map).map { it.icon.resourceId })
        assertTrue(texts(fixed).contains("镇前街邮政所"))

        // A town-wide task: the morning track recorded so far, with the camera fitted to it.
        clickText(list.window.decorView, "南村两违巡查")
        val town = next(list, LianXunAllDetailActivity::class.java)
        val track = lines(town.map).single()
        assertEquals(Color.YELLOW, track.color)
        assertEquals(3, track.points.size)
        assertEquals(25.48025, town.map.mapStatus.target.latitude, 1e-6)
    }

    @Test
    fun aTrackWhoseConnectionDropsSaysSo() {
        val list = next(openPatrol(R.id.lianXun_task), LianXunTaskActivity::class.java)
        try {
            backend.route("GET", "v1/Patrol/getPolyLinePointsList") { throw IllegalStateException("the connection drops") }
            clickText(list.window.decorView, "南村两违巡查")
            val town = next(list, LianXunAllDetailActivity::class.java)
            assertTrue(lines(town.map).isEmpty())
            assertTrue(texts(ShadowDialog.getLatestDialog().window!!.decorView).contains("未获取到巡逻路径"))
        } finally {
            backend.patrolRoutes()
        }
    }

    @Test
    fun endedTaskShowsItsTracksAndSummary() {
        val list = next(openPatrol(R.id.lianXun_task), LianXunTaskActivity::class.java)
        clickText(list.window.decorView, "已结束任务")
        assertEquals(listOf("西村两违巡查"), rowNames(list))
        clickText(list.window.decorView, "西村两违巡查")
        val detail = next(list, LianXunTaskDetailActivity::class.java)
        assertEquals(setOf(Color.YELLOW, Color.RED), lines(detail.map).map { it.color }.toSet())

        click(detail.findViewById(R.id.taskDetail_detail))
        val summary = texts(ShadowDialog.getLatestDialog().window!!.decorView)
        assertTrue(summary.contains("上午巡查：2026-12-08 08:30:00 - 11:20:00\n下午巡查：2026-12-08 14:00:00 - 17:10:00"))
        assertTrue(summary.contains("指派巡逻人员:陈队长"))
        assertTrue(summary.contains("上午巡逻汇报：未发现违建;\n下午巡逻汇报：劝停一处私搭棚架"))
    }

    @Test
    fun myTasksListOnlyMineAndOpenCarryingOut() {
        val mine = next(openPatrol(R.id.lianXun_myTask), LianXunMyTaskActivity::class.java)
        assertEquals(listOf("东村两违巡查", "镇区定点巡逻"), rowNames(mine))
        clickText(mine.window.decorView, "已结束任务")
        assertEquals(listOf("西村两违巡查"), rowNames(mine))
        clickText(mine.window.decorView, "待完成任务")
        clickText(mine.window.decorView, "东村两违巡查")
        next(mine, LianXunMyDetailActivity::class.java)
    }

    @Test
    fun newFixedPointTaskIsStoredAndListed() {
        val add = next(openPatrol(R.id.lianXun_addTask), LianXunAddActivity::class.java)
        type(add.findViewById(R.id.lianXunAdd_name), "海堤定点巡逻")
        pick(add, R.id.lianXunAdd_taskType, "两违巡查")
        pick(add, R.id.lianXunAdd_people, "陈队长")
        pick(add, R.id.lianXunAdd_taskMethod, "定点巡逻")
        place(add, add.findViewById(R.id.lianXunAdd_start), "高山汽车站", 25.48377, 119.5669)
        click(add.findViewById(R.id.lianXunAdd_add))
        place(add, add.findViewById(R.id.passage_item_edit), "镇前街邮政所", 25.47866, 119.57006)
        place(add, add.findViewById(R.id.lianXunAdd_end), "海堤巡查驿站", 25.47102, 119.57594)
        click(add.findViewById(R.id.task_submit))
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast())
        assertTrue(add.isFinishing)

        val stored = backend.table("patrols").last()
        assertEquals(4, stored.get("patrolUserId").asInt)
        assertEquals(2, stored.get("patrolMode").asInt)
        assertEquals("25.47102", stored.get("endLat").asString)
        assertEquals("镇前街邮政所", stored.getAsJsonArray("taskProcess")[0].asJsonObject.get("address").asString)
        val mine = next(openPatrol(R.id.lianXun_myTask), LianXunMyTaskActivity::class.java)
        assertTrue(rowNames(mine).contains("海堤定点巡逻"))
    }

    @Test
    fun newTaskFormRefusesMissingNamePatrollerOrMode() {
        val add = next(openPatrol(R.id.lianXun_addTask), LianXunAddActivity::class.java)
        val submit = add.findViewById<View>(R.id.task_submit)
        click(submit)
        assertEquals("任务名称不能为空", ShadowToast.getTextOfLatestToast())
        type(add.findViewById(R.id.lianXunAdd_name), "漏填的任务")
        click(submit)
        assertEquals("请选择带队巡逻人员", ShadowToast.getTextOfLatestToast())
        pick(add, R.id.lianXunAdd_people, "陈队长")
        click(submit)
        assertEquals("请选择巡逻方式", ShadowToast.getTextOfLatestToast())
        assertEquals(5, backend.table("patrols").size)
    }

    @Test
    fun fixFilterKeepsAccurateFixesTenToThousandMetresApart() {
        val detail = openMyTask("东村两违巡查")
        startSegment(detail)
        fixes(
            fix(0.0, radius = 50f),   // too inaccurate
            fix(0.0),                 // first fix: only remembered
            fix(0.000045),            // 5 m from it: the first point
            fix(0.00009),             // 5 m from the last point: too close
            fix(0.018),               // 2 km away: a jump
            fix(0.000495, address = null), // 50 m from the last point, with no address text
        )
        val track = lines(detail.map).single()
        assertEquals(listOf(BASE_LAT + 0.000045, BASE_LAT + 0.000495), track.points.map { it.latitude })

        // 拍照 takes the task and the last place along.
        click(detail.findViewById(R.id.myDetail_takePhoto))
        val photo = shadowOf(detail).nextStartedActivity
        assertEquals(TakePhotoAddActivity::class.java.name, photo.component?.className)
        assertEquals(1, photo.getIntExtra("lianXunId_key", 0))
        assertEquals((BASE_LAT + 0.000495).toString(), photo.getStringExtra("lianXunLat_key"))
    }

    @Test
    fun townWidePatrolRunsMorningAndAfternoonThenEnds() {
        val detail = openMyTask("东村两违巡查")
        startSegment(detail)
        fixes(fix(0.0), fix(0.000045), fix(0.0005))
        endSegment(detail, "上午正常")
        assertEquals("线路轨迹上传成功", ShadowToast.getTextOfLatestToast())
        assertEquals(2, points(1, 1).size)
        assertEquals(0, task(1).get("status").asInt)

        assertTrue(dialogTexts(detail).contains("全镇巡查-下午"))
        startSegment(detail)
        fixes(fix(0.001), fix(0.001045), fix(0.0015))
        endSegment(detail, "下午正常")
        assertEquals(2, points(1, 2).size)
        assertEquals(1, task(1).get("status").asInt)
        assertEquals("上午巡逻汇报：上午正常;\n下午巡逻汇报：下午正常", task(1).get("patrolReport").asString)

        // The ended task moves from the to-do tab to the ended tab of my tasks.
        val mine = next(openPatrol(R.id.lianXun_myTask), LianXunMyTaskActivity::class.java)
        assertFalse(rowNames(mine).contains("东村两违巡查"))
        clickText(mine.window.decorView, "已结束任务")
        assertTrue(rowNames(mine).contains("东村两违巡查"))
    }

    @Test
    fun typeFiveTaskRunsThreeSegments() {
        // Type-5 tasks are not in the menu's lists (they ask for type 1), so the screen is opened with the
        // task the way a list row opens it.
        loginAs("13800000004")
        val row = Gson().fromJson(task(5), LianXunTaskBean::class.java)
        val detail = launch(LianXunMyDetailActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), LianXunMyDetailActivity::class.java).putExtra("TaskBean", row))
        for (report in listOf("上午", "下午")) {
            startSegment(detail)
            endSegment(detail, report)
        }
        assertEquals(0, task(5).get("status").asInt)
        assertTrue(dialogTexts(detail).contains("全镇巡查-夜间"))
        startSegment(detail)
        endSegment(detail, "夜间")
        assertEquals(1, task(5).get("status").asInt)
        assertEquals("上午巡逻汇报：上午;\n下午巡逻汇报：下午;\n夜间巡逻汇报：夜间", task(5).get("patrolReport").asString)
    }

    @Test
    fun runningSegmentIsResumedFromRealmAndItsRecordRemovedWhenDone() {
        val mine = next(openPatrol(R.id.lianXun_myTask), LianXunMyTaskActivity::class.java)
        clickText(mine.window.decorView, "镇区定点巡逻")
        val first = Robolectric.buildActivity(LianXunMyDetailActivity::class.java, shadowOf(mine).nextStartedActivity).setup()
        settle()
        startSegment(first.get())
        fixes(fix(0.0), fix(0.000045))
        first.pause().stop().destroy()
        assertEquals(1, stored(2)!!.points.size)

        clickText(mine.window.decorView, "镇区定点巡逻")
        val again = next(mine, LianXunMyDetailActivity::class.java)
        val offer = ShadowDialog.getLatestDialog().window!!.decorView
        assertTrue(texts(offer).contains("检测到有任务正在进行中，接下来会进行数据恢复"))
        clickText(offer, "确定")
        fixes(fix(0.0005), fix(0.000545))
        endSegment(again, "定点巡逻完成")

        assertEquals(2, points(2, 0).size)
        assertEquals("定点巡逻完成", task(2).get("patrolReport").asString)
        assertNull(stored(2))
        assertTrue(again.userInfo.myLianXunListUpdate)
    }

    // --- the app's screens -------------------------------------------------------------------------

    /** Logs in as 陈队长, opens 五巡合一 from the front page and taps the menu row [row]. */
    private fun openPatrol(row: Int): Activity {
        val home = loginAs("13800000004")
        click(home.findViewById(R.id.front_lianXun))
        val menu = next(home, LianXunActivity::class.java)
        click(menu.findViewById(row))
        return menu
    }

    /** My tasks → the to-do row [name] → the carry-out screen. */
    private fun openMyTask(name: String): LianXunMyDetailActivity {
        val mine = next(openPatrol(R.id.lianXun_myTask), LianXunMyTaskActivity::class.java)
        clickText(mine.window.decorView, name)
        return next(mine, LianXunMyDetailActivity::class.java)
    }

    /** The names of the rows the shown list tab holds. */
    private fun rowNames(activity: Activity): List<String> =
        views(activity.window.decorView).filter { it.id == R.id.taskList_item_name && it.isShown }.map { (it as TextView).text.toString() }

    /** Taps [field], then the row [choice] of the pick dialog it opens. */
    private fun pick(activity: Activity, field: Int, choice: String) {
        click(activity.findViewById(field))
        clickText(ShadowDialog.getLatestDialog().window!!.decorView, choice)
    }

    /** Taps [field] and answers the place picker it starts with the place [name]. */
    private fun place(activity: FragmentActivity, field: View, name: String, lat: Double, lon: Double) {
        click(field)
        val request = startedForResult(activity, TakePhotoMapActivity::class.java)
        val result = LocationBean().apply { this.name = name; address = name; location = LatLng(lat, lon) }
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, Intent().putExtra("address", result))
        until { (field as TextView).text.toString() == name }
    }

    /** The task dialog's start button: the segment starts and location fixes are taken. */
    private fun startSegment(detail: LianXunMyDetailActivity) {
        click(detail.findViewById(R.id.myDetail_detail))
        click(ShadowDialog.getLatestDialog().findViewById(R.id.myDetail_dialog_startTask))
    }

    /** The task dialog's end button, then the report screen with [report]; waits for the uploads. */
    private fun endSegment(detail: LianXunMyDetailActivity, report: String) {
        click(detail.findViewById(R.id.myDetail_detail))
        click(ShadowDialog.getLatestDialog().findViewById(R.id.myDetail_dialog_endTask))
        val request = startedForResult(detail, LianXunReportActivity::class.java)
        val screen = launch(LianXunReportActivity::class.java, request)
        type(screen.findViewById(R.id.lianXunReport_content), report)
        click(screen.findViewById(R.id.lianXunReport_submit))
        ShadowToast.reset()
        shadowOf(detail).receiveResult(request, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        until { ShadowToast.getTextOfLatestToast() != null }
    }

    /** The texts of the task dialog, opened and closed again. */
    private fun dialogTexts(detail: LianXunMyDetailActivity): List<String> {
        click(detail.findViewById(R.id.myDetail_detail))
        val dialog = ShadowDialog.getLatestDialog()
        return texts(dialog.window!!.decorView).also { dialog.dismiss(); settle() }
    }

    /**
     * The [cls] screen that [activity] started for a result, once the result bridge has started it (the
     * host's list of starts also holds the plain ones, with request code -1: those are passed over).
     */
    private fun startedForResult(activity: Activity, cls: Class<out Activity>): Intent {
        while (true) {
            until { shadowOf(activity).peekNextStartedActivityForResult() != null }
            val started = shadowOf(activity).nextStartedActivityForResult
            if (started.requestCode != -1 && started.intent.component?.className == cls.name) return started.intent
        }
    }

    // --- location fixes -----------------------------------------------------------------------------

    /**
     * A fix [dLat] degrees north of the base point (1e-5 degrees is about 1.1 m); with a null [address] it has
     * no address text, as the SDK gives a GPS-only or offline fix.
     */
    private fun fix(dLat: Double, radius: Float = 10f, address: String? = "福清市高山镇东村") =
        (if (address == null) object : BDLocation() { override fun getAddrStr(): String? = null } else BDLocation()).apply {
            latitude = BASE_LAT + dLat
            longitude = BASE_LON
            this.radius = radius
            locType = 61
            if (address != null) addrStr = address
        }

    /** Hands the fixes to the location stand-in, one per second of its 1 s scan span. */
    private fun fixes(vararg fixes: BDLocation) {
        fixes.forEach {
            LocationClient.FIXES.add(it)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
        }
        settle()
    }

    // --- state ------------------------------------------------------------------------------------

    private fun task(id: Int): JsonObject = backend.table("patrols").first { it.get("id").asInt == id }

    private fun points(patrolId: Int, type: Int) = backend.table("patrolPoints")
        .filter { it.get("patrolId").asInt == patrolId && it.get("polyLinePointsType").asInt == type }

    private fun stored(taskId: Int): LianXunMyDetailSpBean? =
        RuntimeEnvironment.getApplication().gsDBManager.where(LianXunMyDetailSpBean::class.java).equalTo("taskId", taskId).findFirst()

    private fun markers(map: BaiduMap) = map.overlays.filterIsInstance<Marker>()

    private fun lines(map: BaiduMap) = map.overlays.filterIsInstance<Polyline>()

    // --- views --------------------------------------------------------------------------------------

    private fun views(root: View): List<View> =
        listOf(root) + if (root is ViewGroup) (0 until root.childCount).flatMap { views(root.getChildAt(it)) } else emptyList()

    /** Taps the shown text [text] under [root], through the nearest clickable view that holds it. */
    private fun clickText(root: View, text: String) {
        var view: View = views(root).firstOrNull { it is TextView && it.isShown && it.text.toString() == text }
            ?: error("\"$text\" is not shown")
        while (!view.isClickable) view = view.parent as View
        click(view)
    }

    /** Runs the main looper until [done]; work handed to other threads (the result bridge) comes back through it. */
    private fun until(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        settle()
    }

    private companion object {
        const val BASE_LAT = 25.4790
        const val BASE_LON = 119.5690
    }
}
