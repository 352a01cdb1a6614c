/*
 * Shows a pull-to-refresh list of live items loaded by a LivePresenter. The list is loaded on the
 * first lazy init and again on each pull-down. Both paths call getLiveList, and the results arrive
 * in updateDataList, which stops the spinner and replaces the shown items. Tapping an item opens
 * LiveDetailActivity with that bean. The toolbar's network indicator follows
 * HomeActivity.isNetWorkOk when the page becomes visible, and follows the value passed in when
 * onNetWorkStateChanged is called.
 */
package com.gs.zhizhigs.home.fragment.view

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.gs.zhizhigs.R
import com.gs.zhizhigs.beans.home.LiveBean
import com.gs.zhizhigs.component.CustomToolBar
import com.gs.zhizhigs.component.IViewItemClickListener
import com.gs.zhizhigs.home.HomeActivity
import com.gs.zhizhigs.home.HomeContract
import com.gs.zhizhigs.home.fragment.BaseHomeFragment
import com.gs.zhizhigs.home.fragment.presenter.LivePresenter
import com.gs.zhizhigs.home.widget.LiveAdapter
import com.gs.zhizhigs.live.LiveDetailActivity
import org.jetbrains.anko.startActivity

class LiveFragment : BaseHomeFragment(), HomeContract.LiveView, IViewItemClickListener {
  private var adapter: LiveAdapter? = null
  private var presenter: HomeContract.LivePresenter? = null
  /**
   * Backing list given to LiveAdapter; updateDataList replaces its contents in place.
   */
  private val data: MutableList<LiveBean> = mutableListOf()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
  }

  override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    presenter = LivePresenter(this)
    presenter?.start()

    // The fragment itself is the item click listener, so taps arrive in onItemClick below.
    adapter = LiveAdapter(data, this)
    view!!.findViewById<RecyclerView>(R.id.recycler_live).layoutManager = LinearLayoutManager(context)
    view!!.findViewById<RecyclerView>(R.id.recycler_live).adapter = adapter
    view!!.findViewById<SwipeRefreshLayout>(R.id.refresh_live).setColorSchemeResources(R.color.primary_bg_red)
    // A pull-down reloads through the presenter, and updateDataList turns the spinner off again.
    view!!.findViewById<SwipeRefreshLayout>(R.id.refresh_live).setOnRefreshListener {
      presenter?.getLiveList()
    }
  }

  override fun onLazyInitView(savedInstanceState: Bundle?) {
    if(activity?.isFinishing == true){
      return
    }
    super.onLazyInitView(savedInstanceState)
    // Setting isRefreshing from code does not fire the refresh listener, so the spinner is shown
    // here and the load is requested directly.
    view!!.findViewById<SwipeRefreshLayout>(R.id.refresh_live).isRefreshing = true
    presenter?.getLiveList()
  }

  @SuppressLint("UseRequireInsteadOfGet")
  override fun onSupportVisible() {
    super.onSupportVisible()
    // Syncs the toolbar with the network flag held by HomeActivity each time this page becomes
    // visible.
    view!!.findViewById<CustomToolBar>(R.id.toolbar_live).onNetChange(HomeActivity.isNetWorkOk)
  }

  fun onNetWorkStateChanged(isOk : Boolean){
    view!!.findViewById<CustomToolBar>(R.id.toolbar_live).onNetChange(isOk)
  }


  @SuppressLint("UseRequireInsteadOfGet")
  override fun onItemClick(position: Int, bean: Any) {
    // The bean must be a LiveBean, otherwise the cast throws; it is passed to the detail screen
    // under LiveDetail_key.
    requireActivity().startActivity<LiveDetailActivity>(LiveDetailActivity.LiveDetail_key to bean as LiveBean)
  }

  override fun updateDataList(list: ArrayList<LiveBean>?) {
    // The spinner is stopped before the empty check, so a null or empty reply does not leave it
    // running; in that case the previous items stay on screen.
    view!!.findViewById<SwipeRefreshLayout>(R.id.refresh_live).isRefreshing = false
    if(list == null || list.size == 0){
      return
    }
    data.clear()
    data.addAll(list)
    adapter?.notifyDataSetChanged()
  }

  companion object {

  }
  override fun setCreateViewId(): Int = R.layout.fragment_live
}
