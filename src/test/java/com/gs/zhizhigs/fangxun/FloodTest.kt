/*
 * These tests cover the flood-prevention screens, reached by logging in and tapping home's flood
 * entry, which opens the map of points. Tapping a marker opens a point's detail screen, and that
 * screen shows different tools to the point's manager than to staff or residents. Location
 * tracking is driven by LocationClient.FIXES: the tests queue fixes, advance the main looper in
 * 30-second steps, and then check the backend's preventionLocations table and the points stored
 * for the manager. Screens opened through open() are kept in screens and closed in reverse order
 * after each test, and the queue is emptied before and after.
 */
package com.gs.zhizhigs.fangxun

import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.baidu.location.BDLocation
import com.baidu.location.LocationClient
import com.baidu.mapapi.map.MapView
import com.baidu.mapapi.map.Marker
import com.gs.zhizhigs.AppTest
import com.gs.zhizhigs.R
import com.gs.zhizhigs.base.util.location.LocationService
import com.gs.zhizhigs.beans.fangxun.FangXunInfoBean
import com.gs.zhizhigs.beans.fangxun.getFangXunLocSpBean
import com.gs.zhizhigs.fangxun.detail.FXAddImageDialogFragment
import com.gs.zhizhigs.fangxun.detail.FangXunDetailActivity
import com.gs.zhizhigs.fangxun.managermap.FangXunManagerMapActivity
import java.io.File
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/** Flood-prevention points: the map, a point's records, the manager's photos and location reports. */
class FloodTest : AppTest() {
    companion object {
        /** Manages 东溪水库 (point 1) in the seed data. */
        const val MANAGER = "13800000001"
        /**
         * This account is staff but not the manager of 东溪水库, so it gets the staff entry without
         * that point's manager tools.
         */
        const val STAFF = "13800000002"
        /**
         * Only this account takes the general flood entry on home.
         */
        const val RESIDENT = "13900000003"
    }

    /**
     * Controllers opened by open() are kept here rather than in AppTest's list, so closeScreens
     * can pause and stop each one before destroying it.
     */
    private val screens = ArrayList<ActivityController<*>>()

    /**
     * Fixes left over from another test would otherwise be delivered to this one.
     */
    @Before
    fun noFixes() = LocationClient.FIXES.clear()

    /** Screens opened here are closed, so their location listeners leave the shared location client. */
    @After
    fun closeScreens() {
        // Newest first, each screen goes through pause, stop and destroy, so its location listener
        // is removed before the next one closes.
        screens.asReversed().forEach { it.pause().stop().destroy() }
        LocationClient.FIXES.clear()
    }

    /** Home's flood entry: the staff panel's for staff, the general panel's for residents. */
    private fun floodMap(phone: String): FangXunActivity {
        val home = loginAs(phone)
        // The resident uses the general panel's entry; every other phone uses the staff panel's.
        click(home.findViewById(if (phone == RESIDENT) R.id.front_fanXun_general else R.id.front_fanXun))
        return next(home, FangXunActivity::class.java)
    }

    /**
     * Only Marker overlays are counted, so info windows and other overlays do not show up as
     * points.
     */
    private fun markers(map: FangXunActivity) =
        map.findViewById<MapView>(R.id.fangXun_map).map.overlays.filterIsInstance<Marker>()

    /**
     * Each marker carries its point bean in extraInfo under FANGXUNINFO_KEY, and the tests match
     * markers to points by name through it.
     */
    private fun Marker.point() = extraInfo.getSerializable(FangXunActivity.FANGXUNINFO_KEY) as FangXunInfoBean

    /** Taps the point's marker and opens the screen the tap asked for. */
    private fun openPoint(map: FangXunActivity, name: String): FangXunDetailActivity {
        // performMarkerClick must report the tap as handled; the marker is looked up by point
        // name, and first throws if no marker has that name.
        assertTrue(map.findViewById<MapView>(R.id.fangXun_map).map.performMarkerClick(markers(map).first { it.point().name == name }))
        return open(map, FangXunDetailActivity::class.java)
    }

    private fun <T : Activity> open(from: Activity, cls: Class<T>): T {
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(cls.name, intent?.component?.className)
        // open asserts which activity was asked for, builds it from the started intent, records it
        // in screens and waits for its requests to finish.
        return Robolectric.buildActivity(cls, intent).setup().also { screens += it }.get().also { settle() }
    }

    private fun records(detail: FangXunDetailActivity): RecyclerView = detail.findViewById<RecyclerView>(R.id.fangXunDetail_image).apply {
        // Measuring at most 4000 pixels high lets the list lay out every row, so each record
        // becomes a child view.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        layout(0, 0, 1080, measuredHeight)
    }

    /**
     * Children are read in layout order, so the result lists the descriptions as shown from the
     * top.
     */
    private fun recordTexts(detail: FangXunDetailActivity) =
        records(detail).let { rv -> (0 until rv.childCount).map { rv.getChildAt(it).findViewById<TextView>(R.id.fxImage_item_des).text.toString() } }

