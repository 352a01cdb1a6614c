/*
 * Shows the detail of one banner entry passed in the launching intent. onCreate creates and starts
 * the presenter, then reads the entry and its type, and only then calls initView. initView
 * branches on the type: "01" only retitles the toolbar, while "02" fills the title, the body text
 * and an image list. Loading calls go to the base class dialogs.
 */
package com.gs.zhizhigs.home.banner

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.gs.zhizhigs.R
import com.gs.zhizhigs.base.base.BaseActivity
import com.gs.zhizhigs.beans.home.BannerDetailBean
import com.gs.zhizhigs.component.OnToolBarBackClickListener
import com.gs.zhizhigs.home.widget.BannerDetailAdapter
import kotlinx.android.synthetic.main.activity_home_banner.*

class HomeBannerActivity : BaseActivity(), HomeBannerContract.ParentView {

    override fun getPresenter(): HomeBannerContract.Presenter = mPresenter

    private lateinit var mPresenter: HomeBannerContract.Presenter

    private var type: String = ""
    private var bean: BannerDetailBean? = null
    private var adapter: BannerDetailAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mPresenter = HomeBannerPresenter(this)
        mPresenter.start()

        // The cast is to a non-null type, so the intent must carry a "bean" extra of this class.
        bean = intent?.getSerializableExtra("bean") as BannerDetailBean
        type = bean?.type ?: ""

        initView()
    }

    private fun initView() {
        toolbar_banner.setOnToolBarBackClickListener(object : OnToolBarBackClickListener {
            override fun onClick() {
                onBackPressedSupport()
            }
        })
        // Any other type leaves the toolbar and detail views as the layout defines them.
        when (type) {
            "01" -> {
                toolbar_banner.titleText = "扫黑除恶"
            }
            "02" -> {
                toolbar_banner.titleText = "${bean?.village}乡村振兴战略规划"
                bannerDetail_title.text = bean?.title
                bannerDetail_content.text = bean?.content

                // A missing image list gives the adapter an empty list, so no image rows are
                // shown.
                adapter = BannerDetailAdapter(bean?.imageList ?: arrayListOf(), this)
                bannerDetail_image.layoutManager = LinearLayoutManager(this)
                bannerDetail_image.adapter = adapter
            }
        }

    }

    override fun showLoading(msg: String) {
        showLoadingDialog(msg)
    }

    override fun hideLoading() {
        hideLoadingDialog()
    }

    override fun notifyNetWorkError(isOk: Boolean) {
    }

    override fun setContentViewId(): Int = R.layout.activity_home_banner
}
