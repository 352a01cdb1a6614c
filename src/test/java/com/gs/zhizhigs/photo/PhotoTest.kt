/*
 * Tests the take-photo list, post form and map place picker, plus the 12345 appeal list, detail
 * and form, against the test backend as a resident account. Location fixes are queued on
 * LocationClient's FIXES list, which is cleared before and after each test. The map screen is
 * launched by hand with the intent the asking screen tried to start. Photo and place picks are
 * answered by feeding a result back to the asking activity and settling the looper. The post draft
 * lives on the UserInfo singleton, so tests read it directly to see what a screen kept or cleared.
 */
package com.gs.zhizhigs.photo

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.test.platform.app.InstrumentationRegistry
import com.baidu.location.BDLocation
import com.baidu.location.LocationClient
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.MapView
import com.baidu.mapapi.map.Marker
import com.baidu.mapapi.model.LatLng
import com.gs.zhizhigs.AppTest
import com.gs.zhizhigs.R
import com.gs.zhizhigs.a12345.A12345Activity
import com.gs.zhizhigs.a12345.add.A12345AddActivity
import com.gs.zhizhigs.a12345.detail.A12345DetailActivity
import com.gs.zhizhigs.backend.Backend
import com.gs.zhizhigs.backend.photoRoutes
import com.gs.zhizhigs.beans.takephoto.LocationBean
import com.gs.zhizhigs.beans.takephoto.TakePhotoImageBean
import com.gs.zhizhigs.data.UserInfo
import com.gs.zhizhigs.takephoto.TakePhotoActivity
import com.gs.zhizhigs.takephoto.add.TakePhotoAddActivity
import com.gs.zhizhigs.takephoto.add.addressmap.TakePhotoMapActivity
import com.gs.zhizhigs.takephoto.add.addressmap.TakePhotoMapAddressDialogFragment
import com.gs.zhizhigs.takephoto.detail.TakePhotoDetailActivity
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Take-photo (随手拍) from Home, the map place picker, and the 12345 screens (started by an Intent). */
class PhotoTest : AppTest() {
    /**
     * The resident account every take-photo test logs in as. The mine-list checks expect only this
     * account's posts.
     */
    private val resident = "13900000003"
    /**
     * Runs both before and after each test, so a fix left queued by one test can't feed the next.
     */
    @Before
    @After
    fun noFixes() = LocationClient.FIXES.clear()

    private fun frontList(): TakePhotoActivity {
        // The front-page entry lists everyone's posts. mineList reaches the same screen through
        // the second row of the mine tab's menu and lists only this user's posts.
        val home = loginAs(resident)
        click(home.findViewById(R.id.front_photo_mine_general))
        return next(home, TakePhotoActivity::class.java)
    }

    private fun mineList(): TakePhotoActivity {
        val home = loginAs(resident)
        click(home.findViewById(R.id.tab_mine))
        click(row(home.findViewById(R.id.mine_menuList), 1))
        return next(home, TakePhotoActivity::class.java)
    }

    /**
     * Returns every row, index by index, through the shared row helper.
     */
    private fun rows(list: RecyclerView): List<View> = (0 until list.adapter!!.itemCount).map { row(list, it) }

    private fun firstTexts(list: RecyclerView): List<String> = rows(list).map { texts(it).first() }

    private fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    private fun fix(lat: Double, lng: Double, describe: String, addr: String) = BDLocation().apply {
        latitude = lat; longitude = lng; radius = 10f; locType = 61; locationDescribe = describe; addrStr = addr
    }

    /** The map screen [from] asked for, started with a fix beside 海韵广场. */
    private fun openMap(from: Activity, tapId: Int): Pair<Intent, TakePhotoMapActivity> {
        // Queues a fix near the square before the tap, so the map screen starts from it.
        LocationClient.FIXES.add(fix(25.479355, 119.569932, "在海韵广场附近", "福清市高山镇望潮路"))
        click(from.findViewById(tapId))
        // The map is started for a result. The second read drops that same start from the plain
        // queue, so later next-started checks don't see it.
        val request = shadowOf(from).nextStartedActivityForResult.intent
        shadowOf(from).nextStartedActivity
        return request to launch(TakePhotoMapActivity::class.java, request)
    }

