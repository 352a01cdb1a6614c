/*
 * Shows LocationBean entries as rows with a name, an address and a check icon, keeping one row
 * marked as chosen. Taps go to the listener with position and bean; setChecked moves the mark by
 * flipping isChecked on the old and new beans and then rebinding every row.
 */
package com.gs.zhizhigs.takephoto.add.addressmap

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.gs.zhizhigs.R
import com.gs.zhizhigs.beans.takephoto.LocationBean
import com.gs.zhizhigs.component.IViewItemClickListener

class TakePhotoMapAddressAdapter(
    var data: List<LocationBean>,
    var listener: IViewItemClickListener
) : RecyclerView.Adapter<TakePhotoMapAddressViewHolder>() {

    /**
     * Index of the bean currently flagged; it starts at 0, so setChecked needs data to hold at
     * least one item.
     */
    private var mSelectPosition = 0

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): TakePhotoMapAddressViewHolder {
        val inflate = LayoutInflater.from(parent.context).inflate(R.layout.layout_item_take_photo_map, parent,false)
        return TakePhotoMapAddressViewHolder(inflate)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * The old flag is cleared before the new one is set, so passing the current index leaves that
     * bean checked.
     */
    fun setChecked(position: Int) {
        data[mSelectPosition].isChecked = false
        data[position].isChecked = true
        mSelectPosition = position
        notifyDataSetChanged()
    }

    /**
     * Resets only the index; the isChecked flags on the beans stay as they are.
     */
    fun clearSelect() {
        mSelectPosition = 0
    }

    override fun onBindViewHolder(holder: TakePhotoMapAddressViewHolder, position: Int) {
        val bean = data[position]
        holder.title.text = bean.name
        holder.content.text = bean.address

        // Rows that are not chosen hide the icon and give up its space.
        holder.check.visibility = if(bean.isChecked) View.VISIBLE else View.GONE

        holder.itemView.setOnClickListener {
            listener.onItemClick(position, bean)
        }
    }
}
