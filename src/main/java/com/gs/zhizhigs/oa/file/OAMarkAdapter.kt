/*
 * Binds circulation records to list rows: each OAMarkBean fills an OAMarkViewHolder with the
 * creator's initial, title, content, time and status. Tapping a row hands the position and bean to
 * the supplied IViewItemClickListener. The adapter keeps the caller's list object rather than a
 * copy, so the owner changes rows by mutating that list and then notifying.
 */
package com.gs.zhizhigs.oa.file

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.gs.zhizhigs.R
import com.gs.zhizhigs.beans.oa.MarkStatusType
import com.gs.zhizhigs.beans.oa.OAMarkBean
import com.gs.zhizhigs.component.IViewItemClickListener

class OAMarkAdapter(data: List<OAMarkBean>, listener: IViewItemClickListener) : RecyclerView.Adapter<OAMarkViewHolder>() {
    private val list = data
    private val itemClickListener = listener

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OAMarkViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.recycle_item_oamark, parent, false)
        return OAMarkViewHolder(view)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: OAMarkViewHolder, position: Int) {
        val bean = list[position]
        val createUserName = bean.createUserName
        // Only the first character is shown, so a creator named "AB" shows "A"; a null or empty
        // name gives a blank badge instead of making substring throw.
        holder.image.text = if (createUserName.isNullOrEmpty()) "" else createUserName.substring(0,1)
        holder.oaMarkName.text = "${createUserName ?: ""}发起的传阅"
        holder.oaMarkTitle.text = bean.processInstanceTitle ?: ""
        holder.oaMarkContent.text = bean.processInstanceContent ?: ""
        holder.oaMarkTime.text = bean.createTime ?: ""
        // Only the TYPE_MARKING value shows "传阅中"; every other value shows "已阅".
        holder.oaMarkStatus.text = if (bean.isFinished == MarkStatusType.TYPE_MARKING.value) "传阅中" else "已阅"
        holder.itemView.setOnClickListener {
            // The bean arrives at the listener typed as Any, and OAMarkListFragment casts it back
            // to OAMarkBean.
            itemClickListener.onItemClick(position,bean)
        }
    }
}
