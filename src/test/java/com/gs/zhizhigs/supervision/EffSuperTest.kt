/*
 * Drives the efficiency-supervision screens end to end under Robolectric. Each test logs in
 * through AppTest's loginAs with one of two phone numbers, opens the module from the home screen,
 * and then walks the list, form and detail activities by clicking views and following each started
 * activity with next. Assertions read both what is rendered (row titles and statuses, toasts,
 * dialog texts) and the backend's tables, so every test checks that a UI action reached the stored
 * data. The private helpers find list rows by their title TextView and answer picker activities
 * through the activity shadow's queue of requests started for a result, settling afterwards so the
 * result is handled before views are read.
 */
package com.gs.zhizhigs.supervision

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.test.platform.app.InstrumentationRegistry
import com.gs.zhizhigs.AppTest
import com.gs.zhizhigs.R
import com.gs.zhizhigs.backend.supervisionRoutes
import com.gs.zhizhigs.base.ui.widget.CustomDialog
import com.gs.zhizhigs.base.ui.widget.dialogfragment.TimePickViewDialogFragment
import com.gs.zhizhigs.base.util.GeneralUtils
import com.gs.zhizhigs.data.userInfo
import com.gs.zhizhigs.effsupervision.EffsupervisionActivity
import com.gs.zhizhigs.effsupervision.add.EffSuperAddActivity
import com.gs.zhizhigs.effsupervision.detail.EffSuperDetailActivity
import com.gs.zhizhigs.effsupervision.edit.EffSuperEditActivity
import com.gs.zhizhigs.effsupervision.end.EffSuperEndActivity
import com.gs.zhizhigs.effsupervision.todo.EffSuperTodoActivity
import com.gs.zhizhigs.filepicker.LFilePickerActivity
import java.io.File
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Efficiency supervision (效能督查), entered from the front page's front_effSuper. */
class EffSuperTest : AppTest() {
    /**
     * Logs in as the account that sees all three open items and the add button, unlike assignee,
     * which sees only its own two items and has the add button hidden.
     */
    private val supervisor = "13800000001"
    private val assignee = "13800000002"

    /**
     * Logs in afresh and then clicks front_effSuper on the home activity that loginAs returns. A
     * test acting as both users therefore calls this once per user.
     */
    private fun effSuper(phone: String): EffsupervisionActivity {
        val home = loginAs(phone)
        click(home.findViewById(R.id.front_effSuper))
        return next(home, EffsupervisionActivity::class.java)
    }

    /**
     * Clicks the view with id in from and returns the activity of type cls that next finds started
     * from from.
     */
    private fun <T : Activity> open(from: Activity, id: Int, cls: Class<T>): T {
        click(from.findViewById(id))
        return next(from, cls)
    }

