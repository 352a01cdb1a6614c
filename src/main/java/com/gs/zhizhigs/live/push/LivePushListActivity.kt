/*
 * Shows the current user's push list in a swipe-to-refresh list. The list is loaded on creation,
 * on pull-down and when the user returns after tapping a row. The activity owns the row list and
 * the adapter reads that same list, so the presenter's result is copied into it before the adapter
 * is notified. Tapping a row opens LivePushDetailActivity with that row's bean and marks the list
 * for reload on return.
 */
package com.gs.zhizhigs.live.push

import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager

import com.gs.zhizhigs.R
import com.gs.zhizhigs.base.base.BaseActivity
import com.gs.zhizhigs.beans.home.LivePusherBean
import com.gs.zhizhigs.component.IViewItemClickListener
import com.gs.zhizhigs.component.OnToolBarBackClickListener
import com.gs.zhizhigs.data.userInfo

import kotlinx.android.synthetic.main.activity_live_push_list.*

import org.jetbrains.anko.startActivity

/**
 * list 列表
 */
class LivePushListActivity : BaseActivity(), LivePushListContract.ParentView, IViewItemClickListener {

    companion object {
        /**
         * Extra key under which the tapped LivePusherBean is passed to LivePushDetailActivity.
         */
        const val live_push_Detail_Key = "live_push_Detail_Key"
    }

    override fun setContentViewId(): Int { return R.layout.activity_live_push_list }

    private lateinit var mPresenter: LivePushListContract.Presenter
    override fun getPresenter() = mPresenter
    override fun notifyNetWorkError(isOk: Boolean) { }
    override fun showLoading(msg: String) { showLoadingDialog(msg) }
    override fun hideLoading() { hideLoadingDialog() }

    private var adapter: LivePushListAdapter? = null
    /**
     * A val shared with the adapter, so its contents are changed in place rather than swapped for
     * a new list.
     */
    private val data = ArrayList<LivePusherBean>()

    private var isRefresh = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mPresenter = LivePushListPresenter(this)
        initView()
    }

    private fun initView() {

        toolbar_livePushList.setOnToolBarBackClickListener(object : OnToolBarBackClickListener {
            override fun onClick() {
                onBackPressedSupport()
            }
        })

        adapter = LivePushListAdapter(data, this)
        recycler_livePushList.layoutManager = LinearLayoutManager(this)
        recycler_livePushList.adapter = adapter

        refresh_livePushList.isRefreshing = true
        // The list is requested only when a current user exists.
        userInfo.currentUserInfo?.let { mPresenter.getLiveListByLowManId(it.id) }

        refresh_livePushList.setColorSchemeResources(R.color.primary_bg_red)
        refresh_livePushList.setOnRefreshListener {
            userInfo.currentUserInfo?.let { mPresenter.getLiveListByLowManId(it.id) }
        }
    }

    override fun showLiveList(list: ArrayList<LivePusherBean>) {
        refresh_livePushList.isRefreshing = false
        // An empty result leaves the previous rows in place rather than clearing them.
        if (list.size != 0) {
            data.clear()
            data.addAll(list)
            adapter?.notifyDataSetChanged()
        }
    }

    override fun onItemClick(position: Int, bean: Any) {
        startActivity<LivePushDetailActivity>(live_push_Detail_Key to bean as LivePusherBean)
        // Set after launching the detail screen so the next onResume, on return, reloads the list.
        isRefresh = true
    }

    override fun onResume() {
        super.onResume()
        if (isRefresh) {
            // Cleared first so that later resumes without a prior tap do not reload.
            isRefresh = false
            refresh_livePushList.isRefreshing = true
            userInfo.currentUserInfo?.let { mPresenter.getLiveListByLowManId(it.id) }
        }
    }
}
