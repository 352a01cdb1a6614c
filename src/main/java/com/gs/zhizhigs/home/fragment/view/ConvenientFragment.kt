/*
 * Hosts the convenient-services tab pager and drives loading through ConvenientPresenter.
 * onViewCreated creates and starts the presenter, and onLazyInitView asks it for the type list.
 * updateTypeList adds those types after the TYPE_ALL entry, makes one ConvenientPagerFragment per
 * title, builds the tabs, and only then requests the items. updateDataList hands the same item
 * list to every page, and each page filters it by its own type. The toolbar shows network state
 * whenever the fragment becomes visible or the state changes.
 */
package com.gs.zhizhigs.home.fragment.view

import android.os.Bundle
import android.view.View
import com.gs.zhizhigs.R
import com.gs.zhizhigs.base.ui.widget.TabPagerView
import com.gs.zhizhigs.base.ui.widget.TabViewPagerBean
import com.gs.zhizhigs.base.util.ext.log
import com.gs.zhizhigs.beans.home.ConvenientBean
import com.gs.zhizhigs.beans.home.ConvenientTypeBean
import com.gs.zhizhigs.component.CustomToolBar
import com.gs.zhizhigs.home.HomeActivity
import com.gs.zhizhigs.home.HomeContract
import com.gs.zhizhigs.home.fragment.BaseHomeFragment
import com.gs.zhizhigs.home.fragment.presenter.ConvenientPresenter
import kotlinx.android.synthetic.main.fragment_convenient.*

class ConvenientFragment : BaseHomeFragment()
                            ,HomeContract.ConvenientView
{
    // Null until onViewCreated, so the safe calls below do nothing before then.
    private var presenter: HomeContract.ConvenientPresenter?=null
    companion object {
        const val TYPE_ALL = "全部"
    }
    // Starts with an id 0 entry, which ConvenientPagerFragment treats as showing every item
    // unfiltered.
    private val titleList = arrayListOf(ConvenientTypeBean().apply {
        id=0
        this.easyserviceTypeName = TYPE_ALL
    })


    // Index i holds the page for titleList[i]; the pagerList loop depends on this pairing.
    private var fragmentList = ArrayList<ConvenientPagerFragment>()
    private var pagerList = ArrayList<TabViewPagerBean>()

    override fun setCreateViewId(): Int {
        return R.layout.fragment_convenient
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        log("ConvenientFragment:onCreate()")
    }



    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter= ConvenientPresenter(this).apply {
            start()
        }
    }

    // Returns before super if the activity is finishing, so no type request is sent.
    override fun onLazyInitView(savedInstanceState: Bundle?) {
        activity?.let {
            if (it.isFinishing){
                return
            }
        }
        super.onLazyInitView(savedInstanceState)
        presenter?.getConvenientTypeList()
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        // Reads the stored HomeActivity flag, because the toolbar may have missed changes while
        // hidden.
        toolbar_convenient.onNetChange(HomeActivity.isNetWorkOk)
    }

    override fun showErrorDialog(msg: String) {

    }

    // Example: two returned types give titleList three entries and three pages, all type first. A
    // null or empty list leaves the tabs unbuilt and sends no item request.
    override fun updateTypeList(list: ArrayList<ConvenientTypeBean>?) {
        if (! list.isNullOrEmpty()) {
            list.forEach {
                this.titleList.add(it)
            }
            titleList.forEach {
                fragmentList.add(ConvenientPagerFragment.newInstance())
            }
            pagerList.clear()
            titleList.forEachIndexed { index:Int, convenientTypeBean: ConvenientTypeBean ->
                pagerList.add(
                        TabViewPagerBean(
                        convenientTypeBean.easyserviceTypeName.orEmpty(),
                        fragmentList[index].setCurrentType(convenientTypeBean)
                    )
                )
            }
            tabPagerView_convenient.withTabDateList(pagerList).withFragmentLoader(childFragmentManager).create()
            // Items are requested only after the pages exist, so updateDataList has fragments to
            // fill.
            presenter?.getConvenientList()
        }
    }

    fun onNetWorkStateChanged(isOk: Boolean){
        toolbar_convenient.onNetChange(isOk)
    }

    // Each page copies only the items for its own type. A null or empty list leaves the pages
    // unchanged.
    override fun updateDataList(list: ArrayList<ConvenientBean>?) {
        if (!list.isNullOrEmpty()){
            fragmentList.forEach {
                it.updateData(list)
                it.notifyData()
            }
        }
    }

}
