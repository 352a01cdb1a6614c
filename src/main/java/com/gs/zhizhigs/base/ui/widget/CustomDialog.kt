/*
 * Builds a configurable alert dialog as a DialogFragment. Properties and callbacks are set first,
 * then show() adds the fragment, and onCreateView reads them once to show the optional close icon,
 * image, title, content and a row of buttons. If no buttonList is supplied, cancelText and
 * confirmText produce up to two default buttons wired to the onCancel and onConfirm callbacks.
 * Changes made after the view exists only take effect through setTitleAfterInit and
 * setContentAfterInit.
 */
package com.gs.zhizhigs.base.ui.widget

import android.content.DialogInterface
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentTransaction

import com.bumptech.glide.Glide
import com.gs.zhizhigs.R
import com.gs.zhizhigs.base.base.ActivityManager

import org.jetbrains.anko.dip
import org.jetbrains.anko.find
import org.jetbrains.anko.textColor

class CustomDialog : DialogFragment() {
    var buttonList: List<DialogButton> = emptyList()
    var title: CharSequence? = ""
    var dialogContent: CharSequence? = null
    private lateinit var tvTitle: TextView
    private lateinit var tvContent: TextView
    var canCancelOnTouchOutside: Boolean = false
    var confirmText: String? = null
    var cancelText: String? = null
    /**
     * Set false by show() and true by dismiss(), so it reports whether this dialog was last shown
     * or dismissed through these methods.
     */
    var isDismiss = true
    var autoDismissWhenClick = true
    /**
     * When true, the default confirm button gets the orange warning colour instead of the blue
     * sentinel.
     */
    var warning = false
    /**
     * -1f means keep the content text size from the layout; any other value is applied in sp.
     */
    var dialogContentSize = -1f

    var iconRes: Int = 0
    var iconUrlString: String = ""

    var showCloseIcon: Boolean = false

    private var cancel: () -> Unit = {}

    private var confirm: () -> Unit = {}

