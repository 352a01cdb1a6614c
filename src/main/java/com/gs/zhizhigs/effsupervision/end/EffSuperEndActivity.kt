/*
 * Shows a pull-to-refresh list of finished efficiency-supervision items and opens an item's detail
 * screen on tap. initView wires the toolbar, adapter and refresh listener, then starts the first
 * load through getEffSuperList. The presenter answers through updateDataList, which stops the
 * spinner and replaces the rows. Tapping an item sets isRefresh, so the next onResume reloads the
 * list once.
 */
package com.gs.zhizhigs.effsupervision.end

import android.content.Intent
import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.gs.zhizhigs.R
import com.gs.zhizhigs.base.base.BaseActivity
import com.gs.zhizhigs.base.util.ext.openErrorDialog
import com.gs.zhizhigs.beans.effsupervision.EffSuperBean
import com.gs.zhizhigs.beans.effsupervision.EffSuperGetListRequestBean
import com.gs.zhizhigs.component.IViewItemClickListener
import com.gs.zhizhigs.component.OnToolBarBackClickListener
import com.gs.zhizhigs.data.userInfo
import com.gs.zhizhigs.effsupervision.detail.EffSuperDetailActivity
import com.gs.zhizhigs.effsupervision.todo.EffSuperListAdapter

import kotlinx.android.synthetic.main.activity_eff_super_end.*

import java.util.ArrayList

/**
 * 效能监察结束
 */
class EffSuperEndActivity : BaseActivity(), EffSuperEndContract.ParentView {
    override fun setContentViewId() = R.layout.activity_eff_super_end

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter must be assigned before initView, because initView calls getEffSuperList,
        // which reads the lateinit mPresenter and would throw if it were unset.
        mPresenter = EffSuperEndPresenter(this)
        initView()
    }

    override fun notifyNetWorkError(isOk: Boolean) {

    }

    private var adapter : EffSuperListAdapter? = null
    /**
     * The adapter holds this same list instance, and updateDataList changes it in place so the
     * adapter sees the new rows; reassigning it would leave the adapter showing the old list.
     */
    private val data = ArrayList<EffSuperBean>()

    lateinit var mPresenter: EffSuperEndContract.Presenter
    override fun getPresenter() = mPresenter

    private fun initView() {
        toolbar_effSuperEnd.setOnToolBarBackClickListener(object : OnToolBarBackClickListener{
            override fun onClick() {
                onBackPressedSupport()
            }
        })
        adapter = EffSuperListAdapter(data, object : IViewItemClickListener{
            override fun onItemClick(position: Int, bean: Any) {
                // The listener assumes the adapter always passes an EffSuperBean; any other type
                // makes this cast throw.
                bean as EffSuperBean
                val intent = Intent(this@EffSuperEndActivity, EffSuperDetailActivity::class.java)
                intent.putExtra(EffSuperDetailActivity.EFFSUPERBEAN_Detail_KEY, bean)
                startActivity(intent)
                // Set so that onResume reloads the list when the user comes back from the detail
                // screen.
                isRefresh = true
            }
        })
        effSuperEnd_recycler.layoutManager = LinearLayoutManager(this)
        effSuperEnd_recycler.adapter = adapter
        effSuperEnd_refresh.setColorSchemeResources(R.color.primary_bg_red)
        effSuperEnd_refresh.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener{
            override fun onRefresh() {
                getEffSuperList()
            }
        })
        // A load started from code does not show the spinner, so it is switched on here by hand.
        effSuperEnd_refresh.isRefreshing = true
        getEffSuperList()
    }

    private fun getEffSuperList() {
        val beanRequest = EffSuperGetListRequestBean()
        val isEffSuperBean = userInfo.currentUserInfo?.isEffSuperBean
        // A null user or a null flag also falls to the else branch, which then sends id 0 and an
        // empty user name.
        if (isEffSuperBean == 1) {
            mPresenter.getEndEffSuperList(0, beanRequest)  // 获取所有执行完毕待办列表
        } else {
            beanRequest.impUserId = userInfo.currentUserInfo?.id?:0
            beanRequest.impUserName = userInfo.currentUserInfo?.userName?:""
            mPresenter.getEndEffSuperList(1, beanRequest) // 获取我的执行完毕待办列表
        }
    }

    override fun updateDataList(list: ArrayList<EffSuperBean>?) {
        effSuperEnd_refresh.isRefreshing = false
        // A null or empty answer keeps the rows already shown, because the spinner is stopped
        // before this check.
        if (list == null || list.size == 0) {
            return
        }
        data.clear()
        data.addAll(list)
        adapter?.notifyDataSetChanged()
    }

    override fun showErrorDialog(msg: String) {
        val error = com.gs.zhizhigs.base.http.Error()
        error.message = msg
        openErrorDialog(error)
    }

    override fun showLoading(msg: String) {
        showLoadingDialog(msg)
    }

    override fun hideLoading() {
        hideLoadingDialog()
    }

    /**
     * A one-shot flag that the item click sets and onResume clears.
     */
    private var isRefresh = false
    override fun onResume() {
        super.onResume()
        if (isRefresh) {
            // Cleared before the reload, so one return from the detail screen triggers exactly one
            // reload.
            isRefresh = false
            effSuperEnd_refresh.isRefreshing = true
            getEffSuperList()
        }
    }


}
