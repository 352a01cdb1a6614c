/*
 * Binds a list of A12345Bean records to rows inflated from recycle_item_12345. It fills the five
 * labels held by A12345ViewHolder and forwards row taps to the supplied IViewItemClickListener.
 * The list is read directly on every count and bind, so callers that change it must notify the
 * adapter.
 */
package com.gs.zhizhigs.home.widget

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.gs.zhizhigs.R
import com.gs.zhizhigs.base.util.GeneralUtils
import com.gs.zhizhigs.beans.home.A12345Bean
import com.gs.zhizhigs.component.IViewItemClickListener

class A12345Adapter(
    var list: ArrayList<A12345Bean>,
    var listener: IViewItemClickListener
) : RecyclerView.Adapter<A12345ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): A12345ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.recycle_item_12345, parent, false)
        return A12345ViewHolder(view)
    }

    override fun getItemCount() = list.size

    override fun onBindViewHolder(holder: A12345ViewHolder, position: Int) {
        val bean = list[position]
        holder.title.text = bean.title
        holder.state.text = bean.handleStatus
        holder.content.text = bean.appealContent
        holder.id.text = bean.proposalNo
        // createTime is converted from the full "yyyy-MM-dd HH:mm:ss" pattern to its "yyyy-MM-dd"
        // date part. A null value is passed on as an empty string.
        val time = GeneralUtils.dateStringToString(bean.createTime ?: "", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd")
        holder.time.text = time

        // The tap reports the position and bean captured at this bind.
        holder.itemView.setOnClickListener{
            listener.onItemClick(position,bean)
        }
    }
}
