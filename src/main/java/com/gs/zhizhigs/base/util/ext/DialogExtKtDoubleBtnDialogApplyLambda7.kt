package com.gs.zhizhigs.base.util.ext

import com.gs.zhizhigs.base.ui.widget.CustomDialog

/**
 * 调用取消回调，并传入对话框
 *
 * @param title 对话框标题
 * @param message 对话框消息内容
 * @param cancelText 取消按钮文本
 * @param onCancel 取消按钮点击事件
 * @param confirmText 确定按钮文本
 * @param onConfirm 确定按钮点击事件
 * @param onInit 对话框初始化回调
 */
internal class DialogExtKtDoubleBtnDialogApplyLambda7(
    private val dialog: CustomDialog,
    private val title: String,
    private val message: String,
    private val cancelText: String,
    private val onCancel: CustomDialog.() -> Unit,
    private val confirmText: String,
    private val onConfirm: CustomDialog.() -> Unit,
    private val onInit: CustomDialog.() -> Unit
) : Function0<Unit> {
    /**
     * Runs onCancel on the constructor's dialog; invoke takes no argument, so the target dialog
     * can only come from the constructor.
     */
    override fun invoke() {
        onCancel(dialog)
    }
}
