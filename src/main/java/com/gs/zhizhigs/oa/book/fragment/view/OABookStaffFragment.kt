/*
 * Shows the staff of one department as a list of AuditorBean rows, read from the fragment
 * arguments in onCreate before onViewCreated builds the adapter from them. Three tab labels act as
 * a breadcrumb: the first reopens the parent list, the second reopens the department list for
 * parentID, and the third shows the department name. Tapping a staff row opens
 * OABookDetailActivity for that person. Both back-navigation paths build a new fragment, bind it
 * to the object from getParentView(), give it a Bundle and pass it to the inherited start.
 */
package com.gs.zhizhigs.oa.book.fragment.view

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gs.zhizhigs.R
import com.gs.zhizhigs.beans.oa.AuditorBean
import com.gs.zhizhigs.beans.oa.OABookDepartmentBean
import com.gs.zhizhigs.beans.oa.OABookParentBean
import com.gs.zhizhigs.component.IViewItemClickListener
import com.gs.zhizhigs.oa.book.OABookContract
import com.gs.zhizhigs.oa.book.OABookDetailActivity
import com.gs.zhizhigs.oa.book.fragment.BaseOABookFragment
import com.gs.zhizhigs.oa.book.fragment.presenter.OABookStaffPresenter
import com.gs.zhizhigs.oa.book.widget.OABookStaffAdapter
import org.jetbrains.anko.startActivity

class OABookStaffFragment : BaseOABookFragment(), OABookContract.OABookStaffView, IViewItemClickListener {

    private lateinit var adapter: OABookStaffAdapter
    private lateinit var presenter: OABookContract.OABookStaffPresenter
    /**
     * Stays -1 when the arguments or the PARENT_ID_KEY entry are missing, and is then used as-is
     * in the department lookup.
     */
    private var parentID: Int = -1
    private var parentName: String = ""
    private var departmentName: String = ""
    private var data = arrayListOf<AuditorBean>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // A missing list falls back to an empty one, so the adapter always gets a non-null
            // list and shows no rows.
            data = it.getParcelableArrayList(STAFFLIST_KEY) ?: arrayListOf()

            parentID = it.getInt(OABookDepartmentFragment.PARENT_ID_KEY, -1)
            parentName = it.getString(OABookDepartmentFragment.PARENT_NAME_KEY, "")
            departmentName = it.getString(OABookDepartmentFragment.DEPARTMENT_NAME_KEY, "")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A new presenter is created each time the view is created, and it is started before
        // initView builds the adapter.
        presenter = OABookStaffPresenter(this)
        presenter.start()
        initView()
    }

    override fun setCreateViewId(): Int {
        return R.layout.fragment_oa_book_staff
    }

    private fun initView(){
        // Multi-select is off, so the checkboxes stay hidden, though a row tap still toggles the
        // hidden checkbox state.
        adapter = OABookStaffAdapter(data, false, this)
        requireView().findViewById<RecyclerView>(R.id.staff_recycle).let {
            it.layoutManager = LinearLayoutManager(context)
            it.adapter = adapter
        }

        // This tab gets no text here; it only reopens the parent list.
        requireView().findViewById<TextView>(R.id.staff_tab_name1).setOnClickListener {
            showParentView()
        }

        requireView().findViewById<TextView>(R.id.staff_tab_name2).let {
            it.text = parentName
            it.setOnClickListener {
                showDepartmentFragment(parentID, parentName)
            }
        }

        requireView().findViewById<TextView>(R.id.staff_tab_name3).let {
            it.text = departmentName
        }
    }

    /**
     * The cast relies on OABookStaffAdapter, which only reports AuditorBean items.
     */
    override fun onItemClick(position: Int, bean: Any) {
        val staffBean = bean as AuditorBean
        showDetailView(staffBean)
    }

    private fun showDetailView(bean: AuditorBean){
        activity?.let {
            // Anko puts the bean into the intent extras under STAFF_KEY, so AuditorBean must be
            // storable as an extra.
            it.startActivity<OABookDetailActivity>(STAFF_KEY to bean)
        }
    }

    private fun showParentView(){
        val parentList: ArrayList<OABookParentBean> = getParentView().getParentList()
        val parentView = getParentView()
        val bundle = Bundle().apply {
            putParcelableArrayList(OABookParentFragment.PARENT_LIST_KEY, parentList)
        }
        // Reflection needs a public no-argument constructor on OABookParentFragment.
        val fragment = OABookParentFragment::class.java.newInstance()
        fragment.bindParentView(parentView)
        fragment.putBundleData(bundle)
        start(fragment)
    }

    private fun showDepartmentFragment(parentID: Int, parentName: String){
        // The department list is fetched again for this parentID on every tap, so it reflects what
        // the parent view holds at that moment.
        val departmentList: ArrayList<OABookDepartmentBean> = getParentView().getDepartmentList(parentID)
        // PARENT_ID_KEY and PARENT_NAME_KEY are the keys this fragment reads in onCreate.
        val bundle = Bundle().apply {
            putInt(OABookDepartmentFragment.PARENT_ID_KEY, parentID)
            putString(OABookDepartmentFragment.PARENT_NAME_KEY, parentName)
            putParcelableArrayList(OABookDepartmentFragment.DEPARTMENT_LIST_KEY, departmentList)
        }
        val parentView = getParentView()
        val fragment = OABookDepartmentFragment::class.java.newInstance()
        fragment.bindParentView(parentView)
        fragment.putBundleData(bundle)
        start(fragment)
    }

    companion object {
        /**
         * The key under which the detail activity receives the tapped staff bean.
         */
        const val STAFF_KEY = "staff"
        /**
         * The argument key holding the staff list that onCreate reads.
         */
        const val STAFFLIST_KEY = "staffList"
    }


}
