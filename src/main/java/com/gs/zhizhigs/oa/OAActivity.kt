/*
 * Menu screen for OA features, where most buttons open a sub-screen through Anko's startActivity.
 * onCreate builds and starts the presenter, then registers an OANetWorkListener with the
 * NetWorkUtil singleton before wiring the views. onDestroy removes that same listener. Network
 * changes reach notifyNetWorkError, which stores the state and updates the toolbar.
 */
package com.gs.zhizhigs.oa

import android.os.Bundle
import com.gs.zhizhigs.R
import com.gs.zhizhigs.base.base.BaseActivity
import com.gs.zhizhigs.base.util.NetWorkUtil
import com.gs.zhizhigs.component.OnToolBarBackClickListener
import com.gs.zhizhigs.oa.OAContract.ParentView
import com.gs.zhizhigs.oa.OAContract.Presenter
import com.gs.zhizhigs.oa.book.OABookActivity
import com.gs.zhizhigs.oa.file.copy.OACopyActivity
import com.gs.zhizhigs.oa.file.mark.OAMarkActivity
import com.gs.zhizhigs.oa.file.start.OAStartActivity
import com.gs.zhizhigs.oa.file.startmark.OAStartMarkActivity
import kotlinx.android.synthetic.main.activity_oa.*
import org.jetbrains.anko.startActivity

class OAActivity : BaseActivity(), ParentView {
    /**
     * Set in onCreate; calling getPresenter before then throws, because the field is lateinit.
     */
    private lateinit var mPresenter: Presenter
    private lateinit var netWorkListener: OANetWorkListener

    /**
     * Starts true and is overwritten by each notifyNetWorkError call.
     */
    private var isNetWorkOk = true

    override fun getPresenter(): Presenter {
        return mPresenter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mPresenter = OAPresenter(this)
        mPresenter.start()
        netWorkListener = OANetWorkListener(this)
        // The listener is kept in a field so that onDestroy can pass this same instance to
        // removeNetChangeListener.
        NetWorkUtil.getInstance().addNetChangeListener(netWorkListener)

        initView()
    }

    override fun setContentViewId(): Int {
        return R.layout.activity_oa
    }


    private fun initView() {
        // The toolbar's back button routes to the same handling as the system back action.
        toolbar_oa.setOnToolBarBackClickListener(object : OnToolBarBackClickListener {
            override fun onClick() {
                onBackPressedSupport()
            }
        })


        oa_file_mark.setOnClickListener { startActivity<OAMarkActivity>() }
        //当前项目接收文件，用于发文工作
        oa_file_start.setOnClickListener {
            startActivity<OAStartActivity>()
        }
        //复印的部门 文件公章 人事进入部门
        oa_file_copy.setOnClickListener { startActivity<OACopyActivity>() }
        //发起通知 参与通知
        oa_meet_notify.setOnClickListener { }
        oa_meet_mine.setOnClickListener {  }

        // 新文件 调用部门
        oa_help_start.setOnClickListener { startActivity<OAStartMarkActivity>() }

        oa_help_book.setOnClickListener { startActivity<OABookActivity>() }

    }



    override fun hideLoading() {
        hideLoadingDialog()
    }

    override fun notifyNetWorkError(isOk: Boolean) {
        isNetWorkOk = isOk
        // The toolbar gets the new state too, so its display follows connectivity.
        toolbar_oa.onNetChange(isOk)
    }

    override fun showLoading(msg: String) {
        showLoadingDialog(msg)
    }

    override fun onDestroy() {
        super.onDestroy()
        NetWorkUtil.getInstance().removeNetChangeListener(netWorkListener)
    }

}