    private fun fix(lat: Double, lon: Double) = BDLocation().apply {
        latitude = lat
        longitude = lon
        radius = 10f
        locType = 61
    }

    /**
     * The search is depth-first and clicks the first TextView whose whole text equals the given
     * text; the assertion fails if none matches.
     */
    private fun clickText(root: View, text: String) {
        fun find(v: View): View? = if (v is TextView && v.text.toString() == text) v
        else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        click(find(root)!!)
    }

    @Test
    fun mapShowsAMarkerPerPointWithCoordinatesAndATapOpensThePoint() {
        val map = floodMap(STAFF)
        val baidu = map.findViewById<MapView>(R.id.fangXun_map).map
        // 北山塘 has no coordinates.
        assertEquals(listOf("东溪水库", "西村河堤", "南村泵站"), markers(map).map { it.point().name })
        // Each marker has one info window, making three.
        assertEquals(3, baidu.infoWindows.size)
        assertEquals(25.47286, baidu.mapStatus.target.latitude, 1e-9)

        val detail = openPoint(map, "西村河堤")
        // The detail screen gets the point's id through the id_key extra, which is 2 for 西村河堤.
        assertEquals(2, detail.intent.getIntExtra("id_key", 0))
        assertTrue(texts(detail).containsAll(listOf("西村河堤", "西村河段", "3.2米", "李干事", "13800000002")))
    }