    private fun mapOf(map: TakePhotoMapActivity): BaiduMap =
        (map.findViewById<FrameLayout>(R.id.takePhoto_map_frame).getChildAt(0) as MapView).map

    /** Picks the first nearby place and hands the map's answer back to [from]. */
    private fun pickPlace(from: Activity, tapId: Int) {
        val (request, map) = openMap(from, tapId)
        // OK finishes the map with the first nearby place, and its result is handed back to the
        // asking screen by hand.
        click(map.findViewById(R.id.takePhoto_map_ok))
        shadowOf(from).receiveResult(request, shadowOf(map).resultCode, shadowOf(map).resultIntent)
        settle()
    }

    /** Taps the "add" cell (the last) of [grid] and answers the media picker with one local image. */
    private fun pickPhoto(from: Activity, grid: RecyclerView, name: String) {
        // The last grid cell is the add button. The media request is answered with a file uri
        // pointing at a small text file in the cache.
        click(row(grid, grid.adapter!!.itemCount - 1).findViewById(R.id.image_item_image))
        val request = shadowOf(from).nextStartedActivityForResult.intent
        shadowOf(from).nextStartedActivity
        val file = File(RuntimeEnvironment.getApplication().cacheDir, name).apply { writeText("photo $name") }
        shadowOf(from).receiveResult(request, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        settle()
    }

    /** The list comes back to the front, as when the add screen above it closes. */
    private fun resume(activity: Activity) = InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity)

    /**
     * Reads the shared draft, using an empty bean when none is set, so tests can compare lists
     * without null checks.
     */
    private fun draft() = UserInfo.instance.addTakePhotoBean ?: TakePhotoImageBean()

