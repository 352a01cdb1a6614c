/*
 * Renders the steps of a circulation from a list of ProcessBean, one row per auditor. Each row
 * shows the auditor's initial, name, remark, a status label and the audit time. A connector line
 * is drawn below every row except the last.
 */
package com.gs.zhizhigs.oa.file

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.gs.zhizhigs.R
import com.gs.zhizhigs.beans.oa.ProcessBean

class OAMarkStepAdapter(data: ArrayList<ProcessBean>) : RecyclerView.Adapter<OAMarkStepViewHolder>() {
    private val list = data

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OAMarkStepViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.recycle_item_oa_step, parent, false)
        return OAMarkStepViewHolder(view)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: OAMarkStepViewHolder, position: Int) {
        val bean = list[position]
        holder.image.text = if (bean.auditorName.isNullOrEmpty()) "" else bean.auditorName?.first().toString()
        holder.name.text = bean.auditorName
        // A step whose auditor is also the creator is labelled "发起申请"; otherwise isFinished 0
        // gives "正在传阅" and any other value gives "已阅".
        holder.status.text =
            if (bean.auditorUserId == bean.createUserId){
                "发起申请"
            }else{
                if (bean.isFinished == 0) "正在传阅" else "已阅"
            }
        holder.advise.text = bean.remark
        // Both branches set the text, so a recycled row never keeps an earlier time.
        holder.time.text = if (bean.isFinished == 0) "" else bean.auditorTime
        // With three steps lastIndex is 2, so only the row at position 2 hides its line; setting
        // VISIBLE explicitly restores the line on recycled rows.
        holder.line.visibility = if (position == list.lastIndex) View.GONE else View.VISIBLE
    }
}
