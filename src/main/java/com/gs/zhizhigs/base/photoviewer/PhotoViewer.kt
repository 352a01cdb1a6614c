package com.gs.zhizhigs.base.photoviewer

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity

/**
 * Shows one tapped image full screen: a full-screen dialog whose ImageView starts with the tapped
 * view's picture and is then filled by the caller's [ShowImageViewInterface]. A tap closes it.
 *
 * Use: `PhotoViewer.setClickSingleImg(url, view).setShowImageViewInterface(loader).start(activity)`.
 */
object PhotoViewer {

    /** Fills the viewer's ImageView with the image at url (the callers load it with Glide). */
    interface ShowImageViewInterface {
        fun show(iv: ImageView, url: String)
    }

    private var url: String = ""
    private var placeholder: Drawable? = null
    private var showImageViewInterface: ShowImageViewInterface? = null

    fun setClickSingleImg(url: String, view: ImageView): PhotoViewer {
        this.url = url
        placeholder = view.drawable
        return this
    }

    fun setShowImageViewInterface(i: ShowImageViewInterface): PhotoViewer {
        showImageViewInterface = i
        return this
    }

    fun start(activity: AppCompatActivity) {
        val dialog = Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        val image = ImageView(activity).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            scaleType = ImageView.ScaleType.FIT_CENTER
            setBackgroundColor(Color.BLACK)
            setImageDrawable(placeholder)
            setOnClickListener { dialog.dismiss() }
        }
        dialog.setContentView(image)
        showImageViewInterface?.show(image, url)
        // Nothing of the tapped screen is kept once the viewer is open.
        placeholder = null
        showImageViewInterface = null
        dialog.show()
    }
}
