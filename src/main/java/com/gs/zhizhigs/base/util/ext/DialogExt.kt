/*
 * Builds CustomDialog instances for activities and fragments, with an optional title and content,
 * one or two buttons, or a warning style. Each builder hands the dialog to the caller's init
 * lambda before returning it. All of them except openErrorDialog return the dialog without showing
 * it, so the caller must show it. openErrorDialog shows its own dialog, or only calls customToast
 * when no error is given. Builders apply their own settings first and call init last, so init can
 * override any text or handler they set.
 */
package com.gs.zhizhigs.base.util.ext

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.gs.zhizhigs.R
import com.gs.zhizhigs.base.base.ActivityManager
import com.gs.zhizhigs.base.http.Error
import com.gs.zhizhigs.base.ui.widget.CustomDialog

/**
 * The receiver is unused; both overloads delegate to the same private builder, so the call reads
 * the same from an activity or a fragment.
 */
fun FragmentActivity.newDialog(init: (CustomDialog) -> Unit): CustomDialog {
    return openNewDialog(init)
}

fun Fragment.newDialog(init: (CustomDialog) -> Unit): CustomDialog {
    return openNewDialog(init)
}

/**
 * Creates a bare CustomDialog and lets init configure it; nothing is shown here.
 */
private fun openNewDialog(init: (CustomDialog) -> Unit): CustomDialog {
    val dialog = CustomDialog()
    init(dialog)
    return dialog
}


fun FragmentActivity.singleBtnDialog(
    title: String?,
    message: String?,
    cancelText: String,
    onCancel: (CustomDialog) -> Unit = { it.dismiss() },
    init: (CustomDialog) -> Unit = {}
): CustomDialog {
    val dialog = CustomDialog()
    // A null title and an empty title are both skipped, so "" leaves the dialog's own default
    // title in place; the message gets the same treatment.
    title?.apply { takeIf { isNotEmpty() }?.let { dialog.setTitle(title) } }
    message?.apply {
        takeIf { isNotEmpty() }?.let { dialog.setDialogContent(message) }
    }
    // The single button occupies the confirm slot even though its text and handler come from the
    // cancel parameters; the default handler just dismisses.
    dialog.setConfirmText(cancelText)
    dialog.onConfirm { onCancel(dialog) }
    // init runs after the defaults above, so anything it sets replaces them.
    init(dialog)
    return dialog
}

fun Fragment.singleBtnDialog(
    title: String?,
    message: String?,
    cancelText: String,
    onCancel: (CustomDialog) -> Unit = { it.dismiss() },
    init: (CustomDialog) -> Unit = {}
): CustomDialog {
    val dialog = CustomDialog()
    title?.apply { takeIf { isNotEmpty() }?.let { dialog.setTitle(title) } }
    message?.apply {
        takeIf { isNotEmpty() }?.let { dialog.setDialogContent(message) }
    }
    dialog.setConfirmText(cancelText)
    dialog.onConfirm { onCancel(dialog) }
    init(dialog)
    return dialog
}

fun FragmentActivity.doubleBtnDialog(
    title: String?,
    message: String?,
    cancelText: String,
    confirmText: String,
    onCancel: (CustomDialog) -> Unit = { it.dismiss() },
    onConfirm: (CustomDialog) -> Unit = {},
    init: (CustomDialog) -> Unit = {}
): CustomDialog {
    val dialog = CustomDialog()
    title?.apply { takeIf { isNotEmpty() }?.let { dialog.setTitle(title) } }
    message?.apply {
        takeIf { isNotEmpty() }?.let { dialog.setDialogContent(message) }
    }
    dialog.setCancelText(cancelText)
    // onCancel defaults to dismiss, but onConfirm defaults to an empty lambda, so confirming
    // leaves the dialog open unless the caller's handler dismisses it.
    dialog.onCancel { onCancel(dialog) }
    dialog.setConfirmText(confirmText)
    dialog.onConfirm { onConfirm(dialog) }
    init(dialog)
    return dialog
}

