/*
 * Shows the OA approval-start screen. It hosts an OAMarkListFragment in the container, registers a
 * network listener and asks OAStartPresenter for the current user's marked list. The presenter
 * reports back through the ParentView callbacks, and notifyUpdateList copies non-empty results
 * into the fragment. initData runs last in onCreate, after markListFragment is assigned, because
 * results are delivered to that fragment. The listener added in onCreate is removed again in
 * onDestroy.
 */
package com.gs.zhizhigs.oa.file.start

import android.os.Bundle

import com.gs.zhizhigs.R
import com.gs.zhizhigs.base.base.BaseActivity
import com.gs.zhizhigs.base.util.NetWorkUtil
import com.gs.zhizhigs.beans.oa.OAMarkBean
import com.gs.zhizhigs.beans.oa.OAStartRequestBean
import com.gs.zhizhigs.component.CustomToolBar
import com.gs.zhizhigs.component.OnToolBarBackClickListener
import com.gs.zhizhigs.data.UserInfoBean
import com.gs.zhizhigs.data.userInfo
import com.gs.zhizhigs.oa.file.OAMarkListFragment

/**
 *
 * describe :OA 发起审批界面
 *
 */

class OAStartActivity : BaseActivity() , OAStartContract.ParentView{

    private lateinit var mPresenter: OAStartContract.Presenter


    private lateinit var markListFragment : OAMarkListFragment

    private lateinit var netWorkListener : OAStartNetWorkListener;


    override fun getPresenter()= mPresenter


    override fun showErrorPage() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        netWorkListener = OAStartNetWorkListener(this@OAStartActivity)
        NetWorkUtil.getInstance().addNetChangeListener(netWorkListener)

        mPresenter = OAStartPresenter(this)
        mPresenter.start()

        // Created by reflection, so OAMarkListFragment needs a public no-argument constructor.
        markListFragment = OAMarkListFragment::class.java.newInstance()
        markListFragment.putBundleData(null)

        loadRootFragment(R.id.oaStart_container , markListFragment )


        findViewById<CustomToolBar>(R.id.toolbar_oaStart).setOnToolBarBackClickListener(object : OnToolBarBackClickListener {
            override fun onClick() {
                onBackPressedSupport()
            }

        })
        initData();

    }


    private fun initData(){
        var request = OAStartRequestBean()
        var userInfo: UserInfoBean? = request.userInfo.currentUserInfo
        // With no current user the id becomes -1, which makes the presenter's getMarkedList return
        // without sending a request.
        request.createUserId = if(userInfo != null){
            userInfo.id
        }else{
            -1
        }
        mPresenter.getMarkedList(request)
    }




    private var isNetWorkOk = true;
    override fun notifyNetWorkError(isOk: Boolean) {
        isNetWorkOk = isOk;
    }



    override fun notifyUpdateList(list: List<OAMarkBean>?) {
        // A null or empty result keeps whatever the fragment already shows.
        if(list == null || list.size == 0) return
        markListFragment.updateDataList(list)
        markListFragment.notifyData()
    }
    override fun showLoading(msg: String) {
        showLoadingDialog(msg);
    }

    override fun hideLoading() {
        hideLoadingDialog();
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters the listener added in onCreate so NetWorkUtil stops calling it once the
        // screen is destroyed.
        netWorkListener?.let { NetWorkUtil.getInstance().removeNetChangeListener(it) }

    }

    override fun setContentViewId(): Int= R.layout.activity_oa_start
}