    private var close: () -> Unit = {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.custom_dialog)
    }

    override fun onStart() {
        super.onStart()
        val dialogWindow = dialog?.window
        val params = dialogWindow?.attributes
        // Dims what lies behind the dialog to half strength.
        params?.dimAmount = 0.5f
        dialogWindow?.attributes = params

        dialog?.apply {
            val metrics = DisplayMetrics()
            activity!!.windowManager.defaultDisplay.getMetrics(metrics)
            // Fixes the width at 270dp and lets the height follow the content.
            window.setLayout(requireActivity().dip(270), ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    private lateinit var buttonContent: LinearLayout

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val inflate = inflater.inflate(R.layout.custom_dialog, container)

        buttonContent = inflate.find(R.id.buttonContent)
        tvTitle = inflate.find(R.id.title)
        tvContent = inflate.find(R.id.content)

        if (showCloseIcon) {
            val ivClose = inflate.find<ImageView>(R.id.ivClose)
            ivClose.setOnClickListener {
                // Cancelling rather than dismissing also runs onCancel before the close callback
                // fires.
                dialog?.cancel()
                close.invoke()
            }
            ivClose.visibility = View.VISIBLE
        }
        if (buttonList.isEmpty()) {
            val defButton = mutableListOf<DialogButton>()
            // Passes the cancel lambda held at this moment, so onCancel must be called before the
            // view is built to take effect.
            if (!cancelText.isNullOrEmpty()) defButton += DialogButton(cancelText!!, -1, cancel)
            // Wraps confirm in a new lambda, so the field is read at click time and a later
            // onConfirm call still applies.
            if (!confirmText.isNullOrEmpty()) defButton += DialogButton(confirmText!!, if (warning) ContextCompat.getColor(activity
                        ?: ActivityManager.instance.currentActivity, R.color.primary_negative_orange) else -2) {
                confirm.invoke()
            }
            buttonList = defButton
        }
        buttonList.forEach { button ->
            val textView = TextView(activity)
            // Zero width with weight 1 splits the row equally, e.g. two buttons take half each.
            textView.layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
            textView.gravity = Gravity.CENTER
            textView.textSize = 16f
            textView.text = button.title
            // -1 and -2 are colour sentinels for black and blue text; any other value is used as
            // the colour itself.
            textView.textColor = when (button.textColor) {
                -1 -> ContextCompat.getColor(activity
                        ?: ActivityManager.instance.currentActivity, R.color.primary_text_black)
                -2 -> ContextCompat.getColor(activity
                        ?: ActivityManager.instance.currentActivity, R.color.primary_text_blue)
                else -> button.textColor
            }
            textView.background = ContextCompat.getDrawable(activity
                    ?: ActivityManager.instance.currentActivity, R.drawable.ripple_btn)
            textView.setOnClickListener {
                // Dismisses before running the handler, so the handler runs after the dialog is
                // already closing.
                if (autoDismissWhenClick) dialog?.dismiss()
                button.onClick?.invoke()
            }
            buttonContent.addView(textView)
        }
        dialog?.setCanceledOnTouchOutside(canCancelOnTouchOutside)
        // Returning true consumes the back key, so back is blocked whenever outside touches are
        // not allowed to cancel.
        dialog?.setOnKeyListener(DialogInterface.OnKeyListener { _, keyCode, _ ->
            return@OnKeyListener keyCode == KeyEvent.KEYCODE_BACK && !canCancelOnTouchOutside
        })
        // A resource icon takes precedence; the URL is only loaded through Glide when iconRes is
        // 0.
        if (iconRes != 0) {
            val iv = inflate.find<ImageView>(R.id.icon)
            iv.setImageResource(iconRes)
            iv.visibility = View.VISIBLE
        } else if (iconUrlString.isNotEmpty()) {
            val iv = inflate.find<ImageView>(R.id.icon)
            Glide.with(iv.context).load(iconUrlString).into(iv)
            iv.visibility = View.VISIBLE
        }
        if (!title.isNullOrEmpty()) {
            tvTitle.text = title
            tvTitle.visibility = View.VISIBLE
            // Makes clickable spans in the title respond to taps.
            tvTitle.movementMethod = LinkMovementMethod.getInstance()
        }
        if (!dialogContent.isNullOrEmpty()) {
            tvContent.text = dialogContent
            if (dialogContentSize != -1f) tvContent.textSize = dialogContentSize
            tvContent.visibility = View.VISIBLE
            tvContent.movementMethod = LinkMovementMethod.getInstance()
        }

        return inflate
    }

    override fun onCancel(dialog: DialogInterface) {
        // Only reads the first button's handler; it is not invoked.
        if (buttonList.isNotEmpty()) {
            buttonList[0].onClick
        }
    }

    fun onCancel(cancel: () -> Unit) {
        this.cancel = cancel
    }

    fun onClose(close: () -> Unit) {
        this.close = close
    }

    fun onConfirm(confirm: () -> Unit) {
        this.confirm = confirm
    }

    /**
     * These setters are renamed on the JVM because each property already generates a setter with
     * the same signature.
     */
    @JvmName("title") fun setTitle(title: CharSequence?) { this.title = title }
    @JvmName("dialogContent") fun setDialogContent(content: CharSequence?) { dialogContent = content }
    @JvmName("confirmText") fun setConfirmText(text: String?) { confirmText = text }
    @JvmName("cancelText") fun setCancelText(text: String?) { cancelText = text }
    @JvmName("warning") fun setWarning(warning: Boolean) { this.warning = warning }
    @JvmName("canCancelOnTouchOutside") fun setCanCancelOnTouchOutside(can: Boolean) { canCancelOnTouchOutside = can }

    /**
     * Before the view exists this does nothing, and the title property is left unchanged.
     */
    fun setTitleAfterInit(title: CharSequence) {
        if (this::tvTitle.isInitialized) {
            tvTitle.text = title
        }
    }

    fun setContentAfterInit(content: CharSequence) {
        if (this::tvContent.isInitialized) {
            tvContent.text = content
        }
    }

    override fun dismiss() {
        isDismiss = true
        super.dismiss()
    }

    fun show(activity: FragmentActivity) {
        isDismiss = false
        val ft = activity.supportFragmentManager.beginTransaction()
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
        // Tags the fragment with the class name.
        ft.add(this, javaClass.name)
        // Commits even after the activity has saved its state, at the cost of the dialog not being
        // restored with that state.
        ft.commitAllowingStateLoss()
    }
}
