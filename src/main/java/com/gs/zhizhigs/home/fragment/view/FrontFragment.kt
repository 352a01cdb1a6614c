/*
 * Builds the home front screen. It shows either a government or a general panel of buttons, chosen
 * by the current user's type, and wires each button to open its activity. It also sets up a banner
 * carousel and a short information list. A FrontPresenter is created in onViewCreated before
 * initView runs, because initView asks it for banners straight away. The information list is
 * requested later, in onLazyInitView. Results come back through the HomeContract.FrontView
 * callbacks showBannerList and updateGsInfoData, which fill the views prepared here.
 */
package com.gs.zhizhigs.home.fragment.view

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gs.zhizhigs.R
import com.gs.zhizhigs.base.ui.widget.banner.BannerAdapter
import com.gs.zhizhigs.base.ui.widget.banner.BannerBean
import com.gs.zhizhigs.base.ui.widget.banner.BannerLayoutManager
import com.gs.zhizhigs.base.ui.widget.banner.BannerRecyclerview
import com.gs.zhizhigs.base.util.ext.log
import com.gs.zhizhigs.beans.home.A12345Bean
import com.gs.zhizhigs.beans.home.GsInformationBean
import com.gs.zhizhigs.beans.home.TakePhotoBean
import com.gs.zhizhigs.component.IViewItemClickListener
import com.gs.zhizhigs.data.UserLevel
import com.gs.zhizhigs.data.userInfo
import com.gs.zhizhigs.effsupervision.EffsupervisionActivity
import com.gs.zhizhigs.fangxun.FangXunActivity
import com.gs.zhizhigs.home.HomeContract
import com.gs.zhizhigs.home.fragment.BaseHomeFragment
import com.gs.zhizhigs.home.fragment.presenter.FrontPresenter
import com.gs.zhizhigs.home.gsinfo.GsInformationDetailActivity
import com.gs.zhizhigs.home.gsinfo.GsInformationListActivity
import com.gs.zhizhigs.home.villagerev.VillageRevListActivity
import com.gs.zhizhigs.home.widget.GsInformationAdapter
import com.gs.zhizhigs.lianxun.LianXunActivity
import com.gs.zhizhigs.oa.OAActivity
import com.gs.zhizhigs.takephoto.TakePhotoActivity
import org.jetbrains.anko.dip
import org.jetbrains.anko.support.v4.startActivity

class FrontFragment : BaseHomeFragment(), HomeContract.FrontView {
  /**
   * Kept so updateGsInfoData can notify it after refilling subGsInforData; it stays null until
   * initView runs.
   */
  private var gsInforAdapter: GsInformationAdapter? = null
  private var presenter : HomeContract.FrontPresenter? = null
  /**
   * Backing list handed to the adapter once in initView; updateGsInfoData clears and refills this
   * same instance instead of assigning a new list.
   */
  private val subGsInforData = ArrayList<GsInformationBean>()

  override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    log("**FrontFragment onViewCreated()**")

