/*
 * Exercises the OA circulation screens against the test backend. It logs in either as a level-1
 * account that may forward or as a level-2 account. Helpers walk the view tree for shown lists and
 * texts, force each RecyclerView through a fixed measure and layout so every row has a holder, and
 * tap labels by climbing to the nearest clickable parent. Some taps are answered on background
 * threads, so await and bridged run the main looper until the expected state or started screen
 * appears. Results from finished child screens are fed back by hand through returnResult, and
 * tests check both the screens and the backend tables afterwards.
 */
package com.gs.zhizhigs.oa

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.platform.app.InstrumentationRegistry
import com.gs.zhizhigs.AppTest
import com.gs.zhizhigs.R
import com.gs.zhizhigs.base.common.Constant
import com.gs.zhizhigs.filepicker.LFilePickerActivity
import com.gs.zhizhigs.filereader.FileReaderActivity
import com.gs.zhizhigs.oa.book.OABookActivity
import com.gs.zhizhigs.oa.book.OABookDetailActivity
import com.gs.zhizhigs.oa.file.advise.OAAdviseSubmitActivity
import com.gs.zhizhigs.oa.file.auditor.AuditorListActivity
import com.gs.zhizhigs.oa.file.copy.OACopyActivity
import com.gs.zhizhigs.oa.file.detail.OAMarkDetailActivity
import com.gs.zhizhigs.oa.file.mark.OAMarkActivity
import com.gs.zhizhigs.oa.file.start.OAStartActivity
import com.gs.zhizhigs.oa.file.startmark.OAStartMarkActivity
import java.io.ByteArrayInputStream
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** OA: circulations to do and done, started, copies, the detail with agree and forward, a new circulation, contacts. */
class OaTest : AppTest() {
    private val chief = "13800000001"   // 王主任, level 1: may forward
    private val clerk = "13800000002"   // 李干事, level 2

    /** Logs in and opens the OA workbench from the front page. */
    private fun oa(phone: String): OAActivity {
        val home = loginAs(phone)
        click(home.findViewById(R.id.front_oa_mine))
        return next(home, OAActivity::class.java)
    }

    /**
     * Taps the view with [id] on [from] and returns the screen that tap starts, typed as [cls].
     */
    private fun <T : Activity> open(from: Activity, id: Int, cls: Class<T>): T {
        click(from.findViewById(id))
        return next(from, cls)
    }

