package com.gs.zhizhigs.home.widget

import android.os.Build
import android.text.Html
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.gs.zhizhigs.R
import com.gs.zhizhigs.base.util.ext.getImageGlideUrl
import com.gs.zhizhigs.beans.home.GsInformationBean
import com.gs.zhizhigs.component.IViewItemClickListener

/**
 * Binds GsInformationBean items to recycle_item_gsinfo rows showing a cover image, title,
 * plain-text content, author and time. Each text field gets an empty string when its source is
 * missing, so recycled rows never keep stale text.
 */
class GsInformationAdapter(
    var list: ArrayList<GsInformationBean>,
    var listener: IViewItemClickListener
) : RecyclerView.Adapter<GsInformationViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GsInformationViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.recycle_item_gsinfo, parent, false)
        return GsInformationViewHolder(view)
    }

    override fun getItemCount() = list.size

    override fun onBindViewHolder(holder: GsInformationViewHolder, position: Int) {
        val bean = list[position]
        holder.itemView.setOnClickListener {
            listener.onItemClick(position, bean)
        }
        holder.frontCover.getImageGlideUrl(bean.img, R.drawable.icon_image_default)
        holder.tittle.text = bean.title ?: ""

        val content = bean.content
        // The HTML is parsed and flattened with toString(), which drops markup, so "<b>x</b>"
        // shows as "x". API 24 and up use the flags overload, since the one-argument form is
        // deprecated there.
        if (!content.isNullOrBlank()) {
            holder.content.text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Html.fromHtml(content, Html.FROM_HTML_MODE_LEGACY)
            } else {
                Html.fromHtml(content)
            }.toString()
        } else holder.content.text = ""
        // Falls back to userName when author is null or blank, and to an empty string when
        // userName is null too.
        holder.author.text = if (!bean.author.isNullOrBlank()) bean.author else bean.userName ?: ""
        holder.time.text = bean.createTime ?: ""
    }
}
