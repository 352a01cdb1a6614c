/*
 * Shows a RecyclerView of patrol tasks whose contents are pushed in from outside, and opens a
 * detail screen when a row is tapped. The arguments read in onCreate fix which list this is and
 * which state it shows. onItemClick uses them to choose among three detail activities and hands
 * the tapped bean over under TASKBEAN_KEY. The owner must call updateDataList and then notifyData.
 * The first only replaces the contents of the list the adapter shares, and nothing redraws until
 * the second.
 */
package com.gs.zhizhigs.lianxun

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.gs.zhizhigs.R
import com.gs.zhizhigs.base.base.BaseFragment
import com.gs.zhizhigs.beans.lianxun.LianXunTaskBean
import com.gs.zhizhigs.component.IViewItemClickListener
import com.gs.zhizhigs.lianxun.detail.LianXunTaskDetailActivity
import com.gs.zhizhigs.lianxun.detail.all.LianXunAllDetailActivity
import com.gs.zhizhigs.lianxun.detail.my.LianXunMyDetailActivity

class LianXunTaskListFragment : BaseFragment(), IViewItemClickListener {
    /**
     * These are the keys and values a caller puts in the arguments Bundle. FROM_* values go under
     * TASK_FROM_KEY and TYPE_* values under TASKTYPE_KEY.
     */
    companion object {
        const val TASKTYPE_KEY = "TaskType"
        const val TASK_FROM_KEY = "TaskFrom"
        const val TASKBEAN_KEY = "TaskBean"
        const val FROM_ALL = 0
        const val FROM_My = 1
        const val TYPE_START = 1
        const val TYPE_END = 0
    }

    private var taskType = 0
    private var taskFrom = 0

    /**
     * This same ArrayList instance is handed to the adapter, so it is cleared and refilled in
     * place and never reassigned here. If a new list were assigned, the adapter would keep showing
     * the old one.
     */
    private var data = ArrayList<LianXunTaskBean>()
    /**
     * This stays null until onViewCreated, so a notifyData call before then does nothing.
     */
    private var adapter: TaskListAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments
        if (args != null) {
            // Without arguments both stay 0. That means FROM_ALL, and a taskType that is not
            // TYPE_START, so taps open LianXunTaskDetailActivity.
            taskType = args.getInt(TASKTYPE_KEY, 0)
            taskFrom = args.getInt(TASK_FROM_KEY, 0)
        }

    }

    override fun setCreateViewId(): Int {
        return R.layout.fragment_lian_xun_tasklist
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // A new adapter is built each time the view is created, but it wraps the existing data, so
        // rows pushed in before the view existed show on the first layout.
        adapter = TaskListAdapter(data, this)

        requireView().findViewById<RecyclerView>(R.id.lianXun_recycle).run {
            this.layoutManager = LinearLayoutManager(context)
        }
        requireView().findViewById<RecyclerView>(R.id.lianXun_recycle).run {
            this.adapter = this@LianXunTaskListFragment.adapter
        }
    }

    /**
     * Do not pass data itself as list. clear runs first, so addAll would then copy nothing and
     * leave the list empty.
     */
    fun updateDataList(list: ArrayList<LianXunTaskBean>) {
        data.clear()
        data.addAll(list)
    }

    fun notifyData() {
        adapter?.notifyDataSetChanged()
    }

    /**
     * bean is cast straight to LianXunTaskBean, which is what TaskListAdapter passes. A taskFrom
     * other than FROM_ALL or FROM_My matches no branch, so the tap does nothing. In either branch
     * only TYPE_START picks a list-specific screen (all or my). Every other taskType, TYPE_END
     * included, goes to LianXunTaskDetailActivity.
     */
    override fun onItemClick(position: Int, bean: Any) {
        val item = bean as LianXunTaskBean
        when (taskFrom) {
            FROM_ALL -> {
                if (taskType == TYPE_START) {
                    val intent = Intent(requireActivity(), LianXunAllDetailActivity::class.java)
                    // This putExtra call compiles only if LianXunTaskBean is Parcelable or
                    // Serializable, so the bean must keep one of those types.
                    intent.putExtra(TASKBEAN_KEY, item)
                    startActivity(intent)
                } else {
                    val intent = Intent(requireActivity(), LianXunTaskDetailActivity::class.java)
                    intent.putExtra(TASKBEAN_KEY, item)
                    startActivity(intent)
                }
            }
            FROM_My -> {
                if (taskType == TYPE_START) {
                    val intent = Intent(requireActivity(), LianXunMyDetailActivity::class.java)
                    intent.putExtra(TASKBEAN_KEY, item)
                    startActivity(intent)
                } else {
                    val intent = Intent(requireActivity(), LianXunTaskDetailActivity::class.java)
                    intent.putExtra(TASKBEAN_KEY, item)
                    startActivity(intent)
                }
            }
        }

    }

}