    /** The rows of [list], laid out first. */
    private fun rows(list: RecyclerView): List<View> {
        // Measures and lays out at a fixed exact 1080 by 6000. For these short lists, that gives
        // every adapter position a bound holder; an unbound position would make
        // findViewHolderForAdapterPosition return null and the !! throw.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 6000)
        return (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
    }

    /** The shown list of the OA list screen's visible tab. */
    private fun shownList(activity: Activity): RecyclerView =
        (activity.window.decorView.findViewsWith { it is RecyclerView && it.isShown }).single() as RecyclerView

    /**
     * Depth-first search of the view tree that includes the root itself and visits children in
     * index order.
     */
    private fun View.findViewsWith(test: (View) -> Boolean): List<View> =
        (if (test(this)) listOf(this) else emptyList()) +
            ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).findViewsWith(test) } } ?: emptyList())

    /**
     * Takes the fourth text of each row as its title. The test data only checks titles through
     * this index.
     */
    private fun titles(activity: Activity) = rows(shownList(activity)).map { texts(it)[3] }

    /** Taps the shown text [text] (its nearest clickable view). */
    private fun tapText(activity: Activity, text: String) {
        // Picks the first shown TextView whose text matches exactly, then climbs parents until it
        // finds a clickable one, since tab labels sit inside clickable containers.
        var view: View = activity.window.decorView.findViewsWith { it is TextView && it.isShown && it.text.toString() == text }.first()
        while (!view.isClickable) view = view.parent as View
        click(view)
    }

    private fun row(list: RecyclerView, text: String) = rows(list).first { text in texts(it) }

    /** Runs the main looper until [done]: answers that come back through ActivityBridger's threads. */
    private fun await(done: () -> Boolean) {
        // Allows ten seconds of wall time. Each pass runs queued main-looper work, then sleeps 20
        // ms so the background thread can post its answer.
        val deadline = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            settle()
            Thread.sleep(20)
        }
    }

    /** Hands the finished [child]'s result back to [parent], as the system does. */
    private fun returnResult(parent: Activity, child: Activity) {
        assertTrue(child.isFinishing)
        // Robolectric doesn't deliver a result when an activity finishes. So the child's result
        // code and intent are handed to the parent here, and the looper is settled so the parent's
        // result handling has run.
        shadowOf(parent).receiveResult(child.intent, shadowOf(child).resultCode, shadowOf(child).resultIntent)
        settle()
    }

    /** The screen a bridged tap opens (started from a background thread). */
    private fun <T : Activity> bridged(from: Activity, cls: Class<T>): T {
        // The start is made on another thread, so this waits until one is queued before taking it.
        await { shadowOf(from).peekNextStartedActivity() != null }
        return next(from, cls)
    }

    /**
     * Takes the first three texts of each step row: the avatar letter, the name and the step's
     * state.
     */
    private fun steps(detail: Activity) = rows(detail.findViewById(R.id.oaMarkDetail_step)).map { texts(it).take(3) }

    @Test
    fun myCirculationsToDoAndDoneAndTheDetailWithImagesFilesAndSteps() {
        // The level-1 account has one circulation to do and one done. Tapping a tab label swaps
        // which list is shown.
        val mark = open(oa(chief), R.id.oa_file_mark, OAMarkActivity::class.java)
        assertEquals(listOf("关于防汛值班安排的通知"), titles(mark))
        assertTrue(texts(mark).containsAll(listOf("李干事发起的传阅", "传阅中")))
        tapText(mark, "已办")
        assertEquals(listOf("五月份工作总结"), titles(mark))
        tapText(mark, "待办")

        click(row(shownList(mark), "关于防汛值班安排的通知"))
        val detail = next(mark, OAMarkDetailActivity::class.java)
        assertTrue(texts(detail).containsAll(listOf("李干事发起的传阅", "办理中", "镇政府办公室", "汛期值班表已排好，请各位传阅。")))
        // There are two steps, the start and the pending review, and the forward button is shown
        // for the level-1 account.
        assertEquals(listOf(listOf("李", "李干事", "发起申请"), listOf("王", "王主任", "正在传阅")), steps(detail))
        assertTrue(detail.findViewById<View>(R.id.oaMarkDetail_trans).isShown)

        // The single image opens a preview dialog. The file row's look button starts the file
        // reader, passing the file's server path as an extra.
        click(rows(detail.findViewById(R.id.oaMarkDetail_image)).single().findViewById(R.id.image_item_image))
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        click(rows(detail.findViewById(R.id.oaMarkDetail_file)).single().findViewById(R.id.text_item_fileLook))
        val reader = shadowOf(detail).nextStartedActivity
        assertEquals(FileReaderActivity::class.java.name, reader.component!!.className)
        assertEquals("/upload/seed/duty.pdf", reader.getStringExtra("fileUrl"))
    }

    @Test
    fun circulationsIStarted() {
        val started = open(oa(clerk), R.id.oa_file_start, OAStartActivity::class.java)
        assertEquals(listOf("五月份工作总结", "关于防汛值班安排的通知"), titles(started))
        click(row(shownList(started), "五月份工作总结"))
        val detail = next(started, OAMarkDetailActivity::class.java)
        // A finished circulation opened from the started list hides the action row.
        assertFalse(detail.findViewById<View>(R.id.oaMarkDetail_li).isShown)
        assertTrue(texts(detail).contains("已办结"))
    }

    @Test
    fun copiesToReadAndReadAndAnEmptyOpinionIsStoredAsRead() {
        val copy = open(oa(clerk), R.id.oa_file_copy, OACopyActivity::class.java)
        assertEquals(listOf("村道整修方案"), titles(copy))
        tapText(copy, "已阅")
        assertEquals(listOf("六月份学习安排"), titles(copy))
        tapText(copy, "待阅")

        click(row(shownList(copy), "村道整修方案"))
        val detail = next(copy, OAMarkDetailActivity::class.java)
        // A copy offers no forward button. Agreeing with nothing typed goes through the opinion
        // screen and still finishes the item.
        assertFalse(detail.findViewById<View>(R.id.oaMarkDetail_trans).isShown)
        click(detail.findViewById(R.id.oaMarkDetail_agree))
        val advise = bridged(detail, OAAdviseSubmitActivity::class.java)
        click(advise.findViewById(R.id.oaAdviseSubmit_submit))
        returnResult(detail, advise)
        await { !detail.findViewById<View>(R.id.oaMarkDetail_li).isShown && texts(detail).contains("已办结") }
        // The process row with id 7 must now carry the read remark, and the second step row shows
        // the same remark.
        assertEquals("已阅", backend.table("wfprocesses").single { it.get("id").asInt == 7 }.get("remark").asString)
        assertEquals(listOf("李", "李干事", "已阅"), steps(detail)[1])
    }

    @Test
    fun agreeWithAnOpinionFinishesTheItemAndTheToDoListReloads() {
        val mark = open(oa(chief), R.id.oa_file_mark, OAMarkActivity::class.java)
        click(row(shownList(mark), "关于防汛值班安排的通知"))
        val detail = next(mark, OAMarkDetailActivity::class.java)
        click(detail.findViewById(R.id.oaMarkDetail_agree))
        val advise = bridged(detail, OAAdviseSubmitActivity::class.java)
        // Agreeing shows the first opinion hint. The forward path shows the second hint.
        assertEquals(advise.getString(R.string.oa_pager_file_mark_advise_hint), advise.findViewById<EditText>(R.id.oaAdviseSubmit_content).hint)
        type(advise.findViewById(R.id.oaAdviseSubmit_content), "同意，按表值班")
        click(advise.findViewById(R.id.oaAdviseSubmit_submit))
        returnResult(detail, advise)
        await { texts(detail).contains("已办结") }
        assertFalse(detail.findViewById<View>(R.id.oaMarkDetail_li).isShown)
        assertTrue(texts(detail).containsAll(listOf("已阅", "同意，按表值班")))

        // Pausing and resuming the to-do list reloads it: the finished item leaves to-do and
        // appears under done, after the earlier item.
        val instrumentation = InstrumentationRegistry.getInstrumentation()
        instrumentation.callActivityOnPause(mark)
        instrumentation.callActivityOnResume(mark)
        settle()
        assertEquals(emptyList<String>(), titles(mark))
        tapText(mark, "已办")
        assertEquals(listOf("五月份工作总结", "关于防汛值班安排的通知"), titles(mark))
    }

    @Test
    fun forwardPicksPeopleWhoThenGetACopy() {
        val mark = open(oa(chief), R.id.oa_file_mark, OAMarkActivity::class.java)
        click(row(shownList(mark), "关于防汛值班安排的通知"))
        val detail = next(mark, OAMarkDetailActivity::class.java)
        click(detail.findViewById(R.id.oaMarkDetail_trans))
        val auditors = bridged(detail, AuditorListActivity::class.java)
        // Only the level-2 account is offered for forwarding. Tapping its row selects it before
        // submit.
        val people = rows(auditors.findViewById(R.id.auditorList_recycle))
        assertEquals(listOf("李干事"), people.map { texts(it)[1] })
        click(people[0])
        click(auditors.findViewById(R.id.auditorList_submit))
        val advise = bridged(auditors, OAAdviseSubmitActivity::class.java)
        assertEquals(advise.getString(R.string.oa_pager_file_mark_advise_hint2), advise.findViewById<EditText>(R.id.oaAdviseSubmit_content).hint)
        type(advise.findViewById(R.id.oaAdviseSubmit_content), "请李干事落实")
        click(advise.findViewById(R.id.oaAdviseSubmit_submit))
        returnResult(auditors, advise)
        // Once the opinion result arrives, the auditor list finishes itself, and its own result is
        // then handed back to the detail.
        await { auditors.isFinishing }
        returnResult(detail, auditors)
        // 李干事 started this one, so the step list names his new step like his first (by user id).
        await { steps(detail).size == 3 }
        assertEquals("李干事", steps(detail)[2][1])
        // The newest process row is the copy: instance 1, user 2, task type 1, and unfinished.
        val copy = backend.table("wfprocesses").last()
        assertEquals(listOf(1, 2, 1, 0), listOf("processInstanceID", "auditorUserId", "taskType", "isFinished").map { copy.get(it).asInt })
        assertTrue(texts(detail).contains("办理中"))
        assertFalse(detail.findViewById<View>(R.id.oaMarkDetail_li).isShown)
    }

    @Test
    fun aBlankTitleOrContentIsRefused() {
        val form = open(oa(clerk), R.id.oa_help_start, OAStartMarkActivity::class.java)
        // Submitting with nothing typed fails on the title. A content of only spaces then fails on
        // the body, and no instance with that title is stored.
        click(form.findViewById(R.id.oaStartMark_submit))
        assertEquals("请输入申请内容标题", ShadowToast.getTextOfLatestToast())
        type(form.findViewById(R.id.oaStartMark_title), "标题")
        type(form.findViewById(R.id.oaStartMark_content), "  ")
        click(form.findViewById(R.id.oaStartMark_submit))
        assertEquals("请输入申请内容正文", ShadowToast.getTextOfLatestToast())
        assertEquals(0, backend.table("processinstances").count { it.get("processInstanceTitle").asString == "标题" })
    }

    @Test
    fun startANewCirculationWithAnImageAFileAndPeople() {
        val workbench = oa(clerk)
        var form = open(workbench, R.id.oa_help_start, OAStartMarkActivity::class.java)
        // Records the insert positions on all three grids. The end of the test expects one insert
        // at 0 for images, two at 0 and 1 for files, and one at 0 for people.
        val inserted = listOf(R.id.oaStartMark_image_recycle, R.id.oaStartMark_file_recycle, R.id.oaStartMark_markPeople_recycle)
            .map { inserts(form.findViewById(it)) }
        // An image from the system picker (a content uri, copied into the cache and uploaded).
        click(rows(form.findViewById(R.id.oaStartMark_image_recycle)).last().findViewById(R.id.image_item_image))
        // The image picker is started for a result. The shadow content resolver is given bytes for
        // the uri so the app can read and copy it.
        val pick = shadowOf(form).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        val image = Uri.parse("content://media/external/images/media/7")
        shadowOf(RuntimeEnvironment.getApplication().contentResolver).registerInputStream(image, ByteArrayInputStream(byteArrayOf(1, 2, 3)))
        shadowOf(form).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(image))
        settle()
        // Two documents from the file picker; the second is removed again.
        val root = File(Constant.FILE_ROOT).apply { mkdirs() }
        File(root, "duty.pdf").writeText("duty")
        File(root, "note.txt").writeText("note")
        File(root, "photo.png").writeText("not a document")
        for (name in listOf("duty.pdf", "note.txt")) {
            click(rows(form.findViewById(R.id.oaStartMark_file_recycle)).last().findViewById(R.id.image_item_image))
            val picker = next(form, LFilePickerActivity::class.java)
            val list = picker.findViewById<ListView>(R.id.lfilePicker_list)
            val names = (0 until list.adapter.count).map { list.adapter.getItem(it).toString() }
            assertFalse("photo.png" in names)
            // Picks the row by its position with a null view. The picker then finishes, and its
            // result is handed back to the form.
            list.performItemClick(null, names.indexOf(name), 0)
            returnResult(form, picker)
        }
        // Removes the second file, so only the first is uploaded at submit, as the upload-folder
        // counts below confirm.
        click(rows(form.findViewById(R.id.oaStartMark_file_recycle))[1].findViewById(R.id.image_item_close))
        // People: the level-1 list.
        click(rows(form.findViewById(R.id.oaStartMark_markPeople_recycle)).last().findViewById(R.id.people_item_add))
        val auditors = next(form, AuditorListActivity::class.java)
        click(rows(auditors.findViewById(R.id.auditorList_recycle)).single { "王主任" in texts(it) })
        click(auditors.findViewById(R.id.auditorList_submit))
        returnResult(form, auditors)
        assertEquals(listOf(listOf(0), listOf(0, 1), listOf(0)), inserted)

        // The draft survives leaving the screen.
        form.finish()
        form = open(workbench, R.id.oa_help_start, OAStartMarkActivity::class.java)
        assertEquals(2, rows(form.findViewById(R.id.oaStartMark_image_recycle)).size)
        assertEquals(2, rows(form.findViewById(R.id.oaStartMark_file_recycle)).size)
        assertTrue("王主任" in texts(form.findViewById<View>(R.id.oaStartMark_markPeople_recycle)))
        type(form.findViewById(R.id.oaStartMark_title), "七月份防汛演练")
        type(form.findViewById(R.id.oaStartMark_content), "请各位按时参加。")
        click(form.findViewById(R.id.oaStartMark_submit))
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast())
        assertTrue(form.isFinishing)

        // The stored instance carries a jpg image path and the kept file's path. The new
        // circulation heads both the starter's list and the level-1 account's to-do list.
        val created = backend.table("processinstances").single { it.get("processInstanceTitle").asString == "七月份防汛演练" }
        assertTrue(created.get("processInstanceImg").asString.endsWith(".jpg"))
        assertTrue(created.get("processInstanceFile").asString.endsWith("/duty.pdf"))
        assertEquals(2, backend.uploads.walk().count { it.isFile && it.name == "duty.pdf" }) // the seed's and the upload
        assertEquals(0, backend.uploads.walk().count { it.isFile && it.name == "note.txt" })
        assertEquals("七月份防汛演练", titles(open(workbench, R.id.oa_file_start, OAStartActivity::class.java)).first())
        assertEquals("七月份防汛演练", titles(open(oa(chief), R.id.oa_file_mark, OAMarkActivity::class.java)).first())
    }

    @Test
    fun contactsBookUnitsDepartmentsStaffAndCallingAfterAsking() {
        val book = open(oa(chief), R.id.oa_help_book, OABookActivity::class.java)
        // The top level lists units, each with its department count in brackets. Tapping a unit
        // and then a department narrows the same list to that department's staff.
        assertEquals(listOf(listOf("镇人民政府", "(2)"), listOf("村委会", "(1)")), rows(shownList(book)).map { texts(it) })
        click(rows(shownList(book))[0])
        assertTrue(texts(book).containsAll(listOf("镇政府办公室", "农业农村办")))
        click(row(shownList(book), "镇政府办公室"))
        val staff = rows(shownList(book))
        assertEquals(listOf("王主任", "李干事"), staff.map { texts(it)[1] })
        click(staff[1])
        val person = next(book, OABookDetailActivity::class.java)
        assertTrue(texts(person).containsAll(listOf("李干事", "镇政府办公室", "干事", "13800000002")))

        // While the call permission is denied, tapping the phone only requests it and starts no
        // dial. Once it is granted, the tap starts an activity with the tel uri.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CALL_PHONE)
        click(person.findViewById(R.id.bookDetail_phone))
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(person).lastRequestedPermission.requestedPermissions.single())
        assertNotEquals(Intent.ACTION_DIAL, shadowOf(person).nextStartedActivity?.action)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE)
        click(person.findViewById(R.id.bookDetail_phone))
        val dial = shadowOf(person).nextStartedActivity
        assertNotNull(dial)
        assertEquals(Uri.parse("tel:13800000002"), dial.data)
    }
}
