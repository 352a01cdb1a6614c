/*
 * Wraps Tencent's TbsReaderView in a FrameLayout to preview a local file. The reader is created
 * lazily and added once at full size. startFileDisplay makes sure the reader exists and checks the
 * path. It then creates a temp folder under external storage and calls preOpen with the file
 * suffix. It opens the file only if preOpen returns true. onStopDisplay forwards stop to the
 * reader and does nothing if the reader was never created.
 */
package com.gs.zhizhigs.component

import android.content.Context
import android.os.Bundle
import android.os.Environment
import android.util.AttributeSet
import android.widget.FrameLayout

import com.gs.zhizhigs.base.util.ext.getSuffix
import com.gs.zhizhigs.base.util.ext.log
import com.tencent.smtt.sdk.TbsReaderView

import java.io.File

/**
 * Tencent 腾讯第三方文件预览控件
 */
class CustomReaderView : FrameLayout, TbsReaderView.ReaderCallback {

    private var mReaderView: TbsReaderView? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr,
        0
    )

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    )

    override fun onCallBackAction(p0: Int?, p1: Any?, p2: Any?) {
        log("******onCallBackAction p0:$p0*********")
    }

    /**
     * 初始化ReaderView
     */
    fun initReaderView() {
        // This guard keeps repeated calls from stacking extra readers in the layout.
        if (null == mReaderView) {
            mReaderView = TbsReaderView(context, this)
            this.addView(mReaderView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        }
    }

    /**
     * 开始预览
     */
    fun startFileDisplay(filePath: String) {
        initReaderView()
        // The reader is created before these early returns, so a blank or missing path still
        // leaves it attached.
        if (filePath.isBlank()) return
        val file = File(filePath)
        if (!file.exists()) return
        val tbsReaderTemp: File?
        val bsReaderTemp = "/TbsReaderTemp"
        val storageDir: File = Environment.getExternalStorageDirectory()
        val tbsReaderTempPath = storageDir.absolutePath + bsReaderTemp
        tbsReaderTemp = File(tbsReaderTempPath)
        if (!tbsReaderTemp.exists()) {
            tbsReaderTemp.mkdirs()
        }
        val bundle = Bundle()
        bundle.putString("filePath", file.absolutePath)
        bundle.putString("tempPath", tbsReaderTemp.absolutePath)
        log("******startFileDisplay file:${file.absolutePath}*********")
        log("******startFileDisplay tempFile:${tbsReaderTemp.absolutePath}*********")
        val isSuccess = mReaderView?.preOpen(filePath.getSuffix(), false)
        log("******startFileDisplay isSuccess:$isSuccess*********")
        // Comparing with true treats null and false alike, so openFile runs only on an explicit
        // true.
        if (isSuccess == true) {
            mReaderView?.openFile(bundle)
        }
    }

    /**
     * 停止预览
     */
    fun onStopDisplay() {
        mReaderView?.onStop()
    }

}
