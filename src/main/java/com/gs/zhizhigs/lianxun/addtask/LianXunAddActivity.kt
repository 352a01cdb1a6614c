/*
 * Screen for creating a patrol task: the user enters a name, picks a task type, a leading patrol
 * person and a patrol method from dialogs, and, for method id 2, picks start and end points on a
 * map and adds passage points. Each picker click asks the presenter to load a list, and the
 * presenter calls back one of the open...Dialog methods, whose item listener stores the choice in
 * this activity's fields and writes its label into the matching field. On submit the fields are
 * validated, a LianXunAddSubmitRequestBean is built from the stored selections, and the presenter
 * reports back through submitResult. Loading, error and network callbacks are forwarded to
 * BaseActivity helpers or ignored.
 */
package com.gs.zhizhigs.lianxun.addtask

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.LinearLayoutManager
import com.gs.zhizhigs.R
import com.gs.zhizhigs.base.base.BaseActivity
import com.gs.zhizhigs.base.http.Error
import com.gs.zhizhigs.base.ui.activity.ActivityBridger
import com.gs.zhizhigs.base.util.ext.customToast
import com.gs.zhizhigs.base.util.ext.openErrorDialog
import com.gs.zhizhigs.beans.lianxun.LianXunAddSubmitRequestBean
import com.gs.zhizhigs.beans.lianxun.LianXunPeopleBean
import com.gs.zhizhigs.beans.lianxun.LianXunPeopleRequestBean
import com.gs.zhizhigs.beans.lianxun.LianXunTaskBean
import com.gs.zhizhigs.beans.lianxun.LianXunTaskMethodBean
import com.gs.zhizhigs.beans.lianxun.LianXunTaskTypeBean
import com.gs.zhizhigs.beans.lianxun.TaskPointBean
import com.gs.zhizhigs.beans.takephoto.LocationBean
import com.gs.zhizhigs.component.OnToolBarBackClickListener
import com.gs.zhizhigs.data.userInfo
import com.gs.zhizhigs.takephoto.add.addressmap.TakePhotoMapActivity
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_lian_xun_add.*
import org.jetbrains.anko.find

/**
 * Acts as the presenter's view; the presenter reaches back into it only through the ParentView
 * callbacks implemented below.
 */
class LianXunAddActivity : BaseActivity(), LianXunAddContract.ParentView {
    /**
     * Set in onCreate before initView, because every click listener built there calls it.
     */
    private lateinit var mPresenter: LianXunAddContract.Presenter
    override fun getPresenter(): LianXunAddContract.Presenter {
        return mPresenter
    }

    /**
     * Starts as the "type" extra from the launching intent, or 0 if that key is absent, and is
     * replaced by the id chosen in the task type dialog.
     */
    private var taskType = 0//任务类型
    private var taskTypeName = ""//任务类型名称
    private var currentTaskMethod: LianXunTaskMethodBean? = null//巡逻方式
    private var currentPeople: LianXunPeopleBean? = null//巡逻人员
    /**
     * Public and only set from the map result; it holds the chosen point's name as address plus
     * its coordinates as strings.
     */
    var currentStart: TaskPointBean? = null//起点
    var currentEnd: TaskPointBean? = null//终点
    /**
     * Holds the editable passage point rows; it is given this activity so it can use the public
     * visibility helpers below.
     */
    private var passageAdapter: LianXunAddPassageAdapter? = null//途径点列表适配器

    override fun setContentViewId() = R.layout.activity_lian_xun_add

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        intent.extras?.apply {
            // Bundle.getInt returns 0 when the key is missing, so a missing extra means type 0.
            taskType = getInt("type")
        }
        mPresenter = LianXunAddPresenter(this)