    @Test
    fun frontPageListsEveryPostRefreshesOnPullAndARowOpensItsDetail() {
        val list = frontList()
        val recycler = list.findViewById<RecyclerView>(R.id.takePhoto_recycler)
        assertEquals(listOf("海堤护栏有破损，需要修补", "望潮路路灯不亮了"), firstTexts(recycler))

        // Inserts a copy of the first seeded post with new content. SwipeRefreshLayout keeps its
        // listener in a private field, so it is fetched by reflection and fired the way a pull
        // would.
        backend.insert("filmings", backend.table("filmings")[0].deepCopy().apply { addProperty("filmingContent", "码头垃圾未清理") })
        val refresh = list.findViewById<SwipeRefreshLayout>(R.id.takePhoto_refresh)
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(refresh)
            as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        settle()
        assertEquals("码头垃圾未清理", firstTexts(recycler).first())
        // After the reload, the copy leads the list and the spinner is off.
        assertFalse(refresh.isRefreshing)

        // Row 1 is the older seeded post. Its detail shows poster, place, time and two photos, and
        // the second photo opens a preview dialog.
        click(row(recycler, 1))
        val detail = next(list, TakePhotoDetailActivity::class.java)
        assertEquals("海堤护栏有破损，需要修补", text(detail, R.id.takePhotoDetail_content))
        assertEquals("发布人：李干事", text(detail, R.id.takePhotoDetail_userName))
        assertEquals("福清市高山镇海堤路7号海堤巡查驿站", text(detail, R.id.takePhotoDetail_loc))
        assertEquals("2026-12-05 15:40:00", text(detail, R.id.takePhotoDetail_time))
        val photos = detail.findViewById<RecyclerView>(R.id.takePhotoDetail_image)
        assertEquals(2, photos.adapter!!.itemCount)
        click(row(photos, 1).findViewById(R.id.image_banner_detail))
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun aReloadTheServerRefusesOrWhoseConnectionDropsStopsTheSpinnerAndKeepsTheRows() {
        val list = frontList()
        val refresh = list.findViewById<SwipeRefreshLayout>(R.id.takePhoto_refresh)
        try {
            // Tries each failure kind: a server refusal and a thrown error. Opening the add screen
            // and then resuming the list starts a reload that fails; the spinner must stop and
            // both rows must stay.
            for (failure in listOf(Backend.Refusal("服务繁忙"), IllegalStateException("the connection drops"))) {
                backend.route("GET", "v1/filming/list") { throw failure }
                click(list.findViewById(R.id.takePhoto_add))
                resume(list)
                settle()
                assertFalse(refresh.isRefreshing)
                assertEquals(2, list.findViewById<RecyclerView>(R.id.takePhoto_recycler).adapter!!.itemCount)
            }
            // A failing first load of the appeal list must also leave its spinner off.
            backend.route("GET", "v1/appeal/list") { throw IllegalStateException("the connection drops") }
            assertFalse(launch(A12345Activity::class.java).findViewById<SwipeRefreshLayout>(R.id.A12345_refresh).isRefreshing)
        } finally {
            // Restores the normal photo routes even if an assertion fails, so later tests see the
            // seeded answers.
            backend.photoRoutes()
        }
    }

    @Test
    fun mineListsOnlyTheLoggedInUsersPosts() {
        val list = mineList()
        assertEquals(listOf("望潮路路灯不亮了"), firstTexts(list.findViewById(R.id.takePhoto_recycler)))
    }

    @Test
    fun postingWithoutContentPhotoOrPlaceIsRefusedWithItsToast() {
        val list = frontList()
        click(list.findViewById(R.id.takePhoto_add))
        val add = next(list, TakePhotoAddActivity::class.java)
        val submit = add.findViewById<View>(R.id.takePhotoAdd_submit)
        // The checks run in order: content, then photo, then place. Each failure keeps the screen
        // open and stores nothing.
        click(submit)
        assertEquals("请写下您发现的事", ShadowToast.getTextOfLatestToast())
        type(add.findViewById(R.id.takePhotoAdd_content), "路面塌陷")
        click(submit)
        assertEquals("请上传您拍的照片", ShadowToast.getTextOfLatestToast())
        pickPhoto(add, add.findViewById(R.id.takePhotoAdd_image), "hole.jpg")
        click(submit)
        assertEquals("请选择您发现的地点", ShadowToast.getTextOfLatestToast())
        assertFalse(add.isFinishing)
        assertEquals(2, backend.table("filmings").size)
    }

    @Test
    fun aPostWithPhotosAndAPlaceKeepsItsDraftUntilPostedAndShowsInBothLists() {
        val list = frontList()
        click(list.findViewById(R.id.takePhoto_add))
        val add = next(list, TakePhotoAddActivity::class.java)
        val grid = add.findViewById<RecyclerView>(R.id.takePhotoAdd_image)
        val inserted = inserts(grid)
        pickPhoto(add, grid, "crack.jpg")
        pickPhoto(add, grid, "extra.jpg")
        assertEquals(listOf(0, 1), inserted)
        // Takes the draft's two uploaded paths. Closing the second cell drops that path from the
        // draft and deletes its upload from the backend folder.
        val (kept, dropped) = draft().imageList
        click(row(grid, 1).findViewById(R.id.image_item_close))
        assertEquals(listOf(kept), draft().imageList)
        assertFalse(File(backend.uploads, dropped.removePrefix("/upload/")).exists())
        pickPlace(add, R.id.takePhotoAdd_loc)
        // The place text shown is the picked place's address followed by its name.
        assertEquals("福清市高山镇望潮路1号海韵广场", text(add, R.id.takePhotoAdd_loc))

        // Leaving the screen keeps the draft: the photo and the place are back on the next visit.
        add.finish()
        click(list.findViewById(R.id.takePhoto_add))
        val again = next(list, TakePhotoAddActivity::class.java)
        // Two cells: the kept photo and the add cell.
        assertEquals(2, again.findViewById<RecyclerView>(R.id.takePhotoAdd_image).adapter!!.itemCount)
        assertEquals("福清市高山镇望潮路1号海韵广场", text(again, R.id.takePhotoAdd_loc))
        type(again.findViewById(R.id.takePhotoAdd_content), "墙体开裂")
        click(again.findViewById(R.id.takePhotoAdd_submit))
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast())
        assertTrue(again.isFinishing)
        // Posting clears the draft's photos and address.
        assertTrue(draft().imageList.isEmpty() && draft().address.isEmpty())

        val stored = backend.table("filmings").last()
        // The stored post has the kept photo in both image fields. Its lat and lon come from the
        // picked place, not the raw fix, and the poster name is the resident's.
        assertEquals(listOf(kept, kept, "25.47938", "119.56998", "张村民"),
            listOf("photoUrl", "filmingImg", "lat", "lon", "userName").map { stored.get(it).asString })
        // Resuming the list reloads it, so the new post leads. The mine list shows it above the
        // resident's older post.
        resume(list)
        settle()
        assertEquals("墙体开裂", firstTexts(list.findViewById(R.id.takePhoto_recycler)).first())
        assertEquals(listOf("墙体开裂", "望潮路路灯不亮了"), firstTexts(mineList().findViewById(R.id.takePhoto_recycler)))
    }