    /** The list row showing [title]; the row's texts are title, status, content, dates. */
    private fun row(list: Activity, recyclerId: Int, title: String): View {
        // Only the children currently attached to the RecyclerView are searched, so an item that
        // is not laid out is not found. first throws NoSuchElementException when no row has the
        // title.
        val recycler = list.findViewById<RecyclerView>(recyclerId)
        return (0 until recycler.childCount).map { recycler.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.effSuperList_item_tittle).text == title }
    }

    /**
     * Reads the status TextView of the row that row finds, so it fails the same way when the title
     * is absent.
     */
    private fun status(list: Activity, recyclerId: Int, title: String): String =
        row(list, recyclerId, title).findViewById<TextView>(R.id.effSuperList_item_status).text.toString()

    /**
     * Returns the titles of the attached rows in child order. An empty list means no rows are
     * shown, and callers compare the result as a set wherever order is not asserted.
     */
    private fun titles(list: Activity, recyclerId: Int): List<String> = list.findViewById<RecyclerView>(recyclerId)
        .let { r -> (0 until r.childCount).map { r.getChildAt(it).findViewById<TextView>(R.id.effSuperList_item_tittle).text.toString() } }

    /**
     * Both the cast and the two !! throw unless a DialogFragment with that tag exists and its
     * dialog has a window, so a missing dialog fails the test here.
     */
    private fun dialogTexts(activity: FragmentActivity, tag: String): List<String> =
        texts((activity.supportFragmentManager.findFragmentByTag(tag) as DialogFragment).dialog!!.window!!.decorView)

    /** Answers the picker [activity] opened last with [data], as the picker screen would. */
    private fun answerPicker(activity: Activity, data: Intent) {
        // Takes the recorded request so its intent can be answered, which means each picker click
        // is answered exactly once.
        val request = shadowOf(activity).nextStartedActivityForResult
        // Delivers RESULT_OK with data to the activity as the reply to that request's intent.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, data)
        settle()
    }

    /**
     * Writes a small file into the app's cache directory, so the picker answers point at a path
     * that exists.
     */
    private fun localFile(name: String) = File(org.robolectric.RuntimeEnvironment.getApplication().cacheDir, name)
        .apply { writeText("attachment $name") }

    /**
     * The last attached child of an attachment recycler is the cell whose image_item_image the
     * tests click to start a picker.
     */
    private fun lastCell(activity: Activity, recyclerId: Int): View =
        activity.findViewById<RecyclerView>(recyclerId).let { it.getChildAt(it.childCount - 1) }.findViewById(R.id.image_item_image)

    @Test
    fun supervisorSeesAllItemsWithTheirStateAndOpensTheFormOrTheDetail() {
        // Both the overdue item and the in-progress item show the supervisor's list status, and
        // the third item is the one opened in the edit form.
        val todo = open(effSuper(supervisor), R.id.oa_effSuper_todo, EffSuperTodoActivity::class.java)
        assertEquals(setOf("河道清淤进度督查", "防汛物资盘点", "村道路灯维修"), titles(todo, R.id.effSuperTodo_recycler).toSet())
        assertEquals("逾期", status(todo, R.id.effSuperTodo_recycler, "河道清淤进度督查"))
        assertEquals("正在处理", status(todo, R.id.effSuperTodo_recycler, "防汛物资盘点"))

        click(row(todo, R.id.effSuperTodo_recycler, "村道路灯维修"))
        val edit = next(todo, EffSuperEditActivity::class.java)
        assertEquals("村道路灯维修", edit.findViewById<TextView>(R.id.effSuperEdit_title).text.toString())

        click(row(todo, R.id.effSuperTodo_recycler, "防汛物资盘点"))
        val detail = next(todo, EffSuperDetailActivity::class.java)
        assertEquals("2099/12/31", detail.findViewById<TextView>(R.id.effSuperDetail_endTime).text.toString())
        // The reminder button stays hidden for this item, whose deadline is far in the future and
        // which is not overdue.
        assertEquals(View.GONE, detail.findViewById<View>(R.id.effSuperDetail_push).visibility)
    }

    @Test
    fun othersSeeTheirOwnItemsAndOpenTheForm() {
        // For the assignee the add entry is GONE and only the two assigned titles are listed.
        val menu = effSuper(assignee)
        assertEquals(View.GONE, menu.findViewById<View>(R.id.oa_effSuper_add).visibility)
        val todo = open(menu, R.id.oa_effSuper_todo, EffSuperTodoActivity::class.java)
        assertEquals(setOf("河道清淤进度督查", "防汛物资盘点"), titles(todo, R.id.effSuperTodo_recycler).toSet())
        click(row(todo, R.id.effSuperTodo_recycler, "河道清淤进度督查"))
        next(todo, EffSuperEditActivity::class.java)
    }

    @Test
    fun finishedListTellsOnTimeFromLateAndShowsTheRemark() {
        // The finished list distinguishes an item closed before its deadline from one closed after
        // it through the status text alone.
        val end = open(effSuper(supervisor), R.id.oa_effSuper_end, EffSuperEndActivity::class.java)
        assertEquals("按时办结", status(end, R.id.effSuperEnd_recycler, "垃圾分类宣传"))
        assertEquals("逾期办结", status(end, R.id.effSuperEnd_recycler, "危房排查"))
        click(row(end, R.id.effSuperEnd_recycler, "垃圾分类宣传"))
        val detail = next(end, EffSuperDetailActivity::class.java)
        // The remark section appears only in the detail of a finished item, and it carries the
        // stored remark text.
        assertTrue(detail.findViewById<View>(R.id.effSuperDetail_li).isShown)
        assertEquals("已完成入户宣传120户", detail.findViewById<TextView>(R.id.effSuperDetail_remarkContent).text.toString())
    }

    @Test
    fun theFormRefusesAMissingTitleContentDeadlineOrAssignee() {
        // The submit check stops at the first missing field, in the order title, content,
        // deadline, assignee, and each click shows one toast for that field.
        val add = open(effSuper(supervisor), R.id.oa_effSuper_add, EffSuperAddActivity::class.java)
        val submit = add.findViewById<View>(R.id.effSuperAdd_submit)
        click(submit)
        assertEquals("请输入事项标题", ShadowToast.getTextOfLatestToast())
        type(add.findViewById(R.id.effSuperAdd_title), "标题")
        click(submit)
        assertEquals("请输入事项内容正文", ShadowToast.getTextOfLatestToast())
        type(add.findViewById(R.id.effSuperAdd_content), "内容")
        click(submit)
        assertEquals("请选择事项办理期限", ShadowToast.getTextOfLatestToast())
        // The deadline is typed straight into the field here, so the fourth click reaches the
        // assignee check.
        type(add.findViewById(R.id.effSuperAdd_endTime), "2099-01-01")
        click(submit)
        assertEquals("请选择事项办理人员", ShadowToast.getTextOfLatestToast())
        // After the refused submits the form is still open and the table keeps its seeded row
        // count, so nothing was stored.
        assertFalse(add.isFinishing)
        assertEquals(5, backend.table("effSuper").size)
    }

    @Test
    fun aNewItemWithAttachmentsReachesTheAssigneesList() {
        val add = open(effSuper(supervisor), R.id.oa_effSuper_add, EffSuperAddActivity::class.java)
        type(add.findViewById(R.id.effSuperAdd_title), "水毁道路抢修")
        type(add.findViewById(R.id.effSuperAdd_content), "三日内完成抢修")

        // The date picker dialog fragment is created during the long settle and found afterwards
        // under its class name as tag.
        add.findViewById<View>(R.id.effSuperAdd_endTime).performClick()
        settle(60_000) // the date wheels hold 1900..2100: building them is slow under Robolectric
        val picker = add.supportFragmentManager.findFragmentByTag(TimePickViewDialogFragment::class.java.name)!!
        // Completing without turning the wheels picks today's date, which the field then shows as
        // yyyy-MM-dd.
        click(picker.requireView().findViewById(R.id.tv_complete))
        val today = GeneralUtils.dateTime(Date(), "yyyy-MM-dd")
        assertEquals(today, add.findViewById<TextView>(R.id.effSuperAdd_endTime).text.toString())

        click(add.findViewById(R.id.effSuperAdd_impUser))
        // Children without a text_content view give null through ?. and are skipped, so only a row
        // naming the person can match.
        val users = (add.supportFragmentManager.findFragmentByTag("openImpUserListDialog") as DialogFragment)
            .dialog!!.findViewById<LinearLayout>(R.id.container)
        click((0 until users.childCount).map { users.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.text_content)?.text == "李干事" })

        // For each attachment recycler, inserted collects the insertions that inserts records. The
        // later assertion expects one insertion at position 0 in each, meaning each pick added one
        // item at the front.
        val inserted = listOf(R.id.effSuperAdd_image_recycle, R.id.effSuperAdd_file_recycle).map { inserts(add.findViewById(it)) }
        click(lastCell(add, R.id.effSuperAdd_image_recycle))
        answerPicker(add, Intent().setData(Uri.fromFile(localFile("road.jpg"))))
        click(lastCell(add, R.id.effSuperAdd_file_recycle))
        // peek leaves the file picker request in place, so answerPicker still consumes and answers
        // it.
        assertEquals(LFilePickerActivity::class.java.name, shadowOf(add).peekNextStartedActivityForResult().intent.component?.className)
        answerPicker(add, Intent().putStringArrayListExtra("paths", arrayListOf(localFile("plan.pdf").path)))
        assertEquals(listOf(listOf(0), listOf(0)), inserted)
        // The form keeps its draft in userInfo.effSuperBean, and the chosen paths end in the
        // picked file names.
        val draft = add.userInfo.effSuperBean!!
        assertTrue(draft.imageList.single().endsWith("/road.jpg") && draft.fileList.single().endsWith("/plan.pdf"))

        click(add.findViewById(R.id.effSuperAdd_submit))
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast())
        assertTrue(add.isFinishing)
        val stored = backend.table("effSuper").last()
        // The stored deadline is the displayed yyyy-MM-dd value with each '-' replaced by '/'.
        assertEquals(today.replace('-', '/'), stored.get("superEndTime").asString)
        assertEquals(draft.imageList.single(), stored.get("superImage").asString)
        // A successful submit clears the draft's image list, so the next form starts without the
        // old attachments.
        assertTrue(add.userInfo.effSuperBean!!.imageList.isEmpty())

        // A fresh login as the assignee shows the new item as in progress in the to-do list.
        val todo = open(effSuper(assignee), R.id.oa_effSuper_todo, EffSuperTodoActivity::class.java)
        assertEquals("正在处理", status(todo, R.id.effSuperTodo_recycler, "水毁道路抢修"))
    }

    @Test
    fun completingTheLastItemMovesItToTheFinishedListAndEmptiesTheToDoList() {
        // The assignee's other item was finished before.
        backend.table("effSuper").first { it.get("title").asString == "河道清淤进度督查" }
            .apply { addProperty("status", 1); addProperty("superRemarkTime", "2020/06/25") }
        // The backend row is changed before login, so the list loaded below already treats that
        // item as finished and leaves one open item.
        val menu = effSuper(assignee)
        val todo = open(menu, R.id.oa_effSuper_todo, EffSuperTodoActivity::class.java)
        click(row(todo, R.id.effSuperTodo_recycler, "防汛物资盘点"))
        val edit = next(todo, EffSuperEditActivity::class.java)
        val inserted = listOf(R.id.effSuperEdit_image_remark, R.id.effSuperEdit_file_remark).map { inserts(edit.findViewById(it)) }
        type(edit.findViewById(R.id.effSuperEdit_remarkContent), "已盘点完毕")
        click(lastCell(edit, R.id.effSuperEdit_image_remark))
        answerPicker(edit, Intent().setData(Uri.fromFile(localFile("store.jpg"))))
        click(lastCell(edit, R.id.effSuperEdit_file_remark))
        answerPicker(edit, Intent().putStringArrayListExtra("paths", arrayListOf(localFile("stock.pdf").path)))
        assertEquals(listOf(listOf(0), listOf(0)), inserted)
        click(edit.findViewById(R.id.effSuperEdit_submit))
        assertEquals("办结成功", ShadowToast.getTextOfLatestToast())
        assertTrue(edit.isFinishing)

        val stored = backend.table("effSuper").first { it.get("title").asString == "防汛物资盘点" }
        assertTrue(stored.get("superRemarkImages").asString.endsWith("/store.jpg"))
        // Resumes the list that is still open beneath the closed edit screen. The test relies on
        // the list reloading when it is resumed.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(todo)
        settle()
        assertEquals(emptyList<String>(), titles(todo, R.id.effSuperTodo_recycler))
        val end = open(menu, R.id.oa_effSuper_end, EffSuperEndActivity::class.java)
        // The item's deadline is 2099/12/31, so completing it now falls before that deadline and
        // gives the on-time status.
        assertEquals("按时办结", status(end, R.id.effSuperEnd_recycler, "防汛物资盘点"))
    }

    @Test
    fun aListWhoseConnectionDropsStopsItsSpinnerAndSaysSo() {
        val menu = effSuper(assignee)
        // Both list GET routes throw while this test runs, and finally reinstalls the supervision
        // routes so the failing handlers do not stay in place.
        try {
            for (path in listOf("getMySuccessEffSuperBean", "getMyEffSuperBean"))
                backend.route("GET", "v1/EffSuperBean/$path") { throw IllegalStateException("the connection drops") }
            val end = open(menu, R.id.oa_effSuper_end, EffSuperEndActivity::class.java)
            // After a failed load the refresh spinner must be stopped and a CustomDialog must
            // report that no list was fetched.
            assertFalse(end.findViewById<SwipeRefreshLayout>(R.id.effSuperEnd_refresh).isRefreshing)
            assertTrue(dialogTexts(end, CustomDialog::class.java.name).contains("未获取到列表"))
            val todo = open(menu, R.id.oa_effSuper_todo, EffSuperTodoActivity::class.java)
            assertFalse(todo.findViewById<SwipeRefreshLayout>(R.id.effSuperTodo_refresh).isRefreshing)
            assertTrue(dialogTexts(todo, CustomDialog::class.java.name).contains("未获取到列表"))
        } finally {
            backend.supervisionRoutes()
        }
    }

    @Test
    fun anOverdueItemsDetailSendsTheReminder() {
        val todo = open(effSuper(supervisor), R.id.oa_effSuper_todo, EffSuperTodoActivity::class.java)
        click(row(todo, R.id.effSuperTodo_recycler, "河道清淤进度督查"))
        val detail = next(todo, EffSuperDetailActivity::class.java)
        // Only an overdue item shows the reminder button that is clicked next.
        assertEquals("逾期", detail.findViewById<TextView>(R.id.effSuperDetail_status).text.toString())
        click(detail.findViewById(R.id.effSuperDetail_push))
        assertTrue(dialogTexts(detail, CustomDialog::class.java.name).contains("推送提醒成功"))
        // Sending the reminder confirms in a dialog and stores exactly one row in effSuperPushes.
        assertEquals(1, backend.table("effSuperPushes").size)
    }
}
