/*
 * Binds AuditorBean items to staff rows showing a first-letter avatar, the name and a job tag. In
 * multi mode it also shows a checkbox per row, with checked states kept by position in multiArray.
 */
package com.gs.zhizhigs.oa.book.widget

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.gs.zhizhigs.R
import com.gs.zhizhigs.beans.oa.AuditorBean
import com.gs.zhizhigs.component.IViewItemClickListener

class OABookStaffAdapter(private val list: ArrayList<AuditorBean>
                         , private val isMultiMode: Boolean = false
                         , private val itemClickListener: IViewItemClickListener) : RecyclerView.Adapter<OABookStaffViewHolder>() {

    /**
     * Sized from the list when the adapter is built, so after the list changes size, setMultiArray
     * must be given the new size; it also clears every flag.
     */
    private var multiArray: BooleanArray = BooleanArray(list.size)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OABookStaffViewHolder {
        return OABookStaffViewHolder(LayoutInflater.from(parent.context)
                .inflate(R.layout.recycle_item_staff,parent,false))
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: OABookStaffViewHolder, position: Int) {
        val bean = list[position]
        holder.choose.visibility = if(isMultiMode) View.VISIBLE else View.GONE
        val userName = bean.userName
        // The avatar shows the first character of the name, for example "Li Ming" gives "L", and
        // is blank when the name is null or empty.
        holder.icon.text = if(userName.isNullOrEmpty()){ "" }
        else userName.first().toString()
        holder.title.text = if(userName.isNullOrEmpty()){ "" }else userName
        holder.tag.text = if(bean.jobsName.isNullOrBlank()) "" else "(${bean.jobsName})"
        holder.itemView.setOnClickListener {
            // Toggling fires the checked listener set below, which records the new state in
            // multiArray before the click is reported.
            holder.choose.isChecked = !holder.choose.isChecked
            itemClickListener.onItemClick(position,bean)
        }
        holder.choose.setOnClickListener { itemClickListener.onItemClick(position,bean) }
        // Cleared first so that setting the checked state does not run an old listener and write
        // into another row's slot.
        holder.choose.setOnCheckedChangeListener(null)
        holder.choose.isChecked = multiArray[position]
        holder.choose.setOnCheckedChangeListener{ _, isChecked ->
            multiArray[position] = isChecked
        }
    }

    fun getMultiArray(): BooleanArray{
        return multiArray
    }

    fun setMultiArray(size: Int){
        multiArray = BooleanArray(size)
    }

}
