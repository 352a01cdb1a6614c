/*
 * Shows VillageRevBean entries as recycle_item_gsinfo rows held by GsInformationViewHolder. Each
 * row gets a cover, title, plain-text content, author and time. Row taps go to the listener with
 * the position and bean.
 */
package com.gs.zhizhigs.home.widget

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView

import com.gs.zhizhigs.R
import com.gs.zhizhigs.base.util.ext.getImageGlideUrl
import com.gs.zhizhigs.beans.home.VillageRevBean
import com.gs.zhizhigs.component.IViewItemClickListener

class VillageRevdapter(
    var list: ArrayList<VillageRevBean>,
    var listener: IViewItemClickListener
) : RecyclerView.Adapter<GsInformationViewHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GsInformationViewHolder {
        return GsInformationViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.recycle_item_gsinfo, parent, false)
        )
    }

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: GsInformationViewHolder, position: Int) {
        val bean = list[position]
        holder.itemView.setOnClickListener { listener.onItemClick(position, bean) }
        // icon_image_default is passed as the second argument alongside bean.img.
        holder.frontCover.getImageGlideUrl(
            bean.img,
            R.drawable.icon_image_default
        )
        holder.tittle.text = bean.title.orEmpty()
        // The HTML in content is parsed and flattened to plain text, so tags are dropped and
        // entities such as &amp; become characters. A null content gives an empty string.
        holder.content.text = HtmlCompat.fromHtml(bean.content.orEmpty(), HtmlCompat.FROM_HTML_MODE_LEGACY).toString()
        // The author falls back to userName when author is null or blank. For example, author " "
        // with userName "x" shows "x".
        holder.author.text = bean.author.takeIf { !it.isNullOrBlank() } ?: bean.userName.orEmpty()
        holder.time.text = bean.createTime.orEmpty()
    }

}
