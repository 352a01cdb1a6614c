@file:JvmName("BaseLoginFragmentKt")

package com.gs.zhizhigs.login.fragment

import android.os.Bundle
import com.gs.zhizhigs.login.LoginContract

/**
 * Reified T makes T::class.java available; T needs a public no-argument constructor.
 */
inline fun <reified T : BaseLoginFragment> newInstance(
    parentView: LoginContract.ParentView,
    data: Bundle? = null
): T {
    return T::class.java.newInstance().apply {
        bindParentView(parentView)
        putBundleData(data)
    }
}
