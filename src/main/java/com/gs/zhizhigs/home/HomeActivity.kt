/*
 * Hosts the home screen's five tabs as fragments in one container and switches between them from a
 * bottom radio group. onCreate builds the presenter first. initView then finds or creates each tab
 * fragment, binds it to this activity and either loads all tabs or picks up the restored one.
 * initData registers a network listener and a push alias. whichPage and selectFragment together
 * track the visible tab, and switchTabFragment updates both. Network changes arrive through
 * notifyNetWorkError, are kept in a shared companion flag and are passed on to the visible tab
 * only.
 */
package com.gs.zhizhigs.home

import android.os.Bundle
import android.widget.RadioButton
import android.widget.RadioGroup
import com.gs.zhizhigs.MainApplication
import com.gs.zhizhigs.R
import com.gs.zhizhigs.base.base.BaseActivity
import com.gs.zhizhigs.base.jpush.TagAliasOperatorHelper
import com.gs.zhizhigs.base.util.NetWorkUtil
import com.gs.zhizhigs.base.util.PhoneConfigUtils
import com.gs.zhizhigs.base.util.ext.customToast
import com.gs.zhizhigs.base.util.ext.log
import com.gs.zhizhigs.data.userInfo
import com.gs.zhizhigs.home.fragment.view.ConvenientFragment
import com.gs.zhizhigs.home.fragment.view.FrontFragment
import com.gs.zhizhigs.home.fragment.view.LiveFragment
import com.gs.zhizhigs.home.fragment.view.LookFragment
import com.gs.zhizhigs.home.fragment.view.MineFragment
import com.gs.zhizhigs.look.LookTokenUtils
import me.yokeyword.fragmentation.ISupportFragment

class HomeActivity : BaseActivity(), HomeContract.ParentView {

    /**
     * Assigned first in onCreate, before initView binds the fragments to this activity.
     */
    private lateinit var presenter: HomeContract.Presenter

    override fun getPresenter(): HomeContract.Presenter = presenter

    /**
     * The tab currently shown; switchTabFragment hides it when another tab is chosen.
     */
    private lateinit var selectFragment: ISupportFragment
    private lateinit var netWorkListener: HomeNetWorkListener

    /**
     * Index of the shown tab, compared against the TAB_ values.
     */
    private var whichPage = TAB_FRONT

    companion object {

        /**
         * Tab indices run contiguously from 0 to 4 in the order the fragments are passed to
         * loadMultipleRootFragment and listed on restore, so an index picks the same fragment in
         * both; changeTab's range check depends on this.
         */
        const val TAB_FRONT = 0
        const val TAB_LOOK = 1
        const val TAB_CONVENIENT = 2
        const val TAB_LIVE = 3
        const val TAB_MINE = 4

        @Volatile
        var isNetWorkOk = true
        /**
         * When set, the next onResume clears it and calls notifyDataChanged once.
         */
        var isDataChanged = false
        var isHasDialogShowing = false
    }

    private lateinit var frontPageFragment: FrontFragment
    private lateinit var lookPageFragment: LookFragment
    private lateinit var convenientPageFragment: ConvenientFragment
    private lateinit var livePageFragment: LiveFragment
    private lateinit var minePageFragment: MineFragment

    override fun setContentViewId(): Int = R.layout.activity_main

    /**
     * Order matters: the presenter exists before the fragments bind, and the listener and alias
     * are set up after the tabs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = HomePresenter(this)
        presenter.start()
        MainApplication.instance.initTBS()
        initView()
        initData()
    }

    /**
     * Finds each tab through the fragment manager or else creates it by reflection, which needs a
     * public no-argument constructor.
     */
    private fun initView() {
        // After a rotation or a process restore the tabs the fragment manager kept are used.
        frontPageFragment = (findFragment(FrontFragment::class.java) ?: FrontFragment::class.java.newInstance())
                .also {
                    // Found and new instances alike are bound to this activity.
                    it.bindParentView(this)
                    it.putBundleData(null)
                }
        lookPageFragment = (findFragment(LookFragment::class.java) ?: LookFragment::class.java.newInstance())
                .also {
                    it.bindParentView(this)
                    it.putBundleData(null)
                }
        convenientPageFragment = (findFragment(ConvenientFragment::class.java) ?: ConvenientFragment::class.java.newInstance())
                .also {
                    it.bindParentView(this)
                    it.putBundleData(null)
                }
        livePageFragment = (findFragment(LiveFragment::class.java) ?: LiveFragment::class.java.newInstance())
                .also {
                    it.bindParentView(this)
                    it.putBundleData(null)
                }
        minePageFragment = (findFragment(MineFragment::class.java) ?: MineFragment::class.java.newInstance())
                .also {
                    it.bindParentView(this)
                    it.putBundleData(null)
                }
        // Fires for user taps and for programmatic checks from changeTab(tab, true), so both
        // routes end in changeTab(tab) doing the actual switch.
        findViewById<RadioGroup>(R.id.tabBarGroup).setOnCheckedChangeListener { group, _ ->
            when (group.checkedRadioButtonId) {
                R.id.tab_front -> changeTab(TAB_FRONT)//前沿主页
                R.id.tab_look -> changeTab(TAB_LOOK)//现场看
                R.id.tab_convenient -> changeTab(TAB_CONVENIENT)//便民服务
                R.id.tab_live -> changeTab(TAB_LIVE)//直播间
                R.id.tab_mine -> changeTab(TAB_MINE)//我的
            }
        }
        // No FrontFragment in the manager means a fresh start, so all five tabs are added with
        // index 0 shown.
        val currentFragment = findFragment(FrontFragment::class.java)
        if (null == currentFragment) {
            whichPage = TAB_FRONT
            loadMultipleRootFragment(R.id.contentContainer, whichPage,
                    frontPageFragment,
                    lookPageFragment,
                    convenientPageFragment,
                    livePageFragment,
                    minePageFragment)
            selectFragment = frontPageFragment
            // Ticking tab_front triggers the listener, which calls changeTab(TAB_FRONT);
            // switchTabFragment then returns early because whichPage is already 0.
            changeTab(whichPage, true)
        } else {
            // Restored: the tab the manager kept shown is the selected one.
            val tabs = listOf(frontPageFragment, lookPageFragment, convenientPageFragment, livePageFragment, minePageFragment)
            // This works because tabs follows TAB_ order: if Live is the one not hidden, index 3
            // equals TAB_LIVE.
            whichPage = tabs.indexOfFirst { !it.isHidden }
            selectFragment = tabs[whichPage]
        }
    }

