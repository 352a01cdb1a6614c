/*
 * Page indicator contract: a ViewPager page-change listener that also receives data-set change
 * notifications.
 */
package com.gs.zhizhigs.base.ui.widget.pageindicator

import androidx.viewpager.widget.ViewPager

interface IPageIndicator : ViewPager.OnPageChangeListener {

    /**
     * 通知附加的ViewPager，数据集发生改变，同时页面指示器的视图也需要同步更改
     */
    fun notifyDataSetChanged()
}
