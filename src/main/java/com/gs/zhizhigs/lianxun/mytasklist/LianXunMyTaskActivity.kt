/*
 * Shows the current user's tasks in two tabs: one list with Status 0 and one with Status 1, each
 * held in its own LianXunTaskListFragment inside one container. onCreate reads the optional type
 * extra, builds the presenter, sets up the fragments and tab bar, and then asks the presenter for
 * both lists. The presenter calls back notifyStartUpdateList and notifyEndUpdateList, which push
 * the data into the matching fragment. The shared userInfo.myLianXunListUpdate flag causes one
 * reload when the screen resumes.
 */
package com.gs.zhizhigs.lianxun.mytasklist

import android.os.Bundle

import com.gs.zhizhigs.R
import com.gs.zhizhigs.base.base.BaseActivity
import com.gs.zhizhigs.base.ui.widget.CustomTextRadioButton
import com.gs.zhizhigs.beans.lianxun.LianXunMyTaskListRequestBean
import com.gs.zhizhigs.beans.lianxun.LianXunTaskBean
import com.gs.zhizhigs.component.CustomToolBar
import com.gs.zhizhigs.component.OnToolBarBackClickListener
import com.gs.zhizhigs.data.userInfo
import com.gs.zhizhigs.lianxun.LianXunTaskListFragment

class LianXunMyTaskActivity :BaseActivity(),LianXunMyTaskContract.ParentView{

    override fun showErrorPage() {

    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without extras or a type key, taskType stays 0, and initData sends that value as
        // PatrolType.
        val bundle = intent.extras
        if(bundle != null){
            taskType = bundle.getInt(
                "type",
                0
            )
        }

        // Order matters here. mPresenter and both fragments are lateinit, so they must exist
        // before initData sends requests whose callbacks use them.
        mPresenter = LianXunMyTaskPresenter(this)
        initView()
        initData()
    }
    override fun notifyNetWorkError(isOk: Boolean) {

    }

    private lateinit var mPresenter: LianXunMyTaskContract.Presenter

    private lateinit var startFragment:LianXunTaskListFragment
    private lateinit var endFragment:LianXunTaskListFragment

    private var taskType = 0

    override fun getPresenter(): LianXunMyTaskContract.Presenter {
        return mPresenter
    }

    override fun setContentViewId(): Int {
        return R.layout.activity_lian_xun_my_task
    }

    private fun initView(){
        findViewById<CustomToolBar>(R.id.toolbar_myTaskList).setOnToolBarBackClickListener( object : OnToolBarBackClickListener{
            override fun onClick() {
                onBackPressedSupport()
            }

        } )

        val bundle = Bundle()
        bundle.putInt(LianXunTaskListFragment.TASKTYPE_KEY,LianXunTaskListFragment.TYPE_START)
        bundle.putInt(LianXunTaskListFragment.TASK_FROM_KEY,LianXunTaskListFragment.FROM_My)
        // Both fragments share the FROM_My source and differ only in TASKTYPE_KEY: TYPE_START for
        // this one and TYPE_END for the other.
        startFragment = LianXunTaskListFragment::class.java.newInstance().apply {
            this.putBundleData(bundle)
        }
        val bundle2 = Bundle()
        bundle2.putInt(LianXunTaskListFragment.TASKTYPE_KEY,LianXunTaskListFragment.TYPE_END)
        bundle2.putInt(LianXunTaskListFragment.TASK_FROM_KEY,LianXunTaskListFragment.FROM_My)
        endFragment = LianXunTaskListFragment::class.java.newInstance().apply {
            putBundleData(bundle2)
        }
        // The 0 picks startFragment as the one shown first, which matches tab position 0.
        loadMultipleRootFragment(R.id.myTaskList_container,0,startFragment,endFragment)


        findViewById<CustomTextRadioButton>(R.id.myTaskList_radio).setTabStrings("待完成任务","已结束任务")
        // Positions 0 and 1 switch the visible fragment and return true; any other position
        // returns false.
        findViewById<CustomTextRadioButton>(R.id.myTaskList_radio).addClickEvent { position: Int ->
            when(position){
                0->{
                    showHideFragment(startFragment)
                    true
                }
                1->{
                    showHideFragment(endFragment)
                    true
                }
                else -> false
            }
        }
    }

    /**
     * Builds two requests that differ only in Status: 0 for the start list and 1 for the end list.
     * PatrolUserId is null when no current user is set.
     */
    private fun initData(){
        val startRequestBean = LianXunMyTaskListRequestBean()
        startRequestBean.Status = 0
        val startPatrolUserId = userInfo.currentUserInfo?.id
        startRequestBean.PatrolUserId = startPatrolUserId
        startRequestBean.PatrolType = taskType
        mPresenter.getStartList(startRequestBean)

        val endRequestBean = LianXunMyTaskListRequestBean()
        endRequestBean.Status = 1
        val endPatrolUserId = userInfo.currentUserInfo?.id
        endRequestBean.PatrolUserId = endPatrolUserId
        endRequestBean.PatrolType = taskType
        mPresenter.getEndList(endRequestBean)

    }

    override fun notifyStartUpdateList(list: ArrayList<LianXunTaskBean>?) {
        // A null result and an empty result both clear the fragment with a fresh empty list, so
        // the fragment never receives null.
        if(list != null && list.size != 0){
            with(startFragment){
                updateDataList(list)
                notifyData()
            }
        }else{
            with(startFragment){
                updateDataList(ArrayList())
                notifyData()
            }
        }


    }

    override fun notifyEndUpdateList(list: ArrayList<LianXunTaskBean>?) {
        if(list != null && list.size != 0){
            with(endFragment){
                updateDataList(list)
                notifyData()
            }
        }else{
            with(endFragment){
                updateDataList(ArrayList())
                notifyData()
            }
        }

    }

    override fun showLoading(msg:String) {
        showLoadingDialog(msg)
    }

    override fun hideLoading() {
        hideLoadingDialog()
    }

    override fun onResume() {
        super.onResume()
        // The flag is reset before reloading, so each time it is set the lists reload once. The
        // first onResume after onCreate reloads again only if the flag was already set.
        if(userInfo.myLianXunListUpdate){
            userInfo.myLianXunListUpdate = false
            initData()
        }
    }

}
