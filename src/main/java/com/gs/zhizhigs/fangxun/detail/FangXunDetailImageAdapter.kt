/*
 * Outer list of image records. Each row splits the record's comma-separated preventionImg into
 * URLs, shows them in a nested FangXunDetailImage2Adapter grid, and shows preventionImgDescribe
 * below the grid.
 */
package com.gs.zhizhigs.fangxun.detail

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.gs.zhizhigs.R
import com.gs.zhizhigs.beans.fangxun.FangXunImageAndLocBean

class FangXunDetailImageAdapter(
    list: List<FangXunImageAndLocBean>,
    activity: FangXunDetailActivity
) : RecyclerView.Adapter<FangXunDetailImageViewHolder>() {

    var data: List<FangXunImageAndLocBean> = list
    var ac: FangXunDetailActivity = activity

    /**
     * Points to the inner adapter created by the most recent bind.
     */
    var adapter: FangXunDetailImage2Adapter? = null


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FangXunDetailImageViewHolder {
        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.recycle_item_fx_image, parent, false)
        return FangXunDetailImageViewHolder(view)
    }


    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: FangXunDetailImageViewHolder, position: Int) {
        val bean = data[position]

        // A null value becomes empty, so the row gets no images.
        val preventionImg = bean.preventionImg ?: ""


        val imageUrls = arrayListOf<String>()

        if (preventionImg.isNotBlank()) {
            // For example, "a.jpg,b.jpg" gives two URLs and a three-column grid. Parts are not
            // trimmed, so "a, b" keeps " b".
            val imgs = preventionImg.split(",")
            imgs.forEach {
                imageUrls.add(it)
            }
        }

        adapter = FangXunDetailImage2Adapter(imageUrls, ac)
        // One image gets one column so it fills the row; any other count uses three columns.
        val layoutManager = if (imageUrls.size == 1) GridLayoutManager(
            ac,
            1
        ) else GridLayoutManager(ac, 3)

        holder.imageGrid.layoutManager = layoutManager

        holder.imageGrid.adapter = adapter

        holder.desText.text = bean.preventionImgDescribe
    }

    /**
     * Refreshes the outer rows and the inner adapter from the latest bind.
     */
    fun notifyData() {
        this.notifyDataSetChanged()
        adapter?.notifyDataSetChanged()
    }


}
