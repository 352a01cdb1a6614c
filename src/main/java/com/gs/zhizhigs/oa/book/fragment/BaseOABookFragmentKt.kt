@file:JvmName("BaseOABookFragmentKt")

package com.gs.zhizhigs.oa.book.fragment

import android.os.Bundle

import com.gs.zhizhigs.oa.book.OABookContract

inline fun <reified T : BaseOABookFragment> newInstance(
        parentView: OABookContract.ParentView,
        data: Bundle? = null
): T {
    // Needs a public no-argument constructor, because the fragment is created by reflection.
    val fragment: T = T::class.java.newInstance()
    fragment.bindParentView(parentView)
    fragment.putBundleData(data)
    return fragment
}
