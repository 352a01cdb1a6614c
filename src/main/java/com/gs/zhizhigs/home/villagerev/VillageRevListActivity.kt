/*
 * Shows the VillageRev list in a vertical RecyclerView and opens the detail screen for a tapped
 * item. onCreate builds the presenter, wires the toolbar back button, and attaches the adapter
 * over the shared data list. It then asks the presenter to load. The presenter later calls
 * updateDataList, which refills that same list in place and notifies the adapter.
 */
package com.gs.zhizhigs.home.villagerev

import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager

import com.gs.zhizhigs.R
import com.gs.zhizhigs.base.base.BaseActivity
import com.gs.zhizhigs.beans.home.VillageRevBean
import com.gs.zhizhigs.component.IViewItemClickListener
import com.gs.zhizhigs.component.OnToolBarBackClickListener
import com.gs.zhizhigs.home.widget.VillageRevdapter

import kotlinx.android.synthetic.main.activity_villagerev_list.*

import org.jetbrains.anko.startActivity

/**
 * 描述:乡村振兴
 */
class VillageRevListActivity : BaseActivity(), VillageRevContract.ParentView {


    lateinit var mPresenter: VillageRevContract.Presenter

    /**
     * The adapter holds this exact instance, so it is refilled rather than replaced.
     */
    private var data = ArrayList<VillageRevBean>()
    private var adapter: VillageRevdapter? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        this.mPresenter = VillageRevPresenter(this)


        this.toolbar_villageRevList.setOnToolBarBackClickListener(object : OnToolBarBackClickListener {
            override fun onClick() {
                onBackPressedSupport()
            }
        })


        this.adapter = VillageRevdapter(data, object : IViewItemClickListener{
            override fun onItemClick(position: Int, bean: Any) {
                // The Any item is cast so the pair passes it under villageRev_key to the detail
                // screen.
                bean as VillageRevBean
                startActivity<VillageRevDetailActivity>(VillageRevDetailActivity.villageRev_key to bean)
            }

        })

        this.villageRevList_recycler.layoutManager = LinearLayoutManager(this)
        this.villageRevList_recycler.adapter = adapter


        // Called last, once the adapter is attached, so results have a list to fill.
        mPresenter.getVillageRevList()


    }


    override fun updateDataList(list: ArrayList<VillageRevBean>?) {
        // A null list leaves the current items untouched, while an empty one clears them.
        list ?: return
        data.clear()
        if (list.isNotEmpty()){
            data.addAll(list)
        }
        adapter?.notifyDataSetChanged()
    }


    override fun getPresenter(): VillageRevContract.Presenter {
        return this.mPresenter
    }

    override fun showLoading(msg: String) {
        showLoadingDialog()
    }

    override fun hideLoading() {
        hideLoadingDialog()
    }

    override fun notifyNetWorkError(isOk: Boolean) {}

    override fun setContentViewId(): Int = R.layout.activity_villagerev_list

    override fun showErrorDialog(msg: String) {
    }

}