    @Test
    fun thePlacePickerCentresOnTheFixNamesATappedPointSearchesByKeywordAndReturnsThePickedPlace() {
        val list = frontList()
        click(list.findViewById(R.id.takePhoto_add))
        val (_, map) = openMap(next(list, TakePhotoAddActivity::class.java), R.id.takePhotoAdd_loc)
        val baiduMap = mapOf(map)
        val places = map.findViewById<RecyclerView>(R.id.takePhoto_map_recycler)
        // Exactly one marker is expected on the map. Its position is returned as a latitude and
        // longitude pair.
        fun marker() = baiduMap.overlays.filterIsInstance<Marker>().single().position.let { it.latitude to it.longitude }

        // The location dot follows the fix, nearby places are listed, and the zoom is 19. The
        // marker sits on the first place, not on the raw fix.
        assertEquals(25.479355, baiduMap.myLocationData.latitude, 1e-9)
        assertEquals(listOf("海韵广场", "海韵幼儿园", "望潮路农贸市场", "金湾超市"), firstTexts(places))
        assertEquals(19f, baiduMap.mapStatus.zoom)
        assertEquals(25.479380 to 119.569980, marker())

        // Tapping the map replaces the list with one entry for that point at zero distance and
        // moves the marker there.
        baiduMap.performMapClick(LatLng(25.483770, 119.566900))
        settle()
        assertEquals(listOf("高山汽车站附近0米"), firstTexts(places))
        assertEquals(25.483770 to 119.566900, marker())

        // Typing a keyword in the search dialog lists suggestions. Picking one closes the dialog,
        // puts that place first and moves the marker to it.
        click(map.findViewById(R.id.takePhoto_map_search))
        val search = map.supportFragmentManager.fragments.filterIsInstance<TakePhotoMapAddressDialogFragment>().single()
        type(search.requireView().findViewById(R.id.dialog_address_map_autoText), "邮政")
        settle()
        val suggestions = search.requireView().findViewById<RecyclerView>(R.id.dialog_address_map_list)
        assertEquals(listOf("镇前街邮政所"), firstTexts(suggestions))
        click(row(suggestions, 0))
        assertFalse(search.isAdded)
        assertEquals("镇前街邮政所", firstTexts(places).first())

        assertEquals(25.478660 to 119.570060, marker())

        // Tapping row 1 moves the marker back to the square. OK returns that place as a
        // LocationBean extra with RESULT_OK.
        click(row(places, 1))
        assertEquals(25.479380 to 119.569980, marker())
        click(map.findViewById(R.id.takePhoto_map_ok))
        val picked = shadowOf(map).resultIntent.getParcelableExtra<LocationBean>("address")!!
        assertEquals(Activity.RESULT_OK, shadowOf(map).resultCode)
        assertEquals(listOf("海韵广场", "福清市高山镇望潮路1号"), listOf(picked.name, picked.address))
        assertEquals(25.479380 to 119.569980, picked.location!!.let { it.latitude to it.longitude })
    }

