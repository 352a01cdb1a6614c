package com.gs.zhizhigs.filepicker

import android.app.Activity
import android.content.Intent

/**
 * Builder that opens [LFilePickerActivity] for a result. The chosen files come back as the
 * "paths" extra (ArrayList<String> of absolute paths) under the request code given here.
 */
class LFilePicker {
    private var activity: Activity? = null
    private var requestCode = 0
    private var title = ""
    private var multiMode = true
    private var maxNum = Int.MAX_VALUE
    private var startPath = "/"
    private var fileFilter: Array<String> = emptyArray()

    fun withActivity(activity: Activity) = apply { this.activity = activity }

    fun withRequestCode(requestCode: Int) = apply { this.requestCode = requestCode }

    fun withTitle(title: String) = apply { this.title = title }

    /** false: one tap on a file returns it; true: files are ticked and returned with 确定. */
    fun withMultiMode(multiMode: Boolean) = apply { this.multiMode = multiMode }

    fun withMaxNum(maxNum: Int) = apply { this.maxNum = maxNum }

    /** The folder shown first; the user cannot go above it. */
    fun withStartPath(startPath: String) = apply { this.startPath = startPath }

    /** File suffixes without the dot, matched ignoring case; empty shows every file. */
    fun withFileFilter(fileFilter: Array<String>) = apply { this.fileFilter = fileFilter }

    fun start() {
        val ac = checkNotNull(activity) { "LFilePicker needs withActivity()" }
        val intent = Intent(ac, LFilePickerActivity::class.java)
            .putExtra(LFilePickerActivity.KEY_TITLE, title)
            .putExtra(LFilePickerActivity.KEY_MULTI_MODE, multiMode)
            .putExtra(LFilePickerActivity.KEY_MAX_NUM, maxNum)
            .putExtra(LFilePickerActivity.KEY_START_PATH, startPath)
            .putExtra(LFilePickerActivity.KEY_FILTER, fileFilter)
        ac.startActivityForResult(intent, requestCode)
    }
}
