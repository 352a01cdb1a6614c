/*
 * Lists news items. onCreate creates and starts a GsInformationPresenter, wires the toolbar and a
 * GsInformationAdapter over subGsInforData, and then requests the list. The presenter calls back
 * updateDataList, which refills subGsInforData and notifies the adapter. Tapping an item opens
 * GsInformationDetailActivity with that bean.
 */
package com.gs.zhizhigs.home.gsinfo

import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager

import com.gs.zhizhigs.R
import com.gs.zhizhigs.base.base.BaseActivity
import com.gs.zhizhigs.beans.home.GsInformationBean
import com.gs.zhizhigs.beans.home.GsInformationListRequest
import com.gs.zhizhigs.component.IViewItemClickListener
import com.gs.zhizhigs.component.OnToolBarBackClickListener
import com.gs.zhizhigs.home.widget.GsInformationAdapter

import kotlinx.android.synthetic.main.activity_gs_information_list.*

import org.jetbrains.anko.startActivity

class GsInformationListActivity : BaseActivity(), GsInformationContract.ParentView {

    private var gsInforAdapter : GsInformationAdapter? = null
    /**
     * Assigned at the start of onCreate; reading it earlier, for example through getPresenter,
     * throws because it is lateinit.
     */
    lateinit var mPresenter: GsInformationContract.Presenter
    private val subGsInforData = ArrayList<GsInformationBean>()

    override fun showErrorDialog(msg: String) {
    }

    override fun showLoading(msg: String) {
    }

    override fun hideLoading() {
    }

    override fun notifyNetWorkError(isOk: Boolean) {
    }

    override fun setContentViewId(): Int {
        return R.layout.activity_gs_information_list
    }

    override fun getPresenter(): GsInformationContract.Presenter {
        return mPresenter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mPresenter = GsInformationPresenter(this).apply {
            start()
        }

        //返回
        toolbar_gsInfoList.setOnToolBarBackClickListener(object : OnToolBarBackClickListener {
            override fun onClick() {
                onBackPressedSupport()
            }
        })

        // 列表条目，点击进入详情
        gsInforAdapter = GsInformationAdapter(subGsInforData, object : IViewItemClickListener {
            override fun onItemClick(position: Int, bean: Any) {
                (bean as GsInformationBean).let{
                    startActivity<GsInformationDetailActivity>(GsInformationDetailActivity.GsInformation_key to it)
                }
            }
        })
        gsInfoList_recycler.layoutManager = LinearLayoutManager(this)
        gsInfoList_recycler.adapter = gsInforAdapter

        // Sent last, so the adapter and recycler are already in place when the presenter calls
        // updateDataList.
        mPresenter.getGsInforList(GsInformationListRequest())
    }

    override fun updateDataList(list: ArrayList<GsInformationBean>?) {
        // A null list leaves the current rows untouched; otherwise the rows are replaced rather
        // than appended, so 10 shown rows and 3 received give 3 rows, and an empty list clears
        // every row. subGsInforData is refilled in place because it is the instance given to the
        // adapter.
        list?.let{
            subGsInforData.clear()
            subGsInforData.apply {
                if (it.size != 0) {
                    addAll(it)
                }
            }
            gsInforAdapter?.notifyDataSetChanged()
        }
    }
}
