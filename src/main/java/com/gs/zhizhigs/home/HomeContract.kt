/*
 * Declares the MVP interfaces of the home screen: the host activity's ParentView with its root
 * Presenter, and one view/presenter pair per tab. Tab presenters expose fetch calls, and tab views
 * expose update methods that take the resulting lists. Every tab view is typed with the root
 * Presenter and ParentView.
 */
package com.gs.zhizhigs.home

import com.gs.zhizhigs.base.base.BaseChildView
import com.gs.zhizhigs.base.base.BasePresenter
import com.gs.zhizhigs.base.base.BaseView
import com.gs.zhizhigs.base.ui.widget.banner.BannerBean
import com.gs.zhizhigs.beans.home.A12345Bean
import com.gs.zhizhigs.beans.home.ConvenientBean
import com.gs.zhizhigs.beans.home.ConvenientTypeBean
import com.gs.zhizhigs.beans.home.GsInformationBean
import com.gs.zhizhigs.beans.home.LiveBean
import com.gs.zhizhigs.beans.home.LookGroupBean
import com.gs.zhizhigs.beans.home.TakePhotoBean
import java.util.ArrayList

interface HomeContract {

    /**
     * HomeActivity implements this; finishActivity lets a tab close the host.
     */
    interface ParentView : BaseView<Presenter> {
        fun notifyDataChanged()
        fun finishActivity()
    }

    interface Presenter : BasePresenter {}

    /**
     * Its four receivers match the four fetch calls of FrontPresenter.
     */
    interface FrontView : BaseChildView<Presenter, ParentView> {
        fun showBannerList(mBannerList: ArrayList<BannerBean>)
        /**
         * Only this receiver in FrontView takes a nullable list, so implementations must accept
         * null here.
         */
        fun update12345Data(data: ArrayList<A12345Bean>?)
        fun updateTakePhotoData(data: ArrayList<TakePhotoBean>)
        fun updateGsInfoData(data: ArrayList<GsInformationBean>)
    }

    interface FrontPresenter : BasePresenter {
        fun getBannerList()
        fun getTakePhotoList()
        fun get12345List()
        fun getGsInfoList()
    }

    interface LookView : BaseChildView<Presenter, ParentView> {
        fun updateDataList(dataList: ArrayList<LookGroupBean>?)
    }

    interface LookPresenter : BasePresenter {
        fun getLookList()
    }

    /**
     * Type and item lists arrive separately and either may be null; errors go to showErrorDialog.
     */
    interface ConvenientView : BaseChildView<Presenter, ParentView> {
        fun updateTypeList(typeList: ArrayList<ConvenientTypeBean>?)
        fun updateDataList(dataList: ArrayList<ConvenientBean>?)
        fun showErrorDialog(msg: String)
    }

    interface ConvenientPresenter : BasePresenter {
        fun getConvenientList()
        fun getConvenientTypeList()
    }

    interface LiveView : BaseChildView<Presenter, ParentView> {
        fun updateDataList(dataList: ArrayList<LiveBean>?)
    }

    interface LivePresenter : BasePresenter {
        fun getLiveList()
    }

    /**
     * Adds nothing to BaseChildView, just as MinePresenter adds nothing to BasePresenter.
     */
    interface MineView : BaseChildView<Presenter, ParentView>

    interface MinePresenter : BasePresenter
}