fun Fragment.doubleBtnDialog(
    title: String?,
    message: String?,
    cancelText: String,
    confirmText: String,
    onCancel: (CustomDialog) -> Unit = { it.dismiss() },
    onConfirm: (CustomDialog) -> Unit = {},
    init: (CustomDialog) -> Unit = {}
): CustomDialog {
    val dialog = CustomDialog()
    title?.apply { takeIf { isNotEmpty() }?.let { dialog.setTitle(title) } }
    message?.apply {
        takeIf { isNotEmpty() }?.let { dialog.setDialogContent(message) }
    }
    dialog.setCancelText(cancelText)
    dialog.onCancel { onCancel(dialog) }
    dialog.setConfirmText(confirmText)
    dialog.onConfirm { onConfirm(dialog) }
    init(dialog)
    return dialog
}

/**
 * 打开错误提示弹窗
 */
fun FragmentActivity.openErrorDialog(error: Error?, onCancel: () -> Unit = {}) {
    // A null error calls customToast with the network_error string and returns before any dialog
    // is built.
    error ?: run {
        customToast(getString(R.string.network_error))
        return
    }
    val message = error.message
    val dialog = CustomDialog()
    message?.run { takeIf { isNotEmpty() }?.let { dialog.setDialogContent(message) } }
    dialog.setConfirmText("确定")
    // Dismisses first and only then runs onCancel, so the callback sees the dialog already closed.
    dialog.onConfirm {
        dialog.dismiss()
        onCancel()
    }
    dialog.show(this)
}

fun Fragment.openErrorDialog(error: Error?) {
    // When the fragment has no activity, this falls back to the activity ActivityManager reports
    // as current, cast to FragmentActivity; that activity supplies the toast string and hosts the
    // dialog.
    val activity = getActivity()
        ?: ActivityManager.instance.currentActivity as FragmentActivity
    error ?: run {
        customToast(activity.getString(R.string.network_error))
        return
    }
    val message = error.message

    val dialog = CustomDialog()
    message?.run { takeIf { isNotEmpty() }?.let { dialog.setDialogContent(message) } }
    dialog.setConfirmText("确定")
    // Unlike the activity overload, no callback follows the dismiss.
    dialog.onConfirm {
        dialog.dismiss()
    }
    dialog.show(activity)
}


fun FragmentActivity.warningDialog(
    title: String?, message: String?, cancelText: String, confirmText: String,
    onCancel: (CustomDialog) -> Unit = { it.dismiss() },
    onConfirm: (CustomDialog) -> Unit = {},
    init: (CustomDialog) -> Unit = {}
): CustomDialog {
    val dialog = CustomDialog()
    // The warning flag is set before the texts; apart from it, the setup matches doubleBtnDialog,
    // including the do-nothing confirm default.
    dialog.setWarning(true)
    title?.apply { if (isNotEmpty()) dialog.setTitle(title) }
    message?.apply { if (isNotEmpty()) dialog.setDialogContent(message) }
    dialog.setCancelText(cancelText)
    dialog.onCancel { onCancel(dialog) }
    dialog.setConfirmText(confirmText)
    dialog.onConfirm { onConfirm(dialog) }
    init(dialog)
    return dialog
}

fun Fragment.warningDialog(
    title: String?, message: String?, cancelText: String, confirmText: String,
    onCancel: (CustomDialog) -> Unit = { it.dismiss() },
    onConfirm: (CustomDialog) -> Unit = {},
    init: (CustomDialog) -> Unit = {}
): CustomDialog {
    val dialog = CustomDialog()
    dialog.setWarning(true)
    title?.apply { if (isNotEmpty()) dialog.setTitle(title) }
    message?.apply { if (isNotEmpty()) dialog.setDialogContent(message) }
    dialog.setCancelText(cancelText)
    dialog.onCancel { onCancel(dialog) }
    dialog.setConfirmText(confirmText)
    dialog.onConfirm { onConfirm(dialog) }
    // init still runs last, so it may even turn the warning flag back off.
    init(dialog)
    return dialog
}
