/*
 * Shows one tab of circulation records: the fragment owns a mutable list, wraps it in an
 * OAMarkAdapter and opens OAMarkDetailActivity for a tapped record. Callers must call
 * updateDataList and then notifyData, because the first only replaces the contents and the second
 * redraws. The adapter sees the new rows because it holds this same list object. The mark type is
 * read from the arguments in onCreate and forwarded to the detail screen.
 */
package com.gs.zhizhigs.oa.file

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.gs.zhizhigs.R
import com.gs.zhizhigs.base.base.BaseFragment
import com.gs.zhizhigs.beans.oa.OAMarkBean
import com.gs.zhizhigs.component.IViewItemClickListener
import com.gs.zhizhigs.oa.file.detail.OAMarkDetailActivity

class OAMarkListFragment : BaseFragment() , IViewItemClickListener {

    private  var adapter: OAMarkAdapter?=null

    /**
     * Stays TYPE_MARKED when there are no arguments or the MarkType key is absent.
     */
    private  var  markType = TYPE_MARKED
    companion object {
        const val TYPE_MARKED = 0
        const val TYPE_FUTURE = 1
        const val MARKTYPE_KEY = "MarkType"
        const val MARKBEAN_KEY = "MarkBean"
    }

    override fun setCreateViewId(): Int {
        return R.layout.fragment_oa_marklist
    }

    /**
     * This must remain the same object for the fragment's whole life, because clearing and
     * refilling it in place is what keeps it shared with the adapter.
     */
    private var data:MutableList<OAMarkBean> = mutableListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            markType = it.getInt(MARKTYPE_KEY,TYPE_MARKED)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Until this runs, the adapter is null and notifyData does nothing. Rows loaded into data
        // earlier still appear, since the new adapter starts from that list.
        adapter = OAMarkAdapter(data,this)
        requireView().findViewById<RecyclerView>(R.id.oaMark_ed_recycle).layoutManager = LinearLayoutManager(context)
        val recyclerView: RecyclerView =
            requireView().findViewById<RecyclerView>(R.id.oaMark_ed_recycle)
        recyclerView.adapter = adapter
    }

    /**
     * 更新传阅列表数据
     */
    fun updateDataList(list:List<OAMarkBean>) {
        data.clear()
        data.addAll(list)
    }

    /**
     * 刷新列表
     */
    fun notifyData() {
        adapter?.notifyDataSetChanged()
    }

    override fun onItemClick(position: Int, bean: Any) {
        // The cast throws on anything other than an OAMarkBean; OAMarkAdapter only ever passes its
        // row bean.
        bean as OAMarkBean
        val intent = Intent(activity, OAMarkDetailActivity::class.java)
        intent.putExtra(MARKTYPE_KEY,markType)
        // The item is sent as a Serializable extra, so OAMarkBean must implement Serializable.
        intent.putExtra(MARKBEAN_KEY,bean)
        startActivity(intent)
    }
}
