package com.gs.zhizhigs.base.ui.widget.pickview

import android.os.Parcelable

abstract class WorkDate : Parcelable {

    var list:List<List<String>> = mutableListOf()

    var year:String = ""

    private val realMonthList:ArrayList<Int> = arrayListOf()

    /**
     * Computed on first read only, so later changes to list are not reflected.
     */
    val monthList:ArrayList<Int> get() {
        if (realMonthList.isEmpty()){
            var index = 0
            for (mutableList in list){
                if (mutableList.isNotEmpty()){realMonthList.add(index)}
                index++
            }
        }
        return realMonthList
    }
}
