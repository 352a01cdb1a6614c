package com.gs.zhizhigs.base.util

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.provider.OpenableColumns
import com.gs.zhizhigs.base.util.ext.log
import java.io.File

/**
 * Opens Android's own image picker for up to N images and turns its answer into local file paths
 * (picked content:// images are copied into the app's cache), ready for FileUpDownUtils.uploadFile.
 */
object SmartMediaPickerManager {

    /** The picker's request code; callers hand every code they do not handle to [getResultData]. */
    const val REQUEST_CODE = 23

    private var maxCount = 1

    fun openSmartPicker(activity: Activity, maxCount: Int) {
        this.maxCount = maxCount.coerceAtLeast(1)
        val content = Intent(Intent.ACTION_GET_CONTENT)
            .setType("image/*")
            .addCategory(Intent.CATEGORY_OPENABLE)
            .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, this.maxCount > 1)
        try {
            activity.startActivityForResult(content, REQUEST_CODE)
        } catch (e: ActivityNotFoundException) {
            val pick = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, this.maxCount > 1)
            activity.startActivityForResult(pick, REQUEST_CODE)
        }
    }

    /**
     * The picked images as local paths, at most the count asked for; empty when the result is not
     * the picker's, was cancelled, or no image could be read.
     */
    fun getResultData(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?): ArrayList<String> {
        val paths = arrayListOf<String>()
        if (requestCode != REQUEST_CODE || resultCode != Activity.RESULT_OK || data == null) {
            return paths
        }
        val uris = arrayListOf<Uri>()
        val clip = data.clipData
        if (clip != null) {
            for (i in 0 until clip.itemCount) {
                clip.getItemAt(i).uri?.let { uris.add(it) }
            }
        } else {
            data.data?.let { uris.add(it) }
        }
        uris.take(maxCount).forEach { uri -> toLocalPath(activity, uri)?.let { paths.add(it) } }
        return paths
    }

    private fun toLocalPath(activity: Activity, uri: Uri): String? {
        if (uri.scheme == null || uri.scheme == "file") {
            return uri.path
        }
        return try {
            val dir = File(activity.cacheDir, "picked").apply { mkdirs() }
            val target = File(dir, "${System.currentTimeMillis()}_${displayName(activity, uri)}")
            val input = activity.contentResolver.openInputStream(uri) ?: return null
            if (FileUtils.writeFile(input.use { it.readBytes() }.inputStream(), target)) target.absolutePath else null
        } catch (e: Exception) {
            log("SmartMediaPickerManager: cannot read $uri: ${e.message}")
            null
        }
    }

    /** The picked file's own name when the provider tells it, else the uri's last segment. */
    private fun displayName(activity: Activity, uri: Uri): String {
        val name = try {
            activity.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
                if (it.moveToFirst()) it.getString(0) else null
            }
        } catch (e: Exception) {
            null
        }
        val raw = name ?: uri.lastPathSegment ?: "image"
        val clean = File(raw).name.replace(Regex("[^\\w.\\-]"), "_")
        return if (clean.contains('.')) clean else "$clean.jpg"
    }
}
