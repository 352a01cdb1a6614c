/*
 * Shows one news item passed in by the list screen: onCreate reads a GsInformationBean from the
 * intent extras under GsInformation_key, then initView fills gsInfoDetail_title and hands the
 * content string to setHtml for gsInfoDetail_content.
 */
package com.gs.zhizhigs.home.gsinfo

import android.os.Bundle

import cn.qzb.richeditor.RE

import com.gs.zhizhigs.R
import com.gs.zhizhigs.base.base.BaseActivity
import com.gs.zhizhigs.beans.home.GsInformationBean
import com.gs.zhizhigs.component.OnToolBarBackClickListener

import kotlinx.android.synthetic.main.activity_gs_information_detail.*

class GsInformationDetailActivity : BaseActivity() {
    private var bean: GsInformationBean? = null

    override fun setContentViewId(): Int {
        return R.layout.activity_gs_information_detail
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 获取intent参数
        intent?.let {
            it.extras?.let {
                // If the intent, its extras or this key is missing, bean stays null, and the title
                // and content in initView fall back to empty strings.
                bean = it.getParcelable(GsInformation_key)
            }
        }
        initView()
    }

    private fun initView() {
        //返回
        toolbar_gsInfoDetail.setOnToolBarBackClickListener(object : OnToolBarBackClickListener {
            override fun onClick() {
                onBackPressedSupport()
            }
        })
        // 标题
        gsInfoDetail_title.text = bean?.title ?: ""
        // 内容
        RE.getInstance(gsInfoDetail_content).apply {
            setHtml(bean?.content ?: "")
            reFreshState()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    companion object {
        /**
         * The list screen puts the clicked bean under this same key, so both screens must use this
         * constant.
         */
        const val GsInformation_key = "GsInformation_key"
    }
}
