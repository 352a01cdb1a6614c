/*
 * Shows the current user's collected items in a vertical list and opens the detail screen for a
 * tapped item. On creation it builds the presenter, wires up the toolbar and the list, and then
 * requests the data. The presenter answers through updateDataList and the loading callbacks. The
 * adapter holds the same list instance as the data field, so refilling that list and notifying the
 * adapter is what redraws the rows.
 */
package com.gs.zhizhigs.convenient.mylist

import android.content.Intent
import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.gs.zhizhigs.R
import com.gs.zhizhigs.base.base.BaseActivity
import com.gs.zhizhigs.beans.home.ConvenientBean
import com.gs.zhizhigs.beans.home.GetMyCollectionConRequestBean
import com.gs.zhizhigs.beans.home.MyCollectionConBean
import com.gs.zhizhigs.component.CustomToolBar
import com.gs.zhizhigs.component.IViewItemClickListener
import com.gs.zhizhigs.component.OnToolBarBackClickListener
import com.gs.zhizhigs.convenient.detail.ConvenientDetailActivity
import com.gs.zhizhigs.data.userInfo

class ConvenientListActivity : BaseActivity() , ConvenientMyListContract.ParentView {
    private val data = ArrayList<MyCollectionConBean>()

    lateinit var mPresenter: ConvenientMyListContract.Presenter
    override fun getPresenter(): ConvenientMyListContract.Presenter {
        return mPresenter
    }

    var adapter: ConvenientListAdapter? = null

    override fun setContentViewId(): Int {
        return R.layout.activity_convenient_list
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must be assigned before initView, which calls the presenter at its end; reading a
        // lateinit field before it is assigned throws.
        mPresenter = ConvenientMyListPresenter(this)

        initView()
    }

    private fun initView() {
        val toolbar: CustomToolBar = this.findViewById(R.id.toolbar_convenientList)
        toolbar.setOnToolBarBackClickListener(object : OnToolBarBackClickListener {
            override fun onClick() {
                this@ConvenientListActivity.onBackPressedSupport()
            }
        })

        adapter = ConvenientListAdapter(data, object : IViewItemClickListener {
            override fun onItemClick(position: Int, bean: Any) {
                // The cast relies on ConvenientListAdapter always passing a MyCollectionConBean as
                // the bean.
                val myCollection = bean as MyCollectionConBean
                val intent = Intent(this@ConvenientListActivity, ConvenientDetailActivity::class.java)
                intent.putExtra(ConvenientDetailActivity.from_key,true)
                // The detail screen gets a ConvenientBean whose id is the service id. The
                // collection's own id travels separately under collectionId_key and falls back to
                // 0 when absent. This local data shadows the data field.
                val data = ConvenientBean().apply {
                    id = myCollection.easyServiceID
                    easyserviceTypeName = myCollection.easyserviceTypeName
                    guideName = myCollection.guideName
                    guideContent = myCollection.guideContent
                    guideFile = myCollection.guideFile
                    guideImg = myCollection.guideImg
                }
                intent.putExtra(ConvenientDetailActivity.convenient_key, data)
                intent.putExtra(ConvenientDetailActivity.collectionId_key, myCollection.id ?: 0)
                startActivity(intent)
            }
        })
        val recList: RecyclerView = this.findViewById(R.id.convenientList_recycler)
        recList.layoutManager = LinearLayoutManager(this)
        recList.adapter = this.adapter

        val request = GetMyCollectionConRequestBean().apply {
            // With no current user, the request carries userID 0.
            this.userID = userInfo.currentUserInfo?.id ?: 0
        }
        mPresenter.getConvenientMyList(request)
    }

    override fun updateDataList(list: ArrayList<MyCollectionConBean>?) {
        // A null or empty result returns early, so the rows already shown stay on screen instead
        // of being cleared.
        if (list == null || list.size == 0) {
            return
        }
        data.clear()
        data.addAll(list)
        adapter?.notifyDataSetChanged()
    }

    override fun showLoading(msg: String) {
        this.showLoadingDialog(msg)
    }

    override fun hideLoading() {
        this.hideLoadingDialog()
    }

    override fun showErrorDialog(msg: String) {
    }

    override fun notifyNetWorkError(isOk: Boolean) {
    }
}
