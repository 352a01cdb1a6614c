/*
 * Shows one appeal record passed in through the launching intent. onCreate creates the presenter
 * and reads the parcelable bean from the extras. initView then fills the text fields, builds a
 * four-column image grid from the comma-separated image string, and shows or hides the remark row
 * according to the handling status. Loading calls go to the base dialog helpers.
 */
package com.gs.zhizhigs.a12345.detail

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.gs.zhizhigs.R
import com.gs.zhizhigs.base.base.BaseActivity
import com.gs.zhizhigs.base.util.GeneralUtils
import com.gs.zhizhigs.beans.home.A12345Bean
import com.gs.zhizhigs.component.CustomToolBar
import com.gs.zhizhigs.component.OnToolBarBackClickListener

class A12345DetailActivity : BaseActivity(), A12345DetailContract.ParentView {
    companion object {
        /**
         * Extra key under which callers put the parcelable bean; onCreate reads it back with this
         * same key.
         */
        const val A12345_Key = "A12345Bean"
    }

    lateinit var mPresenter: A12345DetailContract.Presenter
    private var bean: A12345Bean? = null
    private var imageList: ArrayList<String> = arrayListOf()
    private var adapter: A12345DetailImageAdapter? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mPresenter = A12345DetailPresenter(this)
        // The bean must be read before initView, which fills the views from it; without extras it
        // stays null and the fields get null text.
        intent?.apply {
            extras?.apply {
                bean = getParcelable(A12345_Key)
            }
        }
        initView()
    }

    override fun setContentViewId(): Int {
        return R.layout.activity_a12345_detail
    }

    override fun getPresenter(): A12345DetailContract.Presenter {
        return mPresenter
    }

    override fun notifyNetWorkError(isOk: Boolean) {

    }

    override fun showLoading(msg: String) {
        showLoadingDialog(msg)
    }

    override fun hideLoading() {
        hideLoadingDialog()
    }

    private fun initView() {
        findViewById<CustomToolBar>(R.id.toolbar_a12345Detail).setOnToolBarBackClickListener(object :
            OnToolBarBackClickListener {
            override fun onClick() {
                onBackPressedSupport()
            }
        })
        findViewById<TextView>(R.id.a12345Detail_title).text = bean?.title
        findViewById<TextView>(R.id.a12345Detail_state).text = bean?.handleStatus
        // An isAnonymous value of exactly 0 shows the anonymous label; any other value, including
        // a null bean, shows userName after the label.
        findViewById<TextView>(R.id.a12345Detail_userName).text =
            if ((bean?.isAnonymous == 0)) "发布人：匿名" else "发布人：${bean?.userName}"
        findViewById<TextView>(R.id.a12345Detail_id).text = bean?.proposalNo
        findViewById<TextView>(R.id.a12345Detail_content).text = bean?.appealContent
        findViewById<TextView>(R.id.a12345Detail_loc).text = bean?.appealAddress
        // A missing createTime becomes an empty string before being reformatted from the full
        // timestamp pattern to the date-only pattern.
        val createTime = bean?.createTime ?: ""
        findViewById<TextView>(R.id.a12345Detail_time).text = GeneralUtils.dateStringToString(
            createTime,
            "yyyy-MM-dd HH:mm:ss",
            "yyyy-MM-dd"
        )

        val image = bean?.appealImg ?: ""
        // Each comma-separated segment becomes one grid cell, so "a.jpg,b.jpg" gives two images; a
        // blank string gives an empty list and no cells.
        if (image.isBlank()) {
            imageList = arrayListOf()
        } else {
            imageList.clear()
            image.split(",").forEach {
                imageList.add(it)
            }
        }

        adapter = A12345DetailImageAdapter(imageList, this)
        findViewById<RecyclerView>(R.id.a12345Detail_image).apply {
            layoutManager = GridLayoutManager(this@A12345DetailActivity, 4)
        }
        findViewById<RecyclerView>(R.id.a12345Detail_image).apply {
            adapter = this@A12345DetailActivity.adapter
        }
        // Status values other than these three leave the remark row at its layout default
        // visibility; the in-progress case shows a fixed acknowledgement text and the finished
        // case shows the opinion.
        when (bean?.handleStatus) {
            "未批转" -> {
                findViewById<LinearLayout>(R.id.a12345Detail_remark_li).visibility = View.GONE
            }
            "正在处理" -> {
                findViewById<LinearLayout>(R.id.a12345Detail_remark_li).visibility = View.VISIBLE
                findViewById<TextView>(R.id.a12345Detail_remark).text =
                    "您好，您反映的问题已收悉，现已指派相关工作人员处理，请耐心等待。谢谢！"
            }
            "处理完毕" -> {
                findViewById<LinearLayout>(R.id.a12345Detail_remark_li).visibility = View.VISIBLE
                findViewById<TextView>(R.id.a12345Detail_remark).text = bean?.opinion
            }
        }
    }

}