    /**
     * With isChecked true only the radio button is ticked, and the group listener does the switch;
     * with false the fragment is switched directly. TAB_CONVENIENT switches directly whatever the
     * flag.
     */
    private fun changeTab(tab: Int, isChecked: Boolean = false) {
        // Values outside 0..4 are ignored.
        if (tab in TAB_FRONT..TAB_MINE) {
            when (tab) {
                TAB_FRONT -> {
                    if (isChecked) {
                        findViewById<RadioButton>(R.id.tab_front).isChecked = true
                    } else {
                        switchTabFragment(TAB_FRONT, frontPageFragment)
                    }
                }
                TAB_LOOK -> {
                    if (isChecked) {
                        findViewById<RadioButton>(R.id.tab_look).isChecked = true
                    } else {
                        switchTabFragment(TAB_LOOK, lookPageFragment)
                    }
                }
                TAB_CONVENIENT -> {
                    switchTabFragment(TAB_CONVENIENT, convenientPageFragment)
                }
                TAB_LIVE -> {
                    if (isChecked) {
                        findViewById<RadioButton>(R.id.tab_live).isChecked = true
                    } else {
                        switchTabFragment(TAB_LIVE, livePageFragment)
                    }
                }
                TAB_MINE -> {
                    if (isChecked) {
                        findViewById<RadioButton>(R.id.tab_mine).isChecked = true
                    } else {
                        switchTabFragment(TAB_MINE, minePageFragment)
                    }
                }
            }
        }
    }

    /**
     * The parameter shadows the field, hence this.whichPage. Example: on Look (1), choosing Live
     * (3) shows livePageFragment, hides lookPageFragment and sets the field to 3. Choosing Look
     * while already on Look returns at once, so the same fragment is never shown and hidden
     * together.
     */
    private fun switchTabFragment(whichPage: Int, fragment: ISupportFragment) {
        if (this.whichPage == whichPage) {
            return
        }
        showHideFragment(fragment, selectFragment)
        this.whichPage = whichPage
        selectFragment = fragment
    }

    private fun initData() {
        // A rooted device only gets a warning toast; startup continues.
        if (PhoneConfigUtils.isRoot()) {
            customToast(getString(R.string.phone_is_root))
        }
        LookTokenUtils.getToken()
        // Registered here and removed in onDestroy with the same instance.
        netWorkListener = HomeNetWorkListener(this)
        NetWorkUtil.getInstance().addNetChangeListener(netWorkListener)
        //设置Alias
        var id = userInfo.currentUserInfo?.id
        id?.let {
            // Incremented before the call so each request carries a new sequence number.
            TagAliasOperatorHelper.sequence++
            val tagAliasBean = TagAliasOperatorHelper.TagAliasBean()
            tagAliasBean.action = TagAliasOperatorHelper.ACTION_SET
            tagAliasBean.isAliasAction = true
            tagAliasBean.alias = "zhizhigs_${it}"
            // Nothing is sent if getInstance returns null.
            TagAliasOperatorHelper.getInstance(this)?.handleAction(TagAliasOperatorHelper.sequence, tagAliasBean)
        }
    }

    /**
     * isOk true means the network is usable. The flag is stored for all to read, but only the
     * visible tab is told.
     */
    override fun notifyNetWorkError(isOk: Boolean) {
        isNetWorkOk = isOk
        homeToolBarChange()
    }

    private fun homeToolBarChange() {
        when (whichPage) {
            TAB_FRONT -> frontPageFragment.onNetWorkStateChanged(isNetWorkOk)
            TAB_LOOK -> lookPageFragment.onNetWorkStateChanged(isNetWorkOk)
            TAB_CONVENIENT -> convenientPageFragment.onNetWorkStateChanged(isNetWorkOk)
            TAB_LIVE -> livePageFragment.onNetWorkStateChanged(isNetWorkOk)
            TAB_MINE -> minePageFragment.onNetWorkStateChanged(isNetWorkOk)
        }
    }

    override fun notifyDataChanged() {

    }

    override fun showLoading(msg: String) {
        showLoadingDialog(msg)
    }

    override fun hideLoading() {
        hideLoadingDialog()
    }

    override fun onResume() {
        super.onResume()
        // Checked and cleared on each resume, so a change set while the activity was away is
        // handled once.
        if (isDataChanged) {
            isDataChanged = false
            notifyDataChanged()
        }
    }

    override fun finishActivity() {
        finish()
    }

    override fun onDestroy() {
        log("********HomeActivity.onDestroy********")
        super.onDestroy()
        // Needs initData to have run, since netWorkListener is lateinit.
        NetWorkUtil.getInstance().removeNetChangeListener(netWorkListener)
    }

}
