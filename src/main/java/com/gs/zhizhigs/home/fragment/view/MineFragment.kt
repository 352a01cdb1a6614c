/*
 * Builds the user's personal tab. When the view is created, it reads the current user from
 * userInfo: with no user it opens LoginActivity, and otherwise it greets the user by name and
 * fills a RecyclerView menu chosen by user type. MineMenuAdapter reports taps back to onItemClick,
 * which picks the target activity by the entry's title string. Logout clears the session, opens
 * login and finishes the host activity. The toolbar's network indicator follows
 * HomeActivity.isNetWorkOk when the fragment becomes visible and onNetWorkStateChanged while it is
 * shown; the remaining lifecycle overrides only log.
 */
package com.gs.zhizhigs.home.fragment.view

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.gs.zhizhigs.R
import com.gs.zhizhigs.agreed.AgreedActivity
import com.gs.zhizhigs.base.util.ext.log
import com.gs.zhizhigs.beans.home.MineMenuBean
import com.gs.zhizhigs.component.CustomToolBar
import com.gs.zhizhigs.component.IViewItemClickListener
import com.gs.zhizhigs.convenient.mylist.ConvenientListActivity
import com.gs.zhizhigs.data.UserInfoBean
import com.gs.zhizhigs.data.UserLevel
import com.gs.zhizhigs.data.userInfo
import com.gs.zhizhigs.home.HomeActivity
import com.gs.zhizhigs.home.HomeContract
import com.gs.zhizhigs.home.fragment.BaseHomeFragment
import com.gs.zhizhigs.home.fragment.presenter.MinePresenter
import com.gs.zhizhigs.home.widget.MineMenuAdapter
import com.gs.zhizhigs.lianxun.LianXunActivity
import com.gs.zhizhigs.live.push.LivePushListActivity
import com.gs.zhizhigs.login.LoginActivity
import com.gs.zhizhigs.takephoto.TakePhotoActivity

import org.jetbrains.anko.startActivity

class MineFragment : BaseHomeFragment(), HomeContract.MineView, IViewItemClickListener {

    companion object {
        /**
         * Each title is both the label shown in the menu and the key onItemClick matches on, so
         * renaming one changes what it shows and what the tap matches.
         */
        const val TITLE_TAKEPHOTO = "我的随手拍"
        const val TITLE_COLLECT = "收藏"
        const val TITLE_LIVE = "执法进行时"
        const val TITLE_LIANXUN = "五巡合一"
        const val TITLE_AGREE = "用户协议与隐私政策"
        const val TITLE_LOGOUT = "退出"
        private val menuTitleList: ArrayList<String> = arrayListOf(TITLE_LIANXUN, TITLE_LIVE, TITLE_COLLECT, TITLE_TAKEPHOTO, TITLE_AGREE, TITLE_LOGOUT)
        /**
         * Icons line up with menuTitleList by index. Both lists need the same length and order, or
         * initBottomMenuList pairs the wrong icon or indexes past the end.
         */
        private val menuIconList: ArrayList<Int> = arrayListOf(
                R.drawable.icon_mine_menu_oa,
                R.drawable.icon_mine_menu_live,
                R.drawable.icon_mine_menu_collect,
                R.drawable.icon_mine_menu_takephoto,
                R.drawable.icon_mine_menu_12345,
                R.drawable.icon_mine_menu_setting
        )
        /**
         * Reduced menu of four entries; menuIconListPeople must match it index by index in the
         * same way.
         */
        private val menuTitleListPeople: ArrayList<String> = arrayListOf(TITLE_COLLECT, TITLE_TAKEPHOTO, TITLE_AGREE, TITLE_LOGOUT)
        private val menuIconListPeople: ArrayList<Int> = arrayListOf(
                R.drawable.icon_mine_menu_collect,
                R.drawable.icon_mine_menu_takephoto,
                R.drawable.icon_mine_menu_12345,
                R.drawable.icon_mine_menu_setting
        )
    }

    /**
     * Taken from userInfo in onViewCreated; initBottomMenuList reads userType from this value.
     */
    private var currentUserInfo: UserInfoBean? = null

    private var presenter: HomeContract.MinePresenter? = null

