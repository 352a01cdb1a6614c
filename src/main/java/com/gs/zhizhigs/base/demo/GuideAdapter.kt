/*
 * Supplies one GuideFragment per resource id in list, passing the id and its page index; the page
 * count is the list size.
 */
package com.gs.zhizhigs.base.demo

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class GuideAdapter(fm: FragmentManager, resIdList: ArrayList<Int>) : FragmentPagerAdapter(fm) {
    var list = resIdList


    override fun getItem(position: Int): Fragment {
        return GuideFragment().apply {
            setImage(list[position], position)
        }
    }

    override fun getCount(): Int {
        return list.size
    }
}
