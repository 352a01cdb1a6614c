@file:JvmName("BaseHomeFragmentKt")

package com.gs.zhizhigs.home.fragment

import android.os.Bundle
import com.gs.zhizhigs.home.HomeContract

/**
 * T needs a public no-argument constructor for reflection; the parent view is bound before the
 * fragment is attached.
 */
inline fun <reified T : BaseHomeFragment> newInstance(parentView: HomeContract.ParentView, data: Bundle? = null): T {
    return T::class.java.newInstance().apply {
        bindParentView(parentView)
        putBundleData(data)
    }
}
