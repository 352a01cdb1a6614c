/*
 * Loads images into an ImageView with Glide and prefixes server-relative URLs. If the load fails,
 * it shows a bundled placeholder chosen by the view's width-to-height ratio and width.
 * getImageGlideUrl builds the request and fillUrl rewrites the URL. The listener's onLoadFailed
 * calls getErrorDrawableIdBySize, which picks entries from errorDrawableList by index.
 */
package com.gs.zhizhigs.base.util.ext

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.gs.zhizhigs.R
import com.gs.zhizhigs.base.common.Constant

import org.jetbrains.anko.dip

/**
 * The order of this list matters, because getErrorDrawableIdBySize selects from it by index 0 to
 * 8.
 */
private val errorDrawableList = listOf<Int>(
        R.drawable.icon_80_80_qs,
        R.drawable.icon_200_150_qs,
        R.drawable.icon_200_200_qs,
        R.drawable.icon_300_150_qs,
        R.drawable.icon_454_208_qs,
        R.drawable.icon_480_208_qs,
        R.drawable.icon_686_266_qs,
        R.drawable.icon_750_370_qs,
        R.drawable.icon_686_208_qs)
/**
 * url中如果以/开头,在前面加上服务器ip地址
 */
fun ImageView.getImageGlideUrl(url: String?, defaultIcon: Int? = null) {
    Glide.with(this).load(fillUrl(url)).apply {
        // The placeholder is set only when defaultIcon is non-null.
        defaultIcon?.run {
            this@apply.placeholder(this)
        }
    }.listener(object: RequestListener<Drawable> {
        override fun onResourceReady(resource: Drawable?, model: Any?,
                                     target: com.bumptech.glide.request.target.Target<Drawable>?,
                                     dataSource: DataSource?, isFirstResource: Boolean): Boolean {
            // Returning false lets Glide put the loaded drawable into the view as usual.
            return false;
        }

        override fun onLoadFailed(e: GlideException?, model: Any?,
                                  target: com.bumptech.glide.request.target.Target<Drawable>?,
                                  isFirstResource: Boolean): Boolean {
            log("********Glide onLoadFailed********")
            // set custom default error placeholder here
            var imageId = getErrorDrawableIdBySize(context, this@getImageGlideUrl.width, this@getImageGlideUrl.height)
            if (imageId!=0){
                // The post call runs this second Glide load after the current failure callback has
                // returned.
                this@getImageGlideUrl.post {
                    Glide.with(this@getImageGlideUrl).load(imageId).into(this@getImageGlideUrl)
                }
            } else {
                this@getImageGlideUrl.setImageDrawable(null)
            }
            return true; // important to return true so Glide won't set the target drawable
        }
    }).into(this)
}

/**
 * Converts half of value from dp to pixels, so toDip(cx, 100) is the pixel size of 50dp.
 */
private fun toDip(cx: Context, value: Int): Int = cx.dip(value/2)

private fun getErrorDrawableIdBySize(cx: Context, width: Int, height: Int): Int {
    width.log("********Glide getAutoErrorImage: width:$width, height:$height********")
    if (height == 0) {
        return errorDrawableList[6]
    }
    // This is integer division, so a 450x200 view gives a ratio of 2 and a 200x300 view gives 0,
    // which falls to the else branch.
    val ratio = width / height
    val needDrawable:Int = when {
        //正方形
        ratio == 1 -> {
            when {
                width <= toDip(cx, 100) -> errorDrawableList[0]
                // This branch is reached only by views larger than toDip(cx, 100). A 150x100 view
                // has ratio 1 and remainder 50, so it takes index 1.
                width%height > 0 -> errorDrawableList[1]
                else -> errorDrawableList[2]
            }
        }
        //长方形
        ratio == 2 -> {
            when {
                // The branches are checked top to bottom, so the first width limit that matches
                // decides the result. Widths from toDip(cx, 700) upward take index 7.
                width <= toDip(cx, 300) -> errorDrawableList[3]
                width < toDip(cx, 460) -> errorDrawableList[4]
                width < toDip(cx, 550) -> errorDrawableList[5]
                width < toDip(cx, 700) -> errorDrawableList[6]
                else -> errorDrawableList[7]
            }
        }
        ratio == 3 -> {
            errorDrawableList[8] //3:1 宽，
        }
        else -> {
            errorDrawableList[6]
        }
    }

    return needDrawable
}

/**
 * url中如果以/开头,在前面加上服务器ip地址
 */
private fun fillUrl(path:String?): String {
    if (path == null) return ""
    return if (path.startsWith("/")) {
        Constant.ip_url.dropLast(1) + path
    } else {
        path
    }
}
