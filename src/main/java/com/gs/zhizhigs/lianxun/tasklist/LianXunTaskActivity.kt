/*
 * Shows patrol tasks in two tabs, one for pending tasks and one for ended tasks, each backed by
 * its own list fragment. On creation it reads the task type from the launch extras and builds the
 * presenter. It then sets up both fragments and the tab switcher, and asks the presenter for both
 * lists. The presenter answers through notifyStartUpdateList and notifyEndUpdateList, which push
 * the rows into the matching fragment.
 */
package com.gs.zhizhigs.lianxun.tasklist

import android.os.Bundle
import com.gs.zhizhigs.R
import com.gs.zhizhigs.base.base.BaseActivity
import com.gs.zhizhigs.base.ui.widget.CustomTextRadioButton
import com.gs.zhizhigs.beans.lianxun.LianXunTaskBean
import com.gs.zhizhigs.beans.lianxun.LianXunTaskListRequestBean
import com.gs.zhizhigs.component.CustomToolBar
import com.gs.zhizhigs.component.OnToolBarBackClickListener
import com.gs.zhizhigs.lianxun.LianXunTaskListFragment
import java.util.ArrayList
import me.yokeyword.fragmentation.ISupportFragment

class LianXunTaskActivity : BaseActivity(), LianXunTaskContract.ParentView {

    /**
     * Sent as PatrolType in both requests. It stays 0 when the launching Intent has no extras or
     * no "type" entry.
     */
    private var taskType: Int = 0
    private lateinit var mPresenter: LianXunTaskContract.Presenter
    private lateinit var startFragment: LianXunTaskListFragment
    private lateinit var endFragment: LianXunTaskListFragment

    override fun getPresenter(): LianXunTaskContract.Presenter = mPresenter

    override fun setContentViewId(): Int = R.layout.activity_lian_xun_task

    override fun showErrorPage() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = intent.extras
        bundle?.let {
            taskType = bundle.getInt("type", 0)
        }
        // The presenter must exist before initData, which calls it at once. initView must also
        // come before initData, so the lateinit fragments are set before any list reaches the
        // notify methods.
        mPresenter = LianXunTaskPresenter(this)
        initView()
        initData()
    }

    private fun initView() {
        findViewById<CustomToolBar>(R.id.toolbar_taskList).setOnToolBarBackClickListener(object : OnToolBarBackClickListener{
            override fun onClick() {
                onBackPressedSupport()
            }
        })

        val startBundle = Bundle()
        startBundle.putInt(LianXunTaskListFragment.TASKTYPE_KEY, LianXunTaskListFragment.TYPE_START)
        startBundle.putInt(LianXunTaskListFragment.TASK_FROM_KEY, LianXunTaskListFragment.FROM_ALL)
        // Both fragments get FROM_ALL and differ only in TYPE_START versus TYPE_END.
        startFragment = LianXunTaskListFragment::class.java.newInstance()
        startFragment.putBundleData(startBundle)
        val endBundle = Bundle()
        endBundle.putInt(LianXunTaskListFragment.TASKTYPE_KEY, LianXunTaskListFragment.TYPE_END)
        endBundle.putInt(LianXunTaskListFragment.TASK_FROM_KEY, LianXunTaskListFragment.FROM_ALL)
        endFragment = LianXunTaskListFragment::class.java.newInstance()
        endFragment.putBundleData(endBundle)

        // Index 0 makes startFragment visible first, matching tab position 0.
        loadMultipleRootFragment(R.id.task_container, 0, startFragment, endFragment)

        findViewById<CustomTextRadioButton>(R.id.task_radio).setTabStrings("待完成任务", "已结束任务")
        // Positions 0 and 1 switch to the matching fragment and return true. Any other position
        // returns false and leaves the view unchanged.
        findViewById<CustomTextRadioButton>(R.id.task_radio).addClickEvent { position ->
            when (position) {
                0 -> {
                    showHideFragment(startFragment)
                    true
                }
                1 -> {
                    showHideFragment(endFragment)
                    true
                }
                else -> false
            }
        }
    }

    private fun initData() {
        val startListRequestBean = LianXunTaskListRequestBean()
        // Status 0 asks for the pending list and Status 1 for the ended list. Both requests use
        // the same PatrolType.
        startListRequestBean.Status = 0
        startListRequestBean.PatrolType = taskType
        mPresenter.getStartList(startListRequestBean)
        val endListRequestBean = LianXunTaskListRequestBean()
        endListRequestBean.Status = 1
        endListRequestBean.PatrolType = taskType
        mPresenter.getEndList(endListRequestBean)
    }

    override fun notifyStartUpdateList(itemList: ArrayList<LianXunTaskBean>?) {
        // A null or empty result returns early, so the fragment keeps the rows it already shows
        // instead of being cleared.
        if (itemList == null || itemList.size == 0) return
        startFragment.updateDataList(itemList)
        startFragment.notifyData()
    }

    override fun notifyEndUpdateList(itemList: ArrayList<LianXunTaskBean>?) {
        if (itemList == null || itemList.size == 0) return
        endFragment.updateDataList(itemList)
        endFragment.notifyData()
    }

    override fun showLoading(msg: String) {
        showLoadingDialog(msg)
    }

    override fun hideLoading() {
        hideLoadingDialog()
    }

    override fun notifyNetWorkError(isOk: Boolean) {
    }

}