    override fun setCreateViewId(): Int {
        return R.layout.fragment_mine
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        log("**MineFragment onViewCreated()**")
        presenter = MinePresenter(this)
        currentUserInfo = userInfo.currentUserInfo
        // With no current user, login is opened and the greeting and menu are not filled in.
        if (currentUserInfo == null) {
            requireActivity().startActivity<LoginActivity>()
        } else {
            val tt = requireView().findViewById<TextView>(R.id.mine_name)
            if (tt != null) {
                tt.text = "你好，${currentUserInfo?.userName}"
            }
            initBottomMenuList()
        }
    }

    /*
        Government users get the full menu, everyone else the reduced one.
    */
    private fun initBottomMenuList() {
        val list = ArrayList<MineMenuBean>()
        // Only a userType equal to UserLevel.GOV.value gets the full menu of six entries; any
        // other value, null included, gets the four-entry list.
        if ((currentUserInfo?.userType) != UserLevel.GOV.value) {
            val ptt = requireView().findViewById<TextView>(R.id.mine_people)
            ptt?.text = "齐心协力\n共创美丽平安高山"
            // The index i takes the icon at the same position in the parallel icon list.
            menuTitleListPeople.forEachIndexed { i, t ->
                val bean = MineMenuBean()
                bean.icon = menuIconListPeople[i]
                bean.title = t
                list.add(bean)
            }
        } else {
            val ptt = requireView().findViewById<TextView>(R.id.mine_people)
            ptt?.text = "齐心协力\n共创美丽平安高山"

            menuTitleList.forEachIndexed { i, t ->
                val bean = MineMenuBean()
                bean.icon = menuIconList[i]
                bean.title = t
                list.add(bean)
            }
        }

        // A vertical linear layout is set before the adapter; the adapter gets this fragment as
        // its item click listener.
        requireView().findViewById<RecyclerView>(R.id.mine_menuList)?.layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.mine_menuList)?.adapter = MineMenuAdapter(list, this)
    }

    override fun onLazyInitView(savedInstanceState: Bundle?) {
        // Nothing is initialized when the host activity is already finishing.
        if (activity?.isFinishing == true) return
        super.onLazyInitView(savedInstanceState)
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        log("**MineFragment onSupportVisible()**")
        requireView().findViewById<CustomToolBar>(R.id.toolbar_mine)?.onNetChange(HomeActivity.isNetWorkOk)
    }

    override fun onPause() {
        super.onPause()
        log("**MineFragment onPause()**")
    }

    override fun onStop() {
        super.onStop()
        log("**MineFragment onStop()**")
    }

    override fun onDestroy() {
        super.onDestroy()
        log("**MineFragment onDestroy()**")
    }

    fun onNetWorkStateChanged(isOk: Boolean) {
        // Called with a new network state so the toolbar indicator can be updated while the
        // fragment is shown.
        requireView().findViewById<CustomToolBar>(R.id.toolbar_mine)?.onNetChange(isOk)
    }

    override fun onItemClick(position: Int, bean: Any) {
        // Taps are dispatched only for MineMenuBean items, and position is not used. A title that
        // matches no branch does nothing.
        if (bean is MineMenuBean) {
            when (bean.title) {
                TITLE_LIANXUN -> {
                    requireActivity().startActivity<LianXunActivity>()
                }
                TITLE_AGREE -> {
                    requireActivity().startActivity<AgreedActivity>()
                }
                TITLE_COLLECT -> {
                    requireActivity().startActivity<ConvenientListActivity>()
                }
                TITLE_TAKEPHOTO -> {
                    // TakePhotoActivity is opened with isMine_key set to true.
                    requireActivity().startActivity<TakePhotoActivity>(TakePhotoActivity.isMine_key to true)
                }
                TITLE_LOGOUT -> {
                    // The session is cleared first, then login is opened, then the host activity
                    // is finished, so it is no longer on the back stack behind login.
                    userInfo.logout()
                    requireActivity().startActivity<LoginActivity>()
                    activity?.finish()
                }
                TITLE_LIVE -> {
                    requireActivity().startActivity<LivePushListActivity>()
                }
            }
        }
    }
}
