/*
 * Shows one custom, centred, long toast with a message and an optional icon, laid out stacked or
 * side by side. One Toast object is reused across calls. The same text requested again within
 * three seconds of the last toast is dropped.
 */
package com.gs.zhizhigs.base.util

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.gs.zhizhigs.R
import org.jetbrains.anko.imageResource

object MToastUtils {


    enum class Orientation {
        LAYOUT_VERTICAL, LAYOUT_HORIZONTAL
    }

    private var toast: Toast? = null
    private var lastToastTime: Long = 0

    private var lastToastMsg = ""

    fun toast(ctx: Context,
              msg: CharSequence,
              iconResId: Int? = null,
              orientation: Orientation = Orientation.LAYOUT_VERTICAL) {
        // Both conditions must hold, so a different message still shows at once: A followed by B
        // one second later shows both.
        if (System.currentTimeMillis() - lastToastTime < 3000 && lastToastMsg== msg.toString()){
            return
        }
        // The Toast is built once from the first context passed in; later calls only replace its
        // view.
        if (toast == null) {
            toast = Toast(ctx)
        }
        val view = when (orientation) {
            Orientation.LAYOUT_VERTICAL -> LayoutInflater.from(ctx).inflate(R.layout.toast_view_ver, null)
            Orientation.LAYOUT_HORIZONTAL -> LayoutInflater.from(ctx).inflate(R.layout.toast_view_hor, null)
        }
        view.findViewById<TextView>(R.id.text_toast_msg).text = msg
        view.findViewById<ImageView>(R.id.image_toast_logo).apply {
            if (iconResId == null) {
                visibility = View.GONE
            } else {
                imageResource = iconResId
                visibility = View.VISIBLE
            }
        }
        toast?.apply {
            setView(view)
            duration = Toast.LENGTH_LONG
            setGravity(Gravity.CENTER, 0, 0)
        }
        // Recorded before show so that the next call measures its three-second window from this
        // toast.
        lastToastTime = System.currentTimeMillis()
        lastToastMsg = msg.toString()
        toast?.show()
    }
}
