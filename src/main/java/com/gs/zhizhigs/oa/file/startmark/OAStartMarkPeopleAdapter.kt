/*
 * Lists the chosen auditors by name and ends with an add tile that opens the auditor list in
 * multi-select mode. The add tile is a SubmitAuditorBean whose auditorUserName is "add", and each
 * bound row switches between the add layout and the name layout. Removing a person drops the row
 * and passes the bean to the presenter's deletePeople.
 */
package com.gs.zhizhigs.oa.file.startmark

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.gs.zhizhigs.R
import com.gs.zhizhigs.beans.oa.SubmitAuditorBean
import com.gs.zhizhigs.oa.file.auditor.AuditorListActivity

class OAStartMarkPeopleAdapter(
    data: ArrayList<SubmitAuditorBean>,
    private val ac: OAStartMarkActivity,
    private val mPresenter: OAStartMarkContract.Presenter
) :
    RecyclerView.Adapter<OAStartMarkPeopleViewHolder>() {

    private val list = ArrayList<SubmitAuditorBean>()

    init {
        list.addAll(data)
        // Sentinel bean that onBindViewHolder recognises only by its auditorUserName.
        val bean = SubmitAuditorBean()
        bean.auditorUserName = "add"
        list.add(bean)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): OAStartMarkPeopleViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view =
            inflater.inflate(R.layout.recycle_item_oa_people, parent, false)

        return OAStartMarkPeopleViewHolder(view)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    fun addData(people: SubmitAuditorBean) {
        list.add(itemCount - 1, people)
        // The person goes in before the sentinel, so after the insert itemCount - 2 is its index.
        notifyItemInserted(itemCount - 2)
    }

    private fun removeData(position: Int) {
        list.removeAt(position)
        notifyItemRemoved(position)
        // Rebinds the following rows so each close listener captures its shifted position.
        notifyItemRangeChanged(position, itemCount)
    }

    override fun onBindViewHolder(
        holder: OAStartMarkPeopleViewHolder,
        position: Int
    ) {
        val people = list[position]

        if (people.auditorUserName == "add") {
            // Both layouts are set on every bind because a recycled holder may last have shown
            // either kind of row.
            holder.add_re.visibility = View.VISIBLE
            holder.people_li.visibility = View.GONE
            holder.add_re.setOnClickListener {
                val intent = Intent(ac, AuditorListActivity::class.java)
                intent.putExtra(AuditorListActivity.USER_LEVEL_KEY, AuditorListActivity.LEVEL_2)
                intent.putExtra("isMultiMode", true)
                // Multi-select auditor list; the result returns to ac under REQUEST_CODE_PEOPLE.
                ac.startActivityForResult(intent, OAStartMarkActivity.REQUEST_CODE_PEOPLE)
            }
        } else {
            holder.add_re.visibility = View.GONE
            holder.people_li.visibility = View.VISIBLE
            holder.people_close.setOnClickListener {
                removeData(position)
                mPresenter.deletePeople(people)
            }
            holder.people_image.text = people.auditorUserName
        }

    }
}
