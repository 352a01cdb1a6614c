/*
 * Binds LianXunTaskBean rows into TaskListViewHolder views and forwards row taps to an
 * IViewItemClickListener. It reads the shared list directly, so rows change only after the owner
 * mutates that list and calls notifyDataSetChanged. Each row is decided at bind time: status 1
 * shows the time line, patrolMode 2 shows start, via-points and end, and patrolType sets whether
 * two or three day periods are listed. End times go through GeneralUtils from "yyyy-MM-dd
 * HH:mm:ss" to "HH:mm:ss", while start times are shown as stored.
 */
package com.gs.zhizhigs.lianxun

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.gs.zhizhigs.R
import com.gs.zhizhigs.base.util.GeneralUtils
import com.gs.zhizhigs.beans.lianxun.LianXunTaskBean
import com.gs.zhizhigs.component.IViewItemClickListener

class TaskListAdapter(
    private val list: ArrayList<LianXunTaskBean>,
    private val itemClickListener: IViewItemClickListener,
) :
    RecyclerView.Adapter<TaskListViewHolder> () {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TaskListViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.recycle_item_tasklist, parent, false)
        return TaskListViewHolder(view)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Holders are recycled, so the visibility of time and address is set on every path. A view
     * hidden for one row would otherwise stay hidden for the next row bound to that holder.
     */
    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: TaskListViewHolder, position: Int) {
        val data = list[position]
        holder.name.text = data.taskName ?: ""

        // Only status 1 shows the time line. The time text below is written only when this made it
        // visible, so a hidden time view keeps whatever text an earlier row left in it.
        when (data.status) {
            1 -> {
                holder.time.visibility = View.VISIBLE
            }
            else -> {
                holder.time.visibility = View.GONE
            }
        }
        when (data.patrolMode) {
            2 -> {
                holder.address.visibility = View.VISIBLE
                holder.start.text = "从：" + data.startPoint
                val text = StringBuilder()
                // Each via-point becomes its own line, with a newline between lines but none after
                // the last. For example, two points with addresses A and B give "途经：A\n途经：B". A
                // null or empty taskProcess leaves the builder empty.
                data.taskProcess?.forEachIndexed { index, y ->
                    text.append("途经：" + y.address)
                    if (index != data.taskProcess?.size!! - 1) {
                        text.append("\n")
                    }
                }
                // The builder is blank only when there were no via-points, and in that case the
                // passage line is hidden rather than shown empty.
                if (text.isBlank()) {
                    holder.passage.visibility = View.GONE
                } else {
                    holder.passage.visibility = View.VISIBLE
                    holder.passage.text = text.toString()
                }

                holder.end.text = "到：" + data.endPoint

                if (holder.time.visibility == View.VISIBLE) {
                    // A null patrolEndTime is passed on as an empty string. The start time is not
                    // reformatted.
                    holder.time.text =
                        "${data.patrolStartTime} - ${
                            GeneralUtils.dateStringToString(
                                data.patrolEndTime ?: "",
                                "yyyy-MM-dd HH:mm:ss", "HH:mm:ss"
                            )
                        }"
                }
            }
            else -> {
                holder.address.visibility = View.GONE
                if (holder.time.visibility == View.VISIBLE) {
                    // TYPE_5 adds a third, night line after the morning and afternoon lines. Every
                    // other patrolType shows only those two.
                    if (data.patrolType == LianXunActivity.TYPE_5) {
                        holder.time.text = "上午：" + data.patrolStartTime + " - " + GeneralUtils.dateStringToString(
                            data.patrolEndTime ?: "",
                            "yyyy-MM-dd HH:mm:ss", "HH:mm:ss"
                        ) + "\n" +
                                "下午：" + data.patrolAfternoonStartTime + " - " + GeneralUtils.dateStringToString(
                            data.patrolAfternoonEndTime ?: "",
                            "yyyy-MM-dd HH:mm:ss", "HH:mm:ss"
                        ) + "\n" +
                                "夜间：" + data.patrolNightStartTime + " - " + GeneralUtils.dateStringToString(
                            data.patrolNightEndTime ?: "",
                            "yyyy-MM-dd HH:mm:ss", "HH:mm:ss"
                        )
                    } else {
                        holder.time.text = "上午：" + data.patrolStartTime + " - " + GeneralUtils.dateStringToString(
                            data.patrolEndTime ?: "",
                            "yyyy-MM-dd HH:mm:ss", "HH:mm:ss"
                        ) + "\n" +
                                "下午：" + data.patrolAfternoonStartTime + " - " + GeneralUtils.dateStringToString(
                            data.patrolAfternoonEndTime ?: "",
                            "yyyy-MM-dd HH:mm:ss", "HH:mm:ss"
                        )
                    }

                }
            }
        }
        // The listener is replaced on every bind. It captures this bind's position and bean, so a
        // click reports those values rather than the holder's current position.
        holder.itemView.setOnClickListener {
            itemClickListener.onItemClick(position, data)
        }

    }
}
