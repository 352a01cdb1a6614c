/*
 * Shows a list of auditors fetched by the presenter for the user level passed in the launch
 * intent, and lets the user pick one by tapping a row or pick several with checkboxes and a submit
 * button. If the intent carried a markBean, the picked auditors are sent on with it to
 * OAAdviseSubmitActivity through ActivityBridger, and this screen closes with RESULT_OK only when
 * that screen reports success. Without a markBean, the picks go straight back to the caller in the
 * result intent. The presenter fills the shared data list through updateDataList. The network
 * listener registered in onCreate is removed in onDestroy.
 */
package com.gs.zhizhigs.oa.file.auditor

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.gs.zhizhigs.R
import com.gs.zhizhigs.base.base.BaseActivity
import com.gs.zhizhigs.base.ui.activity.ActivityBridger
import com.gs.zhizhigs.base.util.NetWorkUtil
import com.gs.zhizhigs.base.util.ext.statusBarHeight
import com.gs.zhizhigs.base.util.ext.log
import com.gs.zhizhigs.beans.oa.AuditorBean
import com.gs.zhizhigs.beans.oa.AuditorListRequestBean
import com.gs.zhizhigs.beans.oa.OAMarkBean
import com.gs.zhizhigs.component.IViewItemClickListener
import com.gs.zhizhigs.oa.book.widget.OABookStaffAdapter
import com.gs.zhizhigs.oa.file.advise.OAAdviseSubmitActivity

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_auditor_list.*

