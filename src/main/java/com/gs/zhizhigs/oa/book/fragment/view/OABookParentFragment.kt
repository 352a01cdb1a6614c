/*
 * Lists all parent units, read from the fragment arguments in onCreate, and opens the department
 * fragment for a tapped entry. Tapping an entry whose id is null does nothing.
 * updateParentDataList changes the list in place, and the adapter, which got the same instance in
 * initView, shows the new data after notifyDataSetChanged.
 */
package com.gs.zhizhigs.oa.book.fragment.view

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.gs.zhizhigs.R
import com.gs.zhizhigs.beans.oa.OABookDepartmentBean
import com.gs.zhizhigs.beans.oa.OABookParentBean
import com.gs.zhizhigs.component.IViewItemClickListener
import com.gs.zhizhigs.oa.book.OABookContract
import com.gs.zhizhigs.oa.book.fragment.BaseOABookFragment
import com.gs.zhizhigs.oa.book.fragment.newInstance
import com.gs.zhizhigs.oa.book.fragment.presenter.OABookParentPresenter
import com.gs.zhizhigs.oa.book.widget.OABookParentAdapter

import kotlinx.android.synthetic.main.fragment_oa_book_parent.*

/**
 * 全部 父亲级别的 列表
 */
class OABookParentFragment : BaseOABookFragment(),
        OABookContract.OABookParentView, IViewItemClickListener {

    // This field is replaced once in onCreate and after that only changed in place, because the
    // adapter keeps a reference to it.
    private var parentData = ArrayList<OABookParentBean>()
    private lateinit var presenter: OABookContract.OABookParentPresenter
    private var parentAdapter: OABookParentAdapter? = null

    companion object {
        const val PARENT_LIST_KEY = "parent_list_key"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.run {
            parentData = getParcelableArrayList(PARENT_LIST_KEY)
        }
    }

    override fun setCreateViewId(): Int = R.layout.fragment_oa_book_parent

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter = OABookParentPresenter(this)
        presenter.start()
        initView()
    }

    private fun initView() {
        parentAdapter = OABookParentAdapter(parentData, this)
        parent_recycle.layoutManager = LinearLayoutManager(context)
        parent_recycle.adapter = parentAdapter
    }

    // 更新整个列表（最好删除 ArrayList 的数据，然后 add 或者addAll 各个 元素）
    fun updateParentDataList(list : ArrayList<OABookParentBean>) {
        // Clearing and refilling keeps the adapter's reference valid; assigning a new list here
        // would leave the adapter on the old one.
        parentData.clear()
        parentData.addAll(list)
        // The safe call means an update before initView changes only the list, and the adapter
        // later picks up the filled list.
        parentAdapter?.notifyDataSetChanged()
    }

    /**
     * @param bean 对象是 即 parentData列表 的其中元素
     */
    override fun onItemClick(position: Int, bean: Any) {
        // The cast relies on the adapter passing elements of parentData.
        val parentBean = bean as OABookParentBean
        // The id is needed as the department fragment's parent id, so an entry without one opens
        // nothing.
        parentBean.id?.let { id ->
            showDepartmentFragment(id, parentBean.departmentName?:"", parentBean.departmentList ?: ArrayList())
        }
    }

    /**
     * '点击 父级 列表 才展示'
     * '点击 父级 列表的某个元素才展开'
     * @param departmentList 部门`列表`
     */
    private fun showDepartmentFragment(parentId: Int, parentName:String, departmentList : ArrayList<OABookDepartmentBean>) {
        val departmentFragment = newInstance<OABookDepartmentFragment>(getParentView(),
                Bundle().apply {
                    // These keys are the ones OABookDepartmentFragment reads in onCreate; a
                    // missing id there falls back to -1.
                    putInt(OABookDepartmentFragment.PARENT_ID_KEY,parentId)
                    putString(OABookDepartmentFragment.PARENT_NAME_KEY, parentName)
                    putParcelableArrayList(OABookDepartmentFragment.DEPARTMENT_LIST_KEY, departmentList)
                })

        start(departmentFragment)
    }

}
