/*
 * Shows the departments under one parent unit, with the parent id, parent name and department list
 * read from the fragment arguments in onCreate. Tapping a department opens the staff fragment with
 * that department's people and forwards the parent id and name. Tapping the first tab opens the
 * parent-list fragment with the list the parent view supplies. Both new fragments are built
 * through newInstance, so they share this fragment's parent view. onViewCreated creates and starts
 * the presenter before initView builds the list.
 */
package com.gs.zhizhigs.oa.book.fragment.view

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.gs.zhizhigs.R
import com.gs.zhizhigs.beans.oa.AuditorBean
import com.gs.zhizhigs.beans.oa.OABookDepartmentBean
import com.gs.zhizhigs.component.IViewItemClickListener
import com.gs.zhizhigs.oa.book.OABookContract
import com.gs.zhizhigs.oa.book.fragment.BaseOABookFragment
import com.gs.zhizhigs.oa.book.fragment.newInstance
import com.gs.zhizhigs.oa.book.fragment.presenter.OABookDepartmentPresenter
import com.gs.zhizhigs.oa.book.widget.OABookDepartmentAdapter

import kotlinx.android.synthetic.main.fragment_oa_book_department.*

class OABookDepartmentFragment : BaseOABookFragment(),
        OABookContract.OABookDepartmentView, IViewItemClickListener {

    // Stays -1 when the arguments carry no parent id, because that is the default passed to
    // getInt.
    private var parentID = -1
    private var parentName = ""
    // onCreate replaces this with the list from the arguments, and initView hands that same
    // instance to the adapter.
    private var departmentData = ArrayList<OABookDepartmentBean>()
    private lateinit var presenter: OABookContract.OABookDepartmentPresenter
    private var departmentAdapter : OABookDepartmentAdapter? = null

    companion object {
        const val PARENT_ID_KEY = "parent_id_key"
        const val PARENT_NAME_KEY = "parent_name_key"
        const val DEPARTMENT_LIST_KEY = "department_list_key"
        const val DEPARTMENT_NAME_KEY = "department_name_key"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.run {
            parentID = getInt(PARENT_ID_KEY, -1)
            parentName = getString(PARENT_NAME_KEY, "")
            departmentData = getParcelableArrayList(DEPARTMENT_LIST_KEY)
        }
    }

    override fun setCreateViewId(): Int = R.layout.fragment_oa_book_department

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter = OABookDepartmentPresenter(this)
        presenter.start()
        initView()
    }

    private fun initView(){
        // The adapter gets the list that onCreate stored, so this has to run after onCreate.
        departmentAdapter = OABookDepartmentAdapter(departmentData,this)
        department_recycle.layoutManager = LinearLayoutManager(context)
        department_recycle.adapter = departmentAdapter

        department_tab_name1.setOnClickListener {
            showParentView()
        }

        // The second tab shows the parent name from the arguments, or an empty string when none
        // was passed.
        department_tab_name2.text = parentName

    }

    /**
     * @param bean 对象是 即 departmentData列表 的其中元素
     */
    override fun onItemClick(position: Int, bean: Any) {
        // The cast relies on the adapter passing elements of departmentData, and it throws
        // ClassCastException for any other type.
        val departmentBean = bean as OABookDepartmentBean
        // A null staff list becomes an empty list and a null name becomes "", so the bundle always
        // gets non-null values.
        showStaffView(departmentBean.userinfoList ?: ArrayList(), departmentBean.departmentName?:"")
    }

    /**
     * 点击部门才展示 所包含的人员
     */
    private fun showStaffView(staffList: ArrayList<AuditorBean>,departmentName: String){
        val staffFragment = newInstance<OABookStaffFragment>(getParentView(),
                Bundle().apply {
                    putParcelableArrayList(OABookStaffFragment.STAFFLIST_KEY,staffList)
                    putInt(PARENT_ID_KEY,parentID)
                    putString(PARENT_NAME_KEY, parentName)
                    putString(DEPARTMENT_NAME_KEY, departmentName)
                })

        start(staffFragment)
    }

    /**
     * 点击 tab 的第一级 才展开 父级列表
     */
    private fun showParentView(){
        // The list comes from the shared parent view, not from this fragment's own arguments.
        val parentList = getParentView().getParentList()
        val parentFragment = newInstance<OABookParentFragment>(getParentView(),
                Bundle(). apply {
                    putParcelableArrayList(OABookParentFragment.PARENT_LIST_KEY, parentList)
                })
        start(parentFragment)
    }

}