    @Test
    fun aPointShowsItsFieldsAndPhotoRecordsButNoManagerToolsToOthers() {
        val detail = openPoint(floodMap(RESIDENT), "东溪水库")
        assertTrue(texts(detail).containsAll(listOf("东溪水库", "东村东溪上游", "132米", "118.6米", "2020-06-01", "王主任", "13800000001")))
        // For someone who is not the manager, both the add-photo button and the location row are
        // hidden.
        assertEquals(View.GONE, detail.findViewById<View>(R.id.fangXunDetail_add).visibility)
        assertEquals(View.GONE, detail.findViewById<View>(R.id.fangXunDetail_loc_li).visibility)

        assertEquals(listOf("溢洪道水位正常"), recordTexts(detail))
        val images = records(detail).getChildAt(0).findViewById<RecyclerView>(R.id.fxImage_item_image)
        // The one record has two photos in its nested list.
        assertEquals(2, images.adapter!!.itemCount)
        images.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST))
        images.layout(0, 0, 1080, images.measuredHeight)
        // The nested list is laid out first so its first photo exists as a view to tap, and the
        // tap must open a dialog.
        click(images.getChildAt(0).findViewById(R.id.image_item_image))
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun aClosedPointSaysSoAndLeaves() {
        val detail = openPoint(floodMap(STAFF), "南村泵站")
        // Exactly one dialog fragment is shown for a closed point.
        val dialog = detail.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().single()
        assertTrue(texts(dialog.requireView()).contains("防汛已关闭"))
        clickText(dialog.requireView(), "确定")
        // Confirming the dialog finishes the detail screen.
        assertTrue(detail.isFinishing)
    }

    @Test
    fun theManagerAddsPhotosWithADescription() {
        val detail = openPoint(floodMap(MANAGER), "东溪水库")
        click(detail.findViewById(R.id.fangXunDetail_add))
        // The add button starts a picker for a result, and its intent is needed to deliver the
        // answer below.
        val picker = shadowOf(detail).nextStartedActivityForResult
        // Two small files with different first bytes stand for the two picked photos.
        val picked = (1..2).map { i -> File(detail.cacheDir, "flood$i.jpg").apply { writeBytes(byteArrayOf(i.toByte(), 1, 2)) } }
        val result = Intent().apply {
            // Both photos come back in clipData, the first as the clip's first item and the second
            // added after it.
            clipData = ClipData.newRawUri("", Uri.fromFile(picked[0])).apply { addItem(ClipData.Item(Uri.fromFile(picked[1]))) }
        }
        shadowOf(detail).receiveResult(picker.intent, Activity.RESULT_OK, result)
        settle()

        // The description dialog is found under its class name as the fragment tag.
        val dialog = detail.supportFragmentManager.findFragmentByTag(FXAddImageDialogFragment::class.java.name) as FXAddImageDialogFragment
        type(dialog.requireView().findViewById(R.id.fxAddImage_des), "闸门已检查")
        click(dialog.requireView().findViewById(R.id.fxAddImage_submit))

        // After submit the dialog is gone, and the new record is listed first, ahead of the older
        // one.
        assertNull(detail.supportFragmentManager.findFragmentByTag(FXAddImageDialogFragment::class.java.name))
        assertEquals(listOf("闸门已检查", "溢洪道水位正常"), recordTexts(detail))
        val stored = backend.table("preventionLocations").last()
        assertEquals(1, stored.get("preventionId").asInt)
        // The stored photos are one comma-separated string of two server paths under /upload/.
        val urls = stored.get("preventionImg").asString.split(",")
        assertEquals(2, urls.size)
        assertTrue(urls.all { it.startsWith("/upload/") })
    }

    @Test
    fun theManagerOnDutySendsEachTenKeptPointsAfterTheTenth() {
        val detail = openPoint(floodMap(MANAGER), "东溪水库")
        assertEquals(View.VISIBLE, detail.findViewById<View>(R.id.fangXunDetail_loc_li).visibility)
        val looper = shadowOf(Looper.getMainLooper())
        // One degree of latitude is taken as 111,320 m, so 20 m is about 0.00018 degrees.
        val step = 20 / 111_320.0 // 20 m north
        // The first fix only seeds; the second, 5 m off, is the first kept point; then one point every 20 m.
        LocationClient.FIXES.add(fix(25.48, 119.57))
        (0..9).forEach { LocationClient.FIXES.add(fix(25.48 + 5 / 111_320.0 + it * step, 119.57)) }
        // Checking the switch starts tracking, which then takes one queued fix per 30-second step.
        detail.findViewById<CompoundButton>(R.id.fangXunDetail_loc).isChecked = true
        // Eleven 30-second steps use up the seed plus the ten fixes; the empty queue below
        // confirms all were taken.
        repeat(11) { looper.idleFor(Duration.ofSeconds(30)) }
        settle()
        assertTrue(LocationClient.FIXES.isEmpty())
        // The table still holds only the two rows it had before the test, which is why the batch
        // below drops two.
        assertEquals(2, backend.table("preventionLocations").size) // ten points kept, none sent yet

        // The eleventh kept point makes ten kept points go out to the backend.
        LocationClient.FIXES.add(fix(25.48 + 5 / 111_320.0 + 10 * step, 119.57))
        looper.idleFor(Duration.ofSeconds(30))
        settle()
        val sent = backend.table("preventionLocations").drop(2)
        assertEquals(10, sent.size)
        // Every point sent is tied to point 1, 东溪水库.
        assertTrue(sent.all { it.get("preventionId").asInt == 1 })
        // The point kept from the fix that sent the batch waits for the next one.
        assertEquals(1, getFangXunLocSpBean(MANAGER)!!.points.size)

        // Once the switch is off, the fix queued next must not be taken even after 60 seconds, and
        // the location service must be stopped.
        detail.findViewById<CompoundButton>(R.id.fangXunDetail_loc).isChecked = false
        LocationClient.FIXES.add(fix(25.49, 119.57))
        looper.idleFor(Duration.ofSeconds(60))
        assertFalse(LocationService.getInstance(RuntimeEnvironment.getApplication()).isStarted)
        assertEquals(1, LocationClient.FIXES.size)
    }

    @Test
    fun afterATripOfOverAKilometreWithTrackingOffPointsAreKeptAgain() {
        val detail = openPoint(floodMap(MANAGER), "东溪水库")
        val looper = shadowOf(Looper.getMainLooper())
        val switch = detail.findViewById<CompoundButton>(R.id.fangXunDetail_loc)
        // A seed and a point 5 m from it; then tracking is switched off for the trip.
        LocationClient.FIXES.addAll(listOf(fix(25.48, 119.57), fix(25.48 + 5 / 111_320.0, 119.57)))
        switch.isChecked = true
        repeat(2) { looper.idleFor(Duration.ofSeconds(30)) }
        switch.isChecked = false
        // Back on 2 km north: the first fix there is passed over, the next ones, 20 m apart, are kept.
        (0..2).forEach { LocationClient.FIXES.add(fix(25.48 + (2000 + it * 20) / 111_320.0, 119.57)) }
        switch.isChecked = true
        // Three steps use up the three fixes after tracking is turned back on.
        repeat(3) { looper.idleFor(Duration.ofSeconds(30)) }
        assertTrue(LocationClient.FIXES.isEmpty())
        // The detail screen is closed and dropped from screens before the stored points are read.
        screens.removeAt(screens.size - 1).pause().stop().destroy()
        // One point from before the trip plus the fixes at 2020 and 2040 m, with 2000 m passed
        // over, gives three.
        assertEquals(3, getFangXunLocSpBean(MANAGER)!!.points.size)
    }

    @Test
    fun theManagersLastLocationIsMarkedOnAMap() {
        val detail = openPoint(floodMap(STAFF), "东溪水库")
        // The manager-map button on a point's detail opens a map of that point's manager.
        click(detail.findViewById(R.id.fangXunDetail_managerMap))
        val managerMap = open(detail, FangXunManagerMapActivity::class.java)
        // The manager's map shows exactly one marker, placed at the last stored location.
        val marker = managerMap.findViewById<MapView>(R.id.fangXunMap_map).map.overlays.filterIsInstance<Marker>().single()
        assertEquals(25.4798, marker.position.latitude, 1e-9)
        assertEquals(119.5701, marker.position.longitude, 1e-9)
    }
}
