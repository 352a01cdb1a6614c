/*
 * Shows one type's convenient items in a RecyclerView and opens the detail screen when an item is
 * clicked. On view creation it fills from the cached userInfo response. ConvenientFragment then
 * pushes a fresh list through updateData followed by notifyData. setCurrentType decides which
 * items updateData keeps.
 */
package com.gs.zhizhigs.home.fragment.view

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gs.zhizhigs.R
import com.gs.zhizhigs.base.base.BaseFragment
import com.gs.zhizhigs.beans.home.ConvenientBean
import com.gs.zhizhigs.beans.home.ConvenientTypeBean
import com.gs.zhizhigs.component.IViewItemClickListener
import com.gs.zhizhigs.convenient.detail.ConvenientDetailActivity
import com.gs.zhizhigs.data.userInfo
import com.gs.zhizhigs.home.widget.ConvenientPagerAdapter
import kotlinx.android.synthetic.main.fragment_convenient_pager.*
import org.jetbrains.anko.startActivity

class ConvenientPagerFragment : BaseFragment(),
    IViewItemClickListener
{
    // Null until onViewCreated, so notifyData does nothing before the view exists.
    var adapter: ConvenientPagerAdapter? = null
    private var data = ArrayList<ConvenientBean>()
    // id 0 means no filtering. ConvenientFragment replaces this through setCurrentType before the
    // page is shown.
    private var currentType: ConvenientTypeBean = ConvenientTypeBean().apply {
        id=0
        easyserviceTypeName = ConvenientFragment.TYPE_ALL
    }

    companion object {
        @JvmStatic
        fun newInstance() = ConvenientPagerFragment().apply {

        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Fills from userInfo.convenientResponse first, so the page has items before
        // ConvenientFragment pushes a new list.
        updateData(userInfo.convenientResponse?.items)
        // The fragment is passed as the item click listener and receives onItemClick.
        adapter = ConvenientPagerAdapter(data,this)
        convenient_recycler.layoutManager = LinearLayoutManager(context)
        convenient_recycler.adapter = adapter
        adapter?.notifyDataSetChanged()
    }

    override fun setCreateViewId(): Int {
        return R.layout.fragment_convenient_pager
    }

    // Refills data in place. Type id 0 keeps every item. Any other id keeps only items whose
    // guideType equals it, so id 3 with guideTypes 1, 3, 3 keeps two. A null list leaves data
    // empty.
    fun updateData(list: ArrayList<ConvenientBean>?) {
        data.clear()
        if (currentType.id == 0) {
            list?.let { data.addAll(it) }
        } else {
            list?.forEach {
                if (it.guideType == currentType.id){
                    data.add(it)
                }
            }
        }
    }

    fun notifyData() {
        adapter?.notifyDataSetChanged()
    }

    // Returns this so the parent can set the type and use the page in the same expression.
    fun setCurrentType(type: ConvenientTypeBean): ConvenientPagerFragment {
        currentType = type
        return this
    }


    override fun onSupportVisible() {
        super.onSupportVisible()
    }

    override fun onItemClick(position: Int, bean: Any) {
        (bean as ConvenientBean).apply {
            // Starts ConvenientDetailActivity with the clicked bean as an extra under
            // convenient_key.
            requireActivity().startActivity<ConvenientDetailActivity>(ConvenientDetailActivity.convenient_key to this)
        }

    }
}
