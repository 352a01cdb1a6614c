/*
 * Collects a remark and asks the presenter to pass a process instance, attaching one submission
 * entry per auditor when an auditor list arrives in the intent. onCreate reads the extras and
 * builds those entries, then registers a network listener, creates the presenter and wires the
 * views. The presenter reports back through the ParentView callbacks, and onDestroy removes the
 * listener that onCreate registered.
 */
package com.gs.zhizhigs.oa.file.advise

import android.app.Activity
import android.os.Bundle
import android.widget.Button
import android.widget.EditText

import com.gs.zhizhigs.R
import com.gs.zhizhigs.base.base.BaseActivity
import com.gs.zhizhigs.base.http.Error
import com.gs.zhizhigs.base.util.NetWorkUtil
import com.gs.zhizhigs.base.util.ext.openErrorDialog
import com.gs.zhizhigs.beans.oa.AdviseSubmitAuditorBean
import com.gs.zhizhigs.beans.oa.AdviseSubmitRequestBean
import com.gs.zhizhigs.beans.oa.AuditorBean
import com.gs.zhizhigs.beans.oa.OAMarkBean
import com.gs.zhizhigs.component.CustomToolBar
import com.gs.zhizhigs.component.OnToolBarBackClickListener
import com.gs.zhizhigs.data.userInfo

class OAAdviseSubmitActivity : BaseActivity(), OAAdviseSubmitContract.ParentView {

    /**
     * Its id becomes processInstanceID for the request and for every auditor entry, falling back
     * to 0 when the extra is absent.
     */
    private var markBean: OAMarkBean? = null
    /**
     * Whether this is null decides both the hint text and whether auditor entries go into the
     * request.
     */
    private var auditorList: ArrayList<AuditorBean>? = null
    private var adviseSubmitAuditorList = ArrayList<AdviseSubmitAuditorBean>()
    private lateinit var mPresenter: OAAdviseSubmitContract.Presenter
    private lateinit var netWorkListener: OAAdviseSubmitNetWorkListener
    private var isNetWorkOk = true

    override fun setContentViewId(): Int = R.layout.activity_oa_advise_submit

    override fun getPresenter(): OAAdviseSubmitContract.Presenter = mPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        intent?.let {
            // The nullable cast turns a missing extra into null rather than throwing, but an extra
            // of another type would throw ClassCastException.
            markBean = it.getSerializableExtra("markBean") as OAMarkBean?
            auditorList = it.getParcelableArrayListExtra("auditorList")
        }
        // markBean must already be read here because each entry copies markBean?.id; clear() keeps
        // the list from holding earlier entries.
        auditorList?.let {
            adviseSubmitAuditorList.clear()
            it.forEach { bean ->
                val adviseSubmitAuditorBean = AdviseSubmitAuditorBean()
                adviseSubmitAuditorBean.auditorUserId = bean.id
                adviseSubmitAuditorBean.auditorUserName = bean.userName ?: ""
                adviseSubmitAuditorBean.taskType = 1
                // A missing level becomes -1, e.g. userLevel null gives userLevel -1.
                adviseSubmitAuditorBean.userLevel = bean.userLevel ?: -1
                adviseSubmitAuditorBean.jobsLevel = bean.jobsLevel ?: -1
                adviseSubmitAuditorBean.status = 1
                adviseSubmitAuditorBean.processInstanceID = markBean?.id ?: 0
                adviseSubmitAuditorList.add(adviseSubmitAuditorBean)
            }
        }

        // onDestroy removes this same instance, so it must be the one registered here.
        netWorkListener = OAAdviseSubmitNetWorkListener(this)
        NetWorkUtil.getInstance().addNetChangeListener(netWorkListener)
        // Assigned before initView, because the submit click handler and getPresenter use the
        // lateinit field.
        mPresenter = OAAdviseSubmitPresenter(this)
        mPresenter.start()
        initView()
    }

    private fun initView() {
        val toolBar = findViewById<CustomToolBar>(R.id.toolbar_oaAdviseSubmit)
        toolBar.setOnToolBarBackClickListener(object : OnToolBarBackClickListener{
            override fun onClick() {
                onBackPressedSupport()
            }
        })
        //设置提示文本
        val contentEdit = findViewById<EditText>(R.id.oaAdviseSubmit_content)
        // With an auditor list the screen shows the second hint, otherwise the default one.
        contentEdit.hint = if (auditorList != null) getString(
            R.string.oa_pager_file_mark_advise_hint2
        ) else getString(R.string.oa_pager_file_mark_advise_hint)
        //提交
        val submitBtn = findViewById<Button>(R.id.oaAdviseSubmit_submit)
        submitBtn.setOnClickListener {
            val remarkStr = contentEdit.text.toString()
            val adviseRequestBean = AdviseSubmitRequestBean()
            adviseRequestBean.processInstanceID = markBean?.id ?: 0
            adviseRequestBean.auditorUserId = userInfo.currentUserInfo?.id ?: 0
            adviseRequestBean.auditorUserName = userInfo.currentUserInfo?.userName ?: ""
            // A blank entry such as "   " is replaced by a fixed default remark.
            adviseRequestBean.remark = if (remarkStr.isBlank()) "已阅" else remarkStr
            // An empty list from the intent still attaches an empty auditor list; only a null list
            // leaves the field unset.
            if (auditorList != null) {
                adviseRequestBean.auditor = adviseSubmitAuditorList
            }
            mPresenter.adviseSubmit(adviseRequestBean)
        }
    }

    /**
     * On success the caller receives RESULT_OK as the screen closes; on failure the screen stays
     * open with an error dialog.
     */
    override fun adviseSubmitSuccess(isSuccess: Boolean) {
        if (isSuccess) {
            setResult(Activity.RESULT_OK)
            finish()
        } else {
            errorDialog("数据提交失败")
        }
    }

    /**
     * Wraps the plain message in an Error bean because openErrorDialog takes that type.
     */
    override fun errorDialog(msg: String) {
        val errorBean = Error()
        errorBean.message = msg
        openErrorDialog(errorBean)
    }

    override fun showLoading(msg: String) {
        showLoadingDialog(msg)
    }

    override fun hideLoading() {
        hideLoadingDialog()
    }

    /**
     * The listener calls this with the new network state, which is only stored.
     */
    override fun notifyNetWorkError(isOk: Boolean) {
        isNetWorkOk = isOk
    }

    override fun onDestroy() {
        super.onDestroy()
        NetWorkUtil.getInstance().removeNetChangeListener(netWorkListener)
    }

}
