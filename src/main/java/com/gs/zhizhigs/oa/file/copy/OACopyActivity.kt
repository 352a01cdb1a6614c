/*
 * Shows two lists of marked OA copy items in one screen, each in its own OAMarkListFragment, and
 * lets a two-tab radio switch between them. In onCreate the activity registers a network listener,
 * creates and starts the presenter, builds both fragments and the toolbar, and then asks the
 * presenter for both lists. The presenter reports back through notifyUpdateList and
 * notifyEdMarkUpdateList, which fill the matching fragment. The network listener is removed again
 * in onDestroy.
 */
package com.gs.zhizhigs.oa.file.copy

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

class OACopyActivity : BaseActivity(), OACopyContract.ParentView {

    /**
     * Last connectivity state reported through notifyNetWorkError; it starts as true.
     */
    private var isNetWorkOk: Boolean = true

    /**
     * Kept as a field so onDestroy can unregister the same instance that onCreate registered.
     */
    private lateinit var netWorkListener: OACopyNetWorkListener

    override fun getPresenter(): OACopyContract.Presenter = mPresenter

    private lateinit var mPresenter: OACopyContract.Presenter

    override fun setContentViewId(): Int {
        return R.layout.activity_oa_copy
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        netWorkListener = OACopyNetWorkListener(this)
        NetWorkUtil.getInstance().addNetChangeListener(netWorkListener)

        // The presenter is created and started here because initData, at the end of onCreate,
        // calls into it.
        mPresenter = OACopyPresenter(this)
        mPresenter.start()

        val bundleFuture = Bundle()
        bundleFuture.putInt(OAMarkListFragment.MARKTYPE_KEY, OAMarkListFragment.TYPE_FUTURE)
        // Both fragments share one class and differ only in the MARKTYPE_KEY value in their
        // bundle. Passing index 0 to loadMultipleRootFragment makes markListFragment the one shown
        // at first.
        markListFragment = OAMarkListFragment::class.java.newInstance().apply { putBundleData(bundleFuture) }
        val bundleEd = Bundle()
        bundleEd.putInt(OAMarkListFragment.MARKTYPE_KEY, OAMarkListFragment.TYPE_MARKED)
        edFragment = OAMarkListFragment::class.java.newInstance().apply { putBundleData(bundleEd) }
        loadMultipleRootFragment(R.id.oaCopy_container, 0, markListFragment, edFragment)

        findViewById<CustomTextRadioButton>(R.id.oaCopy_radio)
                .also {
                    it.setTabStrings(getString(R.string.oa_pager_file_copy_future), getString(R.string.oa_pager_file_copy_ed))
                }
                .apply {
                    addClickEvent {
                        // Tab 0 shows the pending list and hides the marked one, and tab 1 does
                        // the reverse. The lambda returns true only for these two indices.
                        when (it) {
                            0 -> {
                                showHideFragment(markListFragment, edFragment)
                                true
                            }
                            1 -> {
                                showHideFragment(edFragment, markListFragment)
                                true
                            }
                            else -> {
                                false
                            }
                        }
                    }
                }

        findViewById<CustomToolBar>(R.id.toolbar_oaCopy).also {
            it.setOnToolBarBackClickListener(object : OnToolBarBackClickListener {
                override fun onClick() {
                    onBackPressedSupport()
                }
            })
        }

        // This must run after both fragments are assigned, because the presenter callbacks write
        // into those lateinit fields.
        initData()
    }

    private lateinit var markListFragment: OAMarkListFragment
    private lateinit var edFragment: OAMarkListFragment

    /**
     * Sends two requests for the same user that differ only in wfType: 1 goes to getMarkedList and
     * 0 goes to getEdMarkList. With no current user, userId becomes -1, and the presenter then
     * sends nothing.
     */
    private fun initData() {
        OACopyMarkRequestBean().apply {
            userId = userInfo.currentUserInfo?.id ?: -1
            wfType = 1
        }.also {
            mPresenter.getMarkedList(it)
        }

        OACopyMarkRequestBean().apply {
            userId = userInfo.currentUserInfo?.id ?: -1
            wfType = 0
        }.also {
            mPresenter.getEdMarkList(it)
        }
    }

    override fun notifyUpdateList(list: MutableList<OAMarkBean>?) {
        // A null or empty result is dropped, so the fragment keeps the list it already showed.
        if (list != null && list.size != 0) {
            markListFragment.updateDataList(list)
            markListFragment.notifyData()
        }
    }

    override fun notifyEdMarkUpdateList(list: MutableList<OAMarkBean>?) {
        if (list != null && list.size != 0) {
            edFragment.updateDataList(list)
            edFragment.notifyData()
        }
    }

    override fun showLoading(msg: String) {
        showLoadingDialog(msg)
    }

    override fun hideLoading() {
        hideLoadingDialog()
    }

    override fun notifyNetWorkError(isOk: Boolean) {
        isNetWorkOk = isOk
    }

    override fun showErrorPage() {

    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters the listener added in onCreate so NetWorkUtil stops holding it once the
        // activity is destroyed.
        NetWorkUtil.getInstance().removeNetChangeListener(netWorkListener)
    }
}
