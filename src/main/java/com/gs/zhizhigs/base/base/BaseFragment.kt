package com.gs.zhizhigs.base.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import me.yokeyword.fragmentation.SupportFragment

/**
 * Inflates the layout that setCreateViewId names; putBundleData hands the fragment its arguments.
 */
abstract class BaseFragment : SupportFragment() {

    abstract fun setCreateViewId(): Int

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(setCreateViewId(), container, false)

    fun putBundleData(data: Bundle?) {
        arguments = data
    }
}