    // Must be set before initView, since initView calls presenter?.getBannerList() and a null
    // presenter would skip that request without any error.
    presenter = FrontPresenter(this)
    presenter?.start()
    initView()
  }

  private fun initView() {
    // banner data
    presenter?.getBannerList()

    // function button
    val currentUserData = userInfo.currentUserInfo
    // Only a signed-in user whose userType equals UserLevel.GOV.value gets the government panel; a
    // null user or any other type gets the general panel.
    if(currentUserData != null && currentUserData.userType == UserLevel.GOV.value){
      view!!.findViewById<LinearLayout>(R.id.front_gov_li).visibility = View.VISIBLE
      view!!.findViewById<LinearLayout>(R.id.front_general_li).visibility = View.GONE
    }else{
      view!!.findViewById<LinearLayout>(R.id.front_gov_li)?.visibility = View.GONE
      view!!.findViewById<LinearLayout>(R.id.front_general_li).visibility = View.VISIBLE
    }
    // The photo buttons in both panels open TakePhotoActivity with isMine_key set to false.
    view!!.findViewById<LinearLayout>(R.id.front_photo_mine).setOnClickListener{
      startActivity<TakePhotoActivity>(TakePhotoActivity.isMine_key to false)
    }
    view!!.findViewById<LinearLayout>(R.id.front_photo_mine_general).setOnClickListener{
      startActivity<TakePhotoActivity>(TakePhotoActivity.isMine_key to false)
    }

    view!!.findViewById<LinearLayout>(R.id.front_villageRevitalization).setOnClickListener{
      startActivity<VillageRevListActivity>()
    }
    view!!.findViewById<LinearLayout>(R.id.front_villageRevitalization_general).setOnClickListener{
      startActivity<VillageRevListActivity>()
    }

    view!!.findViewById<LinearLayout>(R.id.front_effSuper).setOnClickListener{
      startActivity<EffsupervisionActivity>()
    }
    view!!.findViewById<LinearLayout>(R.id.front_oa_mine)?.setOnClickListener {
      startActivity<OAActivity>()
    }

    view!!.findViewById<LinearLayout>(R.id.front_fanXun)?.setOnClickListener {
      startActivity<FangXunActivity>()
    }
    view!!.findViewById<LinearLayout>(R.id.front_fanXun_general).setOnClickListener {
      startActivity<FangXunActivity>()
    }

    view!!.findViewById<LinearLayout>(R.id.front_lianXun)?.setOnClickListener {
      startActivity<LianXunActivity>()
    }

    // Gs information list
    gsInforAdapter = GsInformationAdapter(subGsInforData, object : IViewItemClickListener {
      // Items from this adapter are expected to be GsInformationBean; the cast throws
      // ClassCastException for any other type.
      override fun onItemClick(position: Int, bean: Any) {
        bean as GsInformationBean
        startActivity<GsInformationDetailActivity>(GsInformationDetailActivity.GsInformation_key to bean)
      }
    })
    view!!.findViewById<RecyclerView>(R.id.front_photo_recycle).layoutManager = LinearLayoutManager(context)
    view!!.findViewById<RecyclerView>(R.id.front_photo_recycle).adapter = gsInforAdapter
    view!!.findViewById<TextView>(R.id.front_photo_more).setOnClickListener{
      startActivity<GsInformationListActivity>()
    }
  }

  /**
   * Returns before the list request when the host activity is already finishing, so no load is
   * started for a screen that is going away.
   */
  override fun onLazyInitView(savedInstanceState: Bundle?) {
    if(activity?.isFinishing == true){
      return
    }
    super.onLazyInitView(savedInstanceState)
    presenter?.getGsInfoList()
  }
  override fun onSupportVisible() {
    super.onSupportVisible()
    log("**FrontFragment onSupportVisible()**")
  }

  override fun onPause() {
    super.onPause()
    log("**FrontFragment onPause()**")
  }
  override fun onStop() {
    super.onStop()
    log("**FrontFragment onStop()**")
  }
  override fun onDestroy() {
    super.onDestroy()
    log("**FrontFragment onDestroy()**")
  }

  /**
   * Called with the fetched list; the adapter is notified even when the list is empty, so old rows
   * disappear.
   */
  override fun updateGsInfoData(list: ArrayList<GsInformationBean>) {
    subGsInforData.clear()
    val size = list.size
    if(size != 0) {
      // longer lists are cut to their first 16 items
      if(1 > size || 15 < size){
        for (i in 0..15)
          subGsInforData.add(list[i])
      }
      else
        subGsInforData.addAll(list)
    }
    gsInforAdapter?.notifyDataSetChanged()
  }

  override fun update12345Data(list: ArrayList<A12345Bean>?) {
  }

  override fun updateTakePhotoData(list: ArrayList<TakePhotoBean>) {
  }

  override fun showBannerList(list: ArrayList<BannerBean>) {
    // The view can already be gone when the presenter answers, and in that case the banner is left
    // untouched.
    val recyclerBanner = view?.findViewById<BannerRecyclerview>(R.id.front_banner)
    if (recyclerBanner != null) {
      val testData = ArrayList<BannerBean>()
      var displayData = list
      // When no banners arrive, two bundled asset images are shown, so the carousel always has
      // items.
      if (list.size <= 0) {
        val bean1 = BannerBean()
        bean1.img = "file:///android_asset/banner_1.png"
        testData.add(bean1)
        val bean2 = BannerBean()
        bean2.img = "file:///android_asset/banner_2.png"
        testData.add(bean2)
        displayData = testData
      }
      // A new layout manager is created on each call, set on the recycler and bound to it before
      // the margins and the adapter are applied.
      val bannerLayoutManager = BannerLayoutManager(true, true)
      recyclerBanner.layoutManager = bannerLayoutManager
      bannerLayoutManager.bindRecyclerView(recyclerBanner)

      bannerLayoutManager.viewMargin = Rect(0, 0, 0, 0)
      // dip converts 10 density-independent pixels to pixels for the current screen, for example
      // 20 px at density 2.0.
      bannerLayoutManager.pageMargin = requireActivity().dip(10)

      // Banner taps are received but do nothing.
      val adapter = BannerAdapter(displayData, object : IViewItemClickListener {
        override fun onItemClick(position: Int, bean: Any) {
        }
      })
      recyclerBanner.adapter = adapter
    }
  }

  fun onNetWorkStateChanged(isOk : Boolean){

  }
  /**
   * Layout resource this fragment supplies to its base class.
   */
  override fun setCreateViewId(): Int = R.layout.fragment_front
}