    @Test
    fun appealListShowsEveryAppealAndTheDetailFollowsItsHandlingState() {
        // Launched directly, without a login, and lists three seeded appeals.
        val list = launch(A12345Activity::class.java)
        val recycler = list.findViewById<RecyclerView>(R.id.A12345_recycler)
        assertEquals(listOf("公交站牌缺失", "夜间施工噪音", "小区门口积水"), firstTexts(recycler))

        // Opens each row's detail in turn. The first has no reply, so its remark row is hidden;
        // the second is anonymous; the third shows its id, date, place and one image.
        val details = (0..2).map { click(row(recycler, it)); next(list, A12345DetailActivity::class.java) }
        assertEquals(listOf(false, true, true), details.map { it.findViewById<View>(R.id.a12345Detail_remark_li).isShown })
        assertEquals("发布人：王主任", text(details[0], R.id.a12345Detail_userName))
        assertEquals("发布人：匿名", text(details[1], R.id.a12345Detail_userName))
        assertTrue(text(details[1], R.id.a12345Detail_remark).startsWith("您好，您反映的问题已收悉"))
        assertEquals("已安排疏通排水管道，积水问题已解决。", text(details[2], R.id.a12345Detail_remark))
        assertEquals(listOf("12345202612020001", "2026-12-02", "福清市高山镇镇前街21号镇前街邮政所"),
            listOf(R.id.a12345Detail_id, R.id.a12345Detail_time, R.id.a12345Detail_loc).map { text(details[2], it) })
        assertEquals(1, details[2].findViewById<RecyclerView>(R.id.a12345Detail_image).adapter!!.itemCount)
    }

    @Test
    fun aNewAppealCarriesItsOwnPhotosThePlaceAndTheSwitches() {
        loginAs(resident)
        // Leaves a take-photo draft with one image. The appeal form shows only its add cell, and
        // the draft is unchanged after posting.
        UserInfo.instance.addTakePhotoBean = TakePhotoImageBean().apply { imageList.add("/upload/draft/other.jpg") }
        val list = launch(A12345Activity::class.java)
        click(list.findViewById(R.id.A12345_add))
        val add = next(list, A12345AddActivity::class.java)
        val grid = add.findViewById<RecyclerView>(R.id.a12345Add_image)
        assertEquals(1, grid.adapter!!.itemCount)

        type(add.findViewById(R.id.a12345Add_title), "路灯不亮")
        type(add.findViewById(R.id.a12345Add_content), "望潮路路灯连续三晚不亮")
        val inserted = inserts(grid)
        pickPhoto(add, grid, "lamp.jpg")
        assertEquals(2, grid.adapter!!.itemCount)
        assertEquals(listOf(0), inserted)
        pickPlace(add, R.id.a12345Add_loc)
        // Switches the open option on before submitting. The stored appeal keeps the lamp photo,
        // the picked address and latitude, and the switch values as the backend stored them.
        add.findViewById<SwitchCompat>(R.id.a12345Add_isOpen).isChecked = true
        click(add.findViewById(R.id.a12345Add_submit))
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast())
        assertTrue(add.isFinishing)

        val stored = backend.table("appeals").last()
        assertTrue(stored.get("appealImg").asString.endsWith("/lamp.jpg"))
        assertEquals(listOf("福清市高山镇望潮路1号海韵广场", "25.47938", "0", "1"),
            listOf("appealAddress", "lat", "isOpen", "isAnonymous").map { stored.get(it).asString })
        assertEquals(listOf("/upload/draft/other.jpg"), UserInfo.instance.addTakePhotoBean!!.imageList)
        // Resuming reloads the list with the new appeal first.
        resume(list)
        settle()
        assertEquals("路灯不亮", firstTexts(list.findViewById(R.id.A12345_recycler)).first())
    }
}
