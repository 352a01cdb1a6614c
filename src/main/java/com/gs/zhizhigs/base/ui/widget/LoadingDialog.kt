/*
 * Shows a loading dialog that cannot be cancelled, with an animated asset image and an optional
 * message line. The constructor inflates the layout, looks up both views and starts the image
 * load. setMessage then shows, hides or replaces the text.
 */
package com.gs.zhizhigs.base.ui.widget

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.gs.zhizhigs.R

class LoadingDialog(context: Context):Dialog(context, R.style.loading_dialog){
    lateinit var img_loading: ImageView
    lateinit var text_msg:TextView

    init {
        initDefault()
    }

    /**
     * The lateinit views are assigned here before the first setMessage call, which reads text_msg.
     */
    private fun initDefault(){
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_loading2,null)
        // The back key and outside touches cannot dismiss the dialog, so callers must call
        // dismiss.
        setCancelable(false)
        setContentView(view, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT))
        img_loading = view.findViewById(R.id.img_loading)
        text_msg = view.findViewById(R.id.text_msg)
        setMessage("")
        Glide.with(img_loading)
                .load("file:///android_asset/gif_progressing.gif")
                .into(img_loading)

        this.window?.run {
            setGravity(Gravity.CENTER)
        }
    }

    fun setMessage(message:String){
        if(message.isBlank()){
            // A blank message hides the text only while the dialog is not showing; once the dialog
            // is shown, the previous message stays visible.
            if(!this.isShowing) text_msg.visibility = View.GONE
        }else{
            text_msg.visibility = View.VISIBLE
            // Identical text is not set again.
            if(message != text_msg.text.toString()){
                text_msg.text = message
            }
        }
    }
}