        initView()
    }

    private fun initView() {
        toolbar_lianXunAdd.setOnToolBarBackClickListener(object : OnToolBarBackClickListener {
            override fun onClick() {
                onBackPressedSupport()
            }
        })
        lianXunAdd_taskType.setOnClickListener {
            mPresenter.getTaskTypeList()
        }
        lianXunAdd_people.setOnClickListener {
            // The people list is always requested with the same fixed level; the chosen task type
            // is not sent.
            mPresenter.getManagerPeopleList(LianXunPeopleRequestBean().apply {
                userLevel = 3
            })
        }
        lianXunAdd_taskMethod.setOnClickListener {
            mPresenter.getTaskMethodList()
        }
        lianXunAdd_start.setOnClickListener {
            val bridger = ActivityBridger().bind(this)
            val intent = Intent(this, TakePhotoMapActivity::class.java)
            bridger.targetActivity = null
            bridger.implicitIntent = intent
            // The bridger launches the map screen and emits its result; the work is subscribed on
            // the IO scheduler, and observeOn moves delivery back to the main thread so the
            // EditText can be updated.
            Observable.create(bridger.observableOnSubscribe)
                    .subscribeOn(Schedulers.io())
                    .map { result ->
                        val data = result.data
                        // With a returned intent, the LocationBean stored under "address" is used;
                        // without one, a fresh LocationBean is emitted instead.
                        if (data != null) data.getParcelableExtra<Parcelable>("address") as LocationBean else LocationBean()
                    }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { bean ->
                        if (!(bean.address.isNullOrBlank())) {
                            // The point is accepted only when its address is non-blank, but the
                            // field shows its name and the stored address is also the name.
                            find<EditText>(R.id.lianXunAdd_start).setText(bean.name)
                            currentStart = TaskPointBean().apply {
                                address = bean.name
                                // If location is null, lat and lon stay null.
                                lat = bean.location?.latitude?.toString()
                                lon = bean.location?.longitude?.toString()
                            }
                        }
                    }
        }

        // Same map flow as the start point, but the result fills the end field and currentEnd.
        lianXunAdd_end.setOnClickListener {
            val bridger = ActivityBridger().bind(this)
            val intent = Intent(this, TakePhotoMapActivity::class.java)
            bridger.targetActivity = null
            bridger.implicitIntent = intent
            Observable.create(bridger.observableOnSubscribe)
                    .subscribeOn(Schedulers.io())
                    .map { result ->
                        val data = result.data
                        if (data != null) data.getParcelableExtra<Parcelable>("address") as LocationBean else LocationBean()
                    }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { bean ->
                        if (!(bean.address.isNullOrBlank())) {
                            find<EditText>(R.id.lianXunAdd_end).setText(bean.name)
                            currentEnd = TaskPointBean().apply {
                                address = bean.name
                                lat = bean.location?.latitude?.toString()
                                lon = bean.location?.longitude?.toString()
                            }
                        }
                    }
        }


        // The list starts empty and the adapter owns it; rows are only added through addData.
        val passageList = ArrayList<TaskPointBean>()
        passageAdapter = LianXunAddPassageAdapter(passageList, this)
        lianXunAdd_recycle.layoutManager = LinearLayoutManager(this)
        lianXunAdd_recycle.adapter = passageAdapter
        lianXunAdd_add.setOnClickListener {
            passageAdapter?.addData()
        }

        // Checks run in a fixed order and stop at the first failure with a toast, so the user sees
        // one message per tap.
        task_submit.setOnClickListener {
            val name = find<EditText>(R.id.lianXunAdd_name).text.toString()
            if (name.isBlank()) {
                customToast("任务名称不能为空")
                return@setOnClickListener
            }
            // Only the field text is checked, not currentPeople, so the field must be cleared
            // whenever currentPeople is reset.
            val people = find<EditText>(R.id.lianXunAdd_people).text.toString()
            if (people.isBlank()) {
                customToast("请选择带队巡逻人员")
                return@setOnClickListener
            }
            val method = find<EditText>(R.id.lianXunAdd_taskMethod).text.toString()
            if (method.isBlank()) {
                customToast("请选择巡逻方式")
                return@setOnClickListener
            }
            // A new list on every tap, so it stays empty unless the method id is 2. Then only
            // adapter rows with a non-blank address are sent; with three rows, one of them blank,
            // two points are submitted.
            var passageList = ArrayList<TaskPointBean>()
            //需要起点、终点和途径点的巡逻方式
            if (currentTaskMethod?.id == 2) {
                val start = find<EditText>(R.id.lianXunAdd_start).text.toString()
                if (start.trim().isBlank()) {
                    customToast("起点不能为空")
                    return@setOnClickListener
                }
                val end = find<EditText>(R.id.lianXunAdd_end).text.toString()
                if (end.trim().isBlank()) {
                    customToast("终点不能为空")
                    return@setOnClickListener
                }
                passageAdapter?.getList()?.forEach {
                    if (!(it.address.isNullOrBlank())) {
                        passageList.add(it)
                    }
                }
            }
            val request = LianXunAddSubmitRequestBean()
            val task = LianXunTaskBean()
            task.taskName = name
            task.patrolType = taskType
            // Null if no method was chosen, though the text check above normally prevents that.
            task.patrolMode = currentTaskMethod?.id
            // Start and end coordinates are copied only for method 2; for other methods these task
            // fields keep their defaults.
            if (task.patrolMode == 2) {
                task.startPoint = currentStart?.address
                task.lat = currentStart?.lat
                task.lon = currentStart?.lon
                task.endPoint = currentEnd?.address
                task.endLat = currentEnd?.lat
                task.endLon = currentEnd?.lon
            }
            task.patrolUserId = currentPeople?.id
            task.patrolUserName = currentPeople?.userName
            // The creator is taken from the current logged-in user; if none is set, both values
            // are null.
            task.createUserId = userInfo.currentUserInfo?.id
            task.createUserName = userInfo.currentUserInfo?.userName
            task.status = 0
            request.patrol = task
            // The passage points travel beside the task in the request, not inside
            // LianXunTaskBean.
            request.taskProcess = passageList
            mPresenter.taskSubmit(request)
        }
    }

    /**
     * On success the screen closes; on failure it stays open with all inputs kept, so submit can
     * be tapped again.
     */
    override fun submitResult(isSuccess: Boolean) {
        if (isSuccess) {
            customToast("提交成功")
            finish()
        } else {
            customToast("提交失败")
        }
    }

    /**
     * Shows or hides the add-row button; GONE also removes it from the layout.
     */
    fun setAddVisiable(isVisiable: Boolean) {
        find<ImageView>(R.id.lianXunAdd_add).visibility = if (isVisiable) View.VISIBLE else View.GONE
    }

    /**
     * Returns View.VISIBLE or View.GONE as set by setAddVisiable, or the layout's initial value.
     */
    fun getAddVisibility(): Int {
        return find<ImageView>(R.id.lianXunAdd_add).visibility
    }

    override fun openTaskTypeListDialog(list: ArrayList<LianXunTaskTypeBean>) {
        val fragmentTransaction = supportFragmentManager.beginTransaction()
       // A fresh transaction is started per dialog, and DialogFragment.show commits it.
       fragmentTransaction?.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
        val mPickView = TaskTypePickViewDialog()
        val bundle = Bundle()
        bundle.apply {
            putParcelableArrayList(TaskTypePickViewDialog.KEY_VALUE, list)
            // The current name is passed so the dialog can mark the existing choice; it starts as
            // an empty string.
            putString(TaskTypePickViewDialog.KEY_CURRENT,taskTypeName)
            putString(TaskTypePickViewDialog.KEY_TITLE, "选择任务类型")
        }
        mPickView.arguments = bundle

        // The listener gets the index of the picked row in list; a null id becomes 0 and a null
        // name becomes an empty string.
        mPickView.setOnItemClickListener {
            taskType =  list[it].id?:0
            taskTypeName = list[it].taskTypeName?:""
            find<EditText>(R.id.lianXunAdd_taskType).setText(taskTypeName)
            // Changing the task type resets the chosen leader and clears its field, so submit
            // fails until a person is picked again.
            currentPeople=null
            find<EditText>(R.id.lianXunAdd_people).text.clear()
        }
        // No action on complete or cancel; a selection is stored only through the item listener.
        mPickView.setOnCompletedOrCancelListener {
        }
        fragmentTransaction?.let {
            mPickView.show(it, "openTaskTypeListDialog")
        }
    }

    override fun openTaskMethodListDialog(list: ArrayList<LianXunTaskMethodBean>) {
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        fragmentTransaction?.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
        val mPickView = TaskMethodPickViewDialog()
        val bundle = Bundle()
        bundle.apply {
            putParcelableArrayList(TaskMethodPickViewDialog.KEY_VALUE, list)
            putString(TaskMethodPickViewDialog.KEY_CURRENT,currentTaskMethod?.taskMethodName)
            putString(TaskMethodPickViewDialog.KEY_TITLE, "选择巡逻方式")
        }
        mPickView.arguments = bundle
        mPickView.setOnItemClickListener {
            // The whole bean is kept so submit can read its id.
            currentTaskMethod = list[it]
            find<EditText>(R.id.lianXunAdd_taskMethod).setText(currentTaskMethod?.taskMethodName)
            // Id 1 hides the start, end and passage section, and id 2 shows it; any other id
            // leaves its visibility unchanged. Hiding it does not clear currentStart, currentEnd
            // or the passage rows.
            when(list[it].id) {
                1 -> find<RelativeLayout>(R.id.lianXunAdd_re).visibility=View.GONE
                2 -> find<RelativeLayout>(R.id.lianXunAdd_re).visibility=View.VISIBLE
            }

        }
        mPickView.setOnCompletedOrCancelListener {
        }
        fragmentTransaction?.let {
            mPickView.show(it, "openTaskMethodListDialog")
        }
    }

    override fun openPeopleListDialog(list: ArrayList<LianXunPeopleBean>?) {
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        fragmentTransaction?.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
        val mPickView = PeoplePickViewDialog()
        val bundle = Bundle()
        bundle.apply {
            putParcelableArrayList(PeoplePickViewDialog.KEY_VALUE, list)
            // Falls back to an empty string when no person is chosen yet.
            putString(PeoplePickViewDialog.KEY_CURRENT, currentPeople?.userName?:"")
            putString(PeoplePickViewDialog.KEY_TITLE, "选择带队巡逻人员")
        }
        mPickView.arguments = bundle
        mPickView.setOnItemClickListener {
            // The list is nullable here, so a null list leaves currentPeople null and the field
            // becomes empty.
            currentPeople = list?.get(it)
          find<EditText>(R.id.lianXunAdd_people).setText(currentPeople?.userName?:"")
        }
        mPickView.setOnCompletedOrCancelListener {
        }
        fragmentTransaction?.let {
            mPickView.show(it, "openPeopleListDialog")
        }
    }

    /**
     * Shows the presenter's error in the shared error dialog.
     */
    override fun errorAlert(error: Error) {
        openErrorDialog(error)
    }

    override fun showLoading(msg: String) {
        showLoadingDialog(msg)
    }

    override fun hideLoading() {
        hideLoadingDialog()
    }
    /**
     * Network status reports are accepted but ignored on this screen.
     */
    override fun notifyNetWorkError(isOk: Boolean) {
    }
}
