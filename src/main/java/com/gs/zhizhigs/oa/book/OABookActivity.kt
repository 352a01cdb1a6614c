/*
 * Hosts the organisation-book screen: it creates the presenter, registers a network listener,
 * places the parent fragment in the container and asks the presenter for the top-level department
 * list. Results come back through updateParentDataList, which stores them in bookList and forwards
 * them to the fragment. Child views read data back through getParentList and getDepartmentList.
 * The listener is added in onCreate and removed in onDestroy, so those two calls must stay paired.
 */
package com.gs.zhizhigs.oa.book

import android.os.Bundle
import com.gs.zhizhigs.R
import com.gs.zhizhigs.base.base.BaseActivity
import com.gs.zhizhigs.base.util.NetWorkUtil
import com.gs.zhizhigs.beans.oa.OABookDepartmentBean
import com.gs.zhizhigs.beans.oa.OABookParentBean
import com.gs.zhizhigs.beans.oa.OABookParentRequestBean
import com.gs.zhizhigs.component.OnToolBarBackClickListener
import com.gs.zhizhigs.oa.book.fragment.view.OABookParentFragment
import kotlinx.android.synthetic.main.activity_oa_book.*

class OABookActivity : BaseActivity(), OABookContract.ParentView {

    private lateinit var presenter: OABookContract.Presenter
    override fun getPresenter(): OABookContract.Presenter = presenter

    private lateinit var netWorkListener: OABookNetWorkListener

    private var isNetWorkOk = true

    private lateinit var parentFragment: OABookParentFragment

    private var bookList: ArrayList<OABookParentBean> = arrayListOf()

    override fun getParentList(): ArrayList<OABookParentBean> {
        return bookList
    }

    override fun getDepartmentList(parentId: Int): ArrayList<OABookDepartmentBean> {
        // Takes the first parent whose id matches. An unknown id or a null departmentList gives a
        // new empty list; for example, parentId 7 with no entry 7 returns an empty list.
        return bookList.firstOrNull { it.id == parentId }?.departmentList ?: arrayListOf()
    }

    override fun setContentViewId(): Int = R.layout.activity_oa_book

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = OABookPresenter(this).apply { start() }
        netWorkListener = OABookNetWorkListener(this)
        NetWorkUtil.getInstance().addNetChangeListener(netWorkListener)
        initView()
    }

    private fun initView() {
        // The fragment receives bookList as it is now, which is still empty because the presenter
        // request is only issued after the fragment is loaded. Fresh data reaches the fragment
        // later through updateParentDataList.
        parentFragment = OABookParentFragment::class.java.newInstance().apply {
            bindParentView(this@OABookActivity)
            putBundleData(Bundle().apply {
                putParcelableArrayList(OABookParentFragment.PARENT_LIST_KEY, bookList)
            })
        }

        loadRootFragment(R.id.book_container, parentFragment, true, true)

        presenter.getParentList(OABookParentRequestBean())

        toolbar_book.setOnToolBarBackClickListener(object : OnToolBarBackClickListener {
            override fun onClick() {
                onBackPressedSupport()
            }
        })
    }

    override fun showErrorPage() {

    }

    override fun showEmptyPage() {

    }

    override fun updateParentDataList(list: ArrayList<OABookParentBean>?) {
        // A null or empty result leaves the previous bookList and the fragment contents unchanged.
        if (list == null || list.size == 0) {
            return
        }

        // Replaces the list rather than appending to it, so getDepartmentList then searches only
        // the newest response.
        bookList = list

        parentFragment.updateParentDataList(list)
    }

    override fun showLoading(msg: String) {
        showLoadingDialog(msg)
    }

    override fun hideLoading() {
        hideLoadingDialog()
    }

    override fun notifyNetWorkError(isOk: Boolean) {
        isNetWorkOk = isOk
    }

    override fun onDestroy() {
        super.onDestroy()
        NetWorkUtil.getInstance().removeNetChangeListener(netWorkListener)
    }

}
