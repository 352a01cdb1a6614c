/*
 * Shows one VillageRevBean passed in through the launching intent: its title and creation time as
 * text, and its content rendered as HTML through RE. The bean is read in onCreate before initView,
 * so the views fill from it. When the intent has no extras, bean stays null and every field falls
 * back to an empty string.
 */
package com.gs.zhizhigs.home.villagerev

import android.os.Bundle

import cn.qzb.richeditor.RE

import com.gs.zhizhigs.R
import com.gs.zhizhigs.base.base.BaseActivity
import com.gs.zhizhigs.beans.home.VillageRevBean
import com.gs.zhizhigs.component.OnToolBarBackClickListener

import kotlinx.android.synthetic.main.activity_villagerev_detail.*

/**
 * 描述:乡村振兴列表中的item的详情
 */
class VillageRevDetailActivity : BaseActivity() {

    companion object {
        /**
         * Extras key under which the list screen puts the tapped bean.
         */
        const val villageRev_key = "villageRev_key"
    }


    private var bean: VillageRevBean? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        intent?.also {
            it.extras?.also { bundle ->
                bean = bundle.getSerializable(villageRev_key) as VillageRevBean
            }
        }

        initView()
    }


    private fun initView() {
        this.toolbar_villageRevDetail.setOnToolBarBackClickListener(object : OnToolBarBackClickListener {
            override fun onClick() {
                onBackPressedSupport()
            }

        })

        this.villageRevDetail_title.text = bean?.title ?: ""

        this.villageRevDetail_time.text = bean?.createTime ?: ""

        RE.getInstance(this.villageRevDetail_content).apply {
            setHtml(bean?.content ?: "")
            reFreshState()
        }

    }

    override fun setContentViewId(): Int = R.layout.activity_villagerev_detail


}
