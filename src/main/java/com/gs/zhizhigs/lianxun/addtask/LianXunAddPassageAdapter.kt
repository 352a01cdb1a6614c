/*
 * Shows an editable list of at most three waypoints for a new task and keeps it in step with the
 * hosting activity. Rows are added by addData and removed by their delete icon, and each bind or
 * removal also toggles the activity's add control. Tapping a row's field opens a map picker
 * through ActivityBridger. The chosen place then replaces that row's TaskPointBean, which the
 * activity reads back through getList.
 */
package com.gs.zhizhigs.lianxun.addtask

import android.content.Intent
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.gs.zhizhigs.R
import com.gs.zhizhigs.base.ui.activity.ActivityBridger
import com.gs.zhizhigs.beans.lianxun.TaskPointBean
import com.gs.zhizhigs.beans.takephoto.LocationBean
import com.gs.zhizhigs.takephoto.add.addressmap.TakePhotoMapActivity

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class LianXunAddPassageAdapter(data: ArrayList<TaskPointBean>,activity: LianXunAddActivity) : RecyclerView.Adapter<LianXunAddPassageViewHolder>() {

    /**
     * Copies at most MAXSIZE items from data, so a caller's list of 5 points keeps only its first
     * 3, and later adds or removals here leave data unchanged.
     */
    private val list = arrayListOf<TaskPointBean>().apply {
        addAll(if (data.size > MAXSIZE) data.subList(0, MAXSIZE)  else data)
    }
    private val ac = activity

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LianXunAddPassageViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.recycle_item_lianxun_passage, parent, false)
        return LianXunAddPassageViewHolder(view)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Appends an empty TaskPointBean as a new last row; a call is ignored once the list already
     * holds MAXSIZE rows.
     */
    fun addData(){
        if (list.size >= MAXSIZE){
            return
        }

        list.add(TaskPointBean())
        this.notifyItemInserted(itemCount-1)
    }

    private fun removeData(position: Int){
        list.removeAt(position)
        this.notifyItemRemoved(position)
        // Rebinds every row from the removed index onward, so their listeners capture the new
        // positions and their hints renumber; otherwise a row that moved from index 1 to 0 would
        // still act on index 1.
        this.notifyItemRangeChanged(position, itemCount)
    }

    /**
     * Returns the adapter's own list, so the caller sees every add, delete and map pick made so
     * far.
     */
    fun getList(): ArrayList<TaskPointBean> {
        return list
    }

    override fun onBindViewHolder(holder: LianXunAddPassageViewHolder, position: Int) {
        // Binding the third row (index 2) hides the activity's add control, and binding any other
        // row shows it again.
        if (position == MAXSIZE -1){
            ac.setAddVisiable(false)
        }else{
            ac.setAddVisiable(true)
        }
        // The listener keeps the position from bind time, so it depends on the range rebind in
        // removeData to stay current after earlier rows are deleted.
        holder.delete.setOnClickListener {
            removeData(position)
            if (list.size < MAXSIZE && ac.getAddVisibility() == View.GONE){
                ac.setAddVisiable(true)
            }
        }
        // The hint ends with position+1, so index 0 shows waypoint 1.
        holder.edit.hint = "请输入途经点${position+1}"
        holder.edit.setOnClickListener {
            val bridger = ActivityBridger().bind(ac)
            val intent= Intent(ac, TakePhotoMapActivity::class.java)
            bridger.targetActivity = null
            bridger.implicitIntent =intent


            // The result emitted through the bridger is mapped off the main thread, then handled
            // on the main thread, where an empty or blank-address pick is ignored.
            Observable.create(bridger.observableOnSubscribe)
                    .subscribeOn(Schedulers.io())
                    .map { result ->
                        val resultData = result.data
                        // Reads the picked place from the address extra; a result with no Intent
                        // data becomes an empty LocationBean.
                        if (resultData != null) resultData.getParcelableExtra<Parcelable>("address") as LocationBean else LocationBean()
                    }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Consumer { bean ->
                        if (! bean.address.isBlank()){
                            holder.edit.setText(bean.name)
                            // A fresh bean replaces the row at the captured position, storing the
                            // place name as address and the coordinates as strings.
                            val oneBean = TaskPointBean()
                            oneBean.address = bean.name
                            // If location is null these stay null.
                            oneBean.lat = bean.location?.latitude?.toString()
                            oneBean.lon = bean.location?.longitude?.toString()
                            list[position] = oneBean
                        }
                    })
        }
    }

    companion object {
        /**
         * Upper bound on waypoints, used by the constructor, addData and the add-control toggling.
         */
        const val MAXSIZE = 3
    }

}
