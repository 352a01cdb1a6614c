/*
 * Shows two OA mark lists in tabs, one OAMarkListFragment for the future type and one for the
 * marked type, and fills them through an OAMarkPresenter. onCreate builds the presenter, registers
 * a network listener, creates both fragments and then asks the presenter for both lists. The
 * presenter calls back into notifyFutureMarkUpdateList and notifyEdMarkUpdateList, which hand the
 * entries to the matching fragment and refresh it. onResume reloads both lists when the shared
 * userInfo.oaMarkUpdate flag is set, and onDestroy unregisters the listener.
 */
package com.gs.zhizhigs.oa.file.mark

import android.os.Bundle

import com.gs.zhizhigs.R
import com.gs.zhizhigs.base.base.BaseActivity
import com.gs.zhizhigs.base.ui.widget.CustomTextRadioButton
import com.gs.zhizhigs.base.util.NetWorkUtil
import com.gs.zhizhigs.beans.oa.OACopyMarkRequestBean
import com.gs.zhizhigs.beans.oa.OAMarkBean
import com.gs.zhizhigs.component.CustomToolBar
import com.gs.zhizhigs.component.OnToolBarBackClickListener
import com.gs.zhizhigs.data.userInfo
import com.gs.zhizhigs.oa.file.OAMarkListFragment

import me.yokeyword.fragmentation.ISupportFragment

/**
 * @Describe 提示列表
 *
 */
class OAMarkActivity : BaseActivity(), OAMarkContract.ParentView{

    /**
     * Written only by notifyNetWorkError, which OAMarkNetWorkListener forwards to this activity.
     */
    private var isNetWorkOk=true

    private lateinit var mPresenter: OAMarkContract.Presenter

    override fun getPresenter(): OAMarkContract.Presenter =mPresenter

    private lateinit var netWorkListener: OAMarkNetWorkListener

    private lateinit var futureFragment: OAMarkListFragment
    private lateinit var edFragment: OAMarkListFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The presenter must exist before initData runs, since initData sends both requests
        // through it.
        mPresenter= OAMarkPresenter(this)
        mPresenter.start()

        netWorkListener= OAMarkNetWorkListener(this)
        // Registered here and removed again in onDestroy, so the listener lives exactly as long as
        // the activity.
        NetWorkUtil.getInstance().addNetChangeListener(netWorkListener)

        // initView must run first, because the presenter delivers results to futureFragment and
        // edFragment, which are lateinit and set only in initView.
        initView()
        initData()

    }

    private fun initView(){
        findViewById<CustomToolBar>(R.id.toolbar_oaMark).setOnToolBarBackClickListener(object : OnToolBarBackClickListener{
            override fun onClick() {
                onBackPressedSupport()
            }
        })

        val bundleFuture=Bundle().apply {
            putInt(OAMarkListFragment.MARKTYPE_KEY, OAMarkListFragment.TYPE_FUTURE)
        }
        // Each fragment gets its list type through putBundleData, and the two differ only in
        // TYPE_FUTURE versus TYPE_MARKED.
        futureFragment=OAMarkListFragment::class.java.newInstance().apply { putBundleData(bundleFuture) }

        val bundleEd=Bundle().apply {
            putInt(OAMarkListFragment.MARKTYPE_KEY, OAMarkListFragment.TYPE_MARKED)
        }
        edFragment=OAMarkListFragment::class.java.newInstance().apply { putBundleData(bundleEd) }
        // Index 0 makes futureFragment the visible root at start, and edFragment stays loaded but
        // hidden until tab 1 is clicked.
        loadMultipleRootFragment(R.id.oaMark_container,0, futureFragment,edFragment)
        findViewById<CustomTextRadioButton>(R.id.oaMark_radio).setTabStrings(getString(R.string.oa_pager_file_mark_future),getString(R.string.oa_pager_file_mark_ed))
        // Tab 0 shows the future list and tab 1 the marked list, each hiding the other. True marks
        // the click as handled, and any other index returns false.
        findViewById<CustomTextRadioButton>(R.id.oaMark_radio).addClickEvent {
            when(it){
                0->{
                    showHideFragment(futureFragment,edFragment)
                    true}
                1->{
                    showHideFragment(edFragment,futureFragment)
                    true
                }else->false
            }
        }
    }

    private fun initData(){


        // Both requests use the same user id, which falls back to -1 when no current user is set,
        // and the presenter drops a request with -1 without showing anything. The lists differ
        // only by wfType: 1 for future marks and 0 for marked ones.
        val futureRequestBean=OACopyMarkRequestBean()
        futureRequestBean.userId=userInfo.currentUserInfo?.id?:-1
        futureRequestBean.wfType=1
        mPresenter.getFutureMarkList(futureRequestBean)

        val edRequestBean=OACopyMarkRequestBean()
        edRequestBean.userId=userInfo.currentUserInfo?.id?:-1
        edRequestBean.wfType=0
        mPresenter.getEdMarkList(edRequestBean)
    }

    override fun notifyEdMarkUpdateList(list: MutableList<OAMarkBean>?) {
        // A null result keeps whatever the fragment already shows; an empty one clears it.
        if (list==null){
            return
        }
            edFragment.updateDataList(list)
            edFragment.notifyData()
    }

    override fun notifyFutureMarkUpdateList(list: MutableList<OAMarkBean>?) {
        // Same rule as the ed list: null leaves the current entries in place.
        if (list==null){
            return
        }
        futureFragment.updateDataList(list)
        futureFragment.notifyData()
    }

    override fun showErrorPage() {

    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared before reloading, so one setting of oaMarkUpdate triggers exactly
        // one refresh of both lists.
        if (userInfo.oaMarkUpdate){
            userInfo.oaMarkUpdate = false
            initData()
        }
    }

    override fun setContentViewId(): Int =R.layout.activity_oa_mark

    override fun showLoading(msg: String) {
        showLoadingDialog(msg)
    }

    override fun hideLoading() {
        hideLoadingDialog()
    }

    override fun notifyNetWorkError(isOk: Boolean) {
        this.isNetWorkOk=isOk
    }

    override fun onDestroy() {
        super.onDestroy()
        NetWorkUtil.getInstance().removeNetChangeListener(netWorkListener)
    }
}
