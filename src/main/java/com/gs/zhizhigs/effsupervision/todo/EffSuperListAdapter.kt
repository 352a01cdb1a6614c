/*
 * Binds supervision items to list rows, showing the title, content, a status label worked out from
 * the item's dates, and two dates printed as yyyy/MM/dd. The adapter keeps the list reference it
 * is given, so the owning screen can clear and refill that list and then call
 * notifyDataSetChanged. Row taps go back through the listener with the row position and the item.
 */
package com.gs.zhizhigs.effsupervision.todo

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.gs.zhizhigs.R
import com.gs.zhizhigs.base.util.GeneralUtils
import com.gs.zhizhigs.beans.effsupervision.EffSuperBean
import com.gs.zhizhigs.component.IViewItemClickListener

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class EffSuperListAdapter : RecyclerView.Adapter<EffSuperListViewHolder> {
    private var list: List<EffSuperBean>
    private var itemClickListener: IViewItemClickListener? = null
    constructor(data: List<EffSuperBean>, listener: IViewItemClickListener) {
        this.list = data
        this.itemClickListener = listener
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EffSuperListViewHolder {
        val context = parent.context
        val view = LayoutInflater.from(context).inflate(R.layout.recycle_item_effsuper, parent, false)
        return EffSuperListViewHolder(view)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: EffSuperListViewHolder, position: Int) {
        val bean = list.get(position)
        holder.tittle.text = bean.title
        holder.content.text = bean.content
        // Status 0 compares today with superEndTime and shows 正在处理 (in progress) when
        // GeneralUtils.dateOffset returns zero or less, and 逾期 (overdue) otherwise. Any other
        // status compares superRemarkTime with superEndTime in the same way and shows finished on
        // time or finished overdue. A missing time is passed as an empty string.
        when{
            bean.status == 0->{
                val currentTime = GeneralUtils.dateTime(Date(),"yyyy/MM/dd")
                if(GeneralUtils.dateOffset(currentTime,bean.superEndTime?:"","yyyy/MM/dd")<=0){
                    holder.status.text = "正在处理"
                }else{
                    holder.status.text = "逾期"
                }

            }
            else->{
                if(GeneralUtils.dateOffset(bean.superRemarkTime?:"",bean.superEndTime?:"","yyyy/MM/dd")<=0){
                    holder.status.text = "按时办结"
                }else{
                    holder.status.text = "逾期办结"
                }
            }
        }
        // The same pattern parses the time and prints it back, so only the leading yyyy/MM/dd part
        // is shown. A value that doesn't start with that pattern makes parse throw. The else
        // branch clears the text so a reused row never keeps the previous item's date.
        if(!bean.superEndTime.isNullOrBlank()){
            val format = SimpleDateFormat("yyyy/MM/dd", Locale.CHINESE)
            val date = format.parse(bean.superEndTime)
            holder.endTime.text = format.format(date)
        } else holder.endTime.text = ""

        if(!bean.superRemarkTime.isNullOrBlank()){
            val format = SimpleDateFormat("yyyy/MM/dd", Locale.CHINESE)
            val date = format.parse(bean.superRemarkTime)
            holder.impTime.text = format.format(date)
        } else holder.impTime.text = ""


        // The listener reports the position and item captured at this bind.
        holder.itemView.setOnClickListener {
            itemClickListener?.run {
                this.onItemClick(position, bean)
            }
        }
    }

}
