/*
 * Pairs a view that receives the VillageRev list or an error message with a presenter that fetches
 * that list.
 */
package com.gs.zhizhigs.home.villagerev

import com.gs.zhizhigs.base.base.BasePresenter
import com.gs.zhizhigs.base.base.BaseView
import com.gs.zhizhigs.beans.home.VillageRevBean

/**
 * 描述:乡村振兴
 */
interface VillageRevContract {

    interface ParentView : BaseView<Presenter> {

        fun updateDataList(list: ArrayList<VillageRevBean>?)

        fun showErrorDialog(msg: String)

    }

    interface Presenter : BasePresenter {

        fun getVillageRevList()

    }

}
