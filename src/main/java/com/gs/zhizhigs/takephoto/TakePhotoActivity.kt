/*
 * Shows photo items in a pull-to-refresh list and loads them through TakePhotoPresenter. The
 * presenter reports back through updateDataList, showErrorDialog and the loading methods. When the
 * isMine extra is true, the request carries the current user's id. Tapping a row opens the detail
 * screen with that bean. The add button opens the add screen and sets isRefresh, so onResume
 * reloads the list on return.
 */
package com.gs.zhizhigs.takephoto

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.gs.zhizhigs.R
import com.gs.zhizhigs.base.base.BaseActivity
import com.gs.zhizhigs.base.http.Error
import com.gs.zhizhigs.base.util.ext.openErrorDialog
import com.gs.zhizhigs.beans.takephoto.GetTakePhotoListRequestBean
import com.gs.zhizhigs.component.IViewItemClickListener
import com.gs.zhizhigs.component.OnToolBarBackClickListener
import com.gs.zhizhigs.beans.home.TakePhotoBean
import com.gs.zhizhigs.data.userInfo
import com.gs.zhizhigs.home.widget.TakePhotoAdapter
import com.gs.zhizhigs.takephoto.add.TakePhotoAddActivity
import com.gs.zhizhigs.takephoto.detail.TakePhotoDetailActivity

import kotlinx.android.synthetic.main.activity_take_photo.*

import org.jetbrains.anko.startActivity

class TakePhotoActivity : BaseActivity(), TakePhotoContract.ParentView {
    /**
     * Read from the isMine_key extra in onCreate. It defaults to false when there are no extras or
     * no such key.
     */
    private var isMine = false

    /**
     * Assigned in onCreate before initView runs. Any earlier access, including through
     * getPresenter, throws because the property is lateinit.
     */
    lateinit var mPresenter: TakePhotoContract.Presenter

    override fun getPresenter(): TakePhotoContract.Presenter = mPresenter


    /**
     * The adapter holds this same list. Updates clear and refill it in place and then notify the
     * adapter, so the reference must never be replaced.
     */
    private val data = arrayListOf<TakePhotoBean>()
    private var adapter: TakePhotoAdapter? = null

    companion object {
        const val isMine_key = "isMine"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        intent.extras?.let {
            isMine = it.getBoolean(isMine_key, false)
        }
        // Must come before initView, because initView calls getPhotoList, which uses mPresenter.
        mPresenter = TakePhotoPresenter(this)
        initView()
    }

    private fun initView() {
        toolbar_takePhoto.setOnToolBarBackClickListener(object : OnToolBarBackClickListener {
            override fun onClick() {
                onBackPressedSupport()
            }
        })
        adapter = TakePhotoAdapter(data, object : IViewItemClickListener {
            override fun onItemClick(position: Int, bean: Any) {
                startActivity<TakePhotoDetailActivity>(Pair(TakePhotoDetailActivity.TakePhoto_Key, bean as TakePhotoBean))
            }
        }, false)
        takePhoto_recycler.layoutManager = LinearLayoutManager(this)
        takePhoto_recycler.adapter = adapter
        takePhoto_refresh.setColorSchemeResources(R.color.primary_bg_red)
        takePhoto_refresh.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                getPhotoList()
            }
        })
        takePhoto_add.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                // Set before leaving for the add screen, so the onResume that follows the return
                // triggers one reload.
                isRefresh = true
                startActivity<TakePhotoAddActivity>()
            }
        })
        // Starting a fetch in code does not show the spinner by itself. It is turned on here and
        // turned off in updateDataList.
        takePhoto_refresh.isRefreshing = true
        getPhotoList()
    }

    /**
     * 获取拍照列表
     */
    private fun getPhotoList() {
        var request: GetTakePhotoListRequestBean? = null
        // The userId filter is added only in isMine mode. Otherwise an empty request is sent.
        if (isMine) {
            request = GetTakePhotoListRequestBean()
            request.userId = userInfo.currentUserInfo?.id
        } else {
            request = GetTakePhotoListRequestBean()
        }
        mPresenter.getTakePhotoList(request)
    }

    override fun notifyNetWorkError(isOk: Boolean) {

    }

    override fun setContentViewId(): Int = R.layout.activity_take_photo

    override fun updateDataList(list: ArrayList<TakePhotoBean>?) {
        // The spinner stops on every callback. A null or empty list leaves the current rows
        // untouched. For example, if five rows are shown and a reload returns zero items, all five
        // rows stay.
        takePhoto_refresh.isRefreshing = false
        list?.let {
            if (it.size != 0) {
                data.clear()
                data.addAll(list)
                adapter?.notifyDataSetChanged()
            }
        }
    }

    override fun showErrorDialog(msg: String) {
        openErrorDialog(Error().apply { message = msg })
    }

    override fun showLoading(msg: String) {
        showLoadingDialog(msg)
    }

    override fun hideLoading() {
        hideLoadingDialog()
    }

    /**
     * 是否需要刷新
     */
    private var isRefresh = false

    /**
     * onResume also runs on first start. isRefresh is false then, so the initial load in initView
     * is not repeated.
     */
    override fun onResume() {
        super.onResume()
        if (isRefresh) {
            isRefresh = false
            takePhoto_refresh.isRefreshing = true
            getPhotoList()
        }
    }
}