class AuditorListActivity: BaseActivity(), AuditorListContract.ParentView,
    IViewItemClickListener {
    private lateinit var presenter: AuditorListContract.Presenter
    private lateinit var netWorkListener: AuditorListNetWorkListener      // 监听网络变化
    // Stays -1 when the intent has no level extra, in which case the presenter skips the request
    // and the list stays empty.
    private var userLevel = -1                                           // 用户级别， 级别2或级别3
    private var isNetWorkOk = true                                      // 标记当前网络是否可用
    private var isMultiMode = false                                      // 是否是多选模式
    private var adapter: OABookStaffAdapter? = null                         // 列表适配器
    private var data = arrayListOf<AuditorBean>()                           // 数据列表
    private var markBean: OAMarkBean? = null                            // 传递过来的文件信息
    private var selectAuditorList = arrayListOf<AuditorBean>()          // 多选模式的选择结果列表
    companion object {
        const val USER_LEVEL_KEY = "user_level_key"          // 用户级别key值
        const val LEVEL_2: Int = 1                           // 用户级别2
        const val LEVEL_3: Int = 2                           // 用户级别3
    }
    override fun showErrorPage() {

    }

    override fun setContentViewId(): Int  = R.layout.activity_auditor_list

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        auditorList_li.setPadding(0, statusBarHeight, 0, 0)
        // The presenter must be assigned before initView, because initView calls
        // presenter.getAuditorList on the lateinit field.
        presenter = AuditorListPresenter(this)
        presenter.start()
        netWorkListener = AuditorListNetWorkListener(this)
        NetWorkUtil.getInstance().addNetChangeListener(netWorkListener)
        initView()
    }

    private fun initView() {
        intent.extras?.apply {
            userLevel = getInt(USER_LEVEL_KEY, -1)
            // Whether markBean is null decides between forwarding to OAAdviseSubmitActivity and
            // returning the selection directly.
            markBean = getSerializable("markBean") as OAMarkBean?
            isMultiMode = getBoolean("isMultiMode", false)
        }
        auditorList_back.setOnClickListener { onBackPressedSupport() }
        adapter = OABookStaffAdapter(data, isMultiMode, this)
        auditorList_recycle.layoutManager = LinearLayoutManager(this)
        auditorList_recycle.adapter = adapter
        presenter.getAuditorList(
            AuditorListRequestBean(userLevel))
        auditorList_submit.visibility = if (isMultiMode) View.VISIBLE else View.GONE

        // 多选模式下， 点击提交
        auditorList_submit.setOnClickListener {
            selectAuditorList.clear()
            // The checked array is sized to the list in updateDataList, so its indexes line up
            // with data positions.
            adapter?.getMultiArray()?.forEachIndexed { position, isChecked ->
                log("position:$position, isChecked:$isChecked")
                if (isChecked) {
                    selectAuditorList.add(data[position])
                }
            }
            // With nothing checked the button does nothing and the screen stays open.
            if (selectAuditorList.size == 0) return@setOnClickListener  // 未选择审核人
            markBean?.apply {
                val intent = Intent(this@AuditorListActivity, OAAdviseSubmitActivity::class.java)
                intent.putExtra("markBean", markBean)
                intent.putExtra("auditorList", selectAuditorList)
                // The bridger launches the implicit intent and emits its result. That result is
                // turned into a success flag off the main thread and read back on the main thread.
                val bridger = ActivityBridger().bind(this@AuditorListActivity)
                bridger.targetActivity = null
                bridger.implicitIntent = intent
                Observable.create(bridger.observableOnSubscribe)
                    .subscribeOn(Schedulers.io())
                    .map { it.isResultSuccess() }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Consumer<Boolean> {
                        // A failed or cancelled submit leaves this screen open so the user can
                        // choose again.
                        if (it) {   // 提交成功
                            setResult(Activity.RESULT_OK)
                            finish()
                        }})
            }?: run {
                // Multi mode returns the whole selection under the key auditorList.
                val intent = Intent()
                intent.putExtra("auditorList", selectAuditorList)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
    }

    // 列表选择事件
    override fun onItemClick(position: Int, bean: Any) {
        // In multi mode a row tap only toggles its checkbox in the adapter; the selection is read
        // when submit is pressed.
        if (isMultiMode) return
        val auditor =  data[position]
        // The single pick is wrapped in selectAuditorList so OAAdviseSubmitActivity gets the same
        // auditorList extra as in multi mode.
        selectAuditorList.clear()
        selectAuditorList.add(auditor)
        markBean?.apply {
            val intent = Intent(this@AuditorListActivity, OAAdviseSubmitActivity::class.java)
            intent.putExtra("markBean", markBean)
            intent.putExtra("auditorList", selectAuditorList)
            val bridger = ActivityBridger().bind(this@AuditorListActivity)
            bridger.targetActivity = null
            bridger.implicitIntent = intent
            Observable.create(bridger.observableOnSubscribe)
                .subscribeOn(Schedulers.io())
                .map { it.isResultSuccess() }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<Boolean> {
                       if (it) {   // 提交成功
                           setResult(Activity.RESULT_OK)
                           finish()
                       }})
        }?: run {
            val intent = Intent()
            // Single mode returns one bean under the key auditor, not auditorList, so the caller
            // must read the key that matches the mode it launched.
            intent.putExtra("auditor", auditor)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    override fun updateDataList(list: ArrayList<AuditorBean>?) {
        // A null or empty response keeps whatever list is already shown instead of clearing it.
        if (list.isNullOrEmpty()) return
        data.clear()
        data.addAll(list)
        adapter?.apply {
            // Resets the adapter's checked array to the new row count so old checks don't carry
            // over to different auditors.
            setMultiArray(list.size)
        }
        notifyData()
    }

    override fun notifyData() {
        adapter?.notifyDataSetChanged()
    }

    override fun getPresenter(): AuditorListContract.Presenter = presenter

    override fun showLoading(msg: String) {
        showLoadingDialog(msg)
    }

    override fun hideLoading() {
        hideLoadingDialog()
    }

    override fun notifyNetWorkError(isOk: Boolean) {
        // Keeps the latest state pushed through AuditorListNetWorkListener.
        isNetWorkOk = isOk
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the shared NetWorkUtil instance from calling back into this screen after it is
        // destroyed.
        NetWorkUtil.getInstance().removeNetChangeListener(netWorkListener)
    }
}
