/*
 * Downloads one MyFile's url into its filePath on a background thread and reports the result
 * through FileDownloadListener. A run moves the volatile status from -1 through statusDownloading
 * and statusWriting to statusDone. It ends at statusError instead on a non-200 reply or any
 * exception. The listener is called from the finally block, so it fires once per run on every
 * path, on the worker thread.
 */
package com.gs.zhizhigs.base.util

import com.gs.zhizhigs.base.util.ext.isFileExists
import com.gs.zhizhigs.base.util.ext.log
import org.jetbrains.anko.doAsync
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection

class Downloader {

    /**
     * Volatile so that other threads reading status see each step the worker thread writes; -1
     * means no run has started yet.
     */
    @Volatile
    var status = -1

    private var fileDownloadListener: FileDownloadListener?

    private var myFile: MyFile


    /**
     * Status codes in the order a successful run passes through them; a finished run normally ends
     * at statusDone or statusError.
     */
    companion object {
        const val statusDownloading = 0
        const val statusWriting = 1
        const val statusDone = 2
        const val statusError = 3
    }

    constructor(file: MyFile, fileDownloadListener: FileDownloadListener?) {
        this.myFile = file
        this.fileDownloadListener = fileDownloadListener
    }

    fun startDownloadThread() {
        doAsync {
            run {
                status = statusDownloading
                val currentThread = Thread.currentThread()
                log("CurrentThread = ${currentThread.name}")
                var inputStream: InputStream? = null
                var httpURLConnection: HttpURLConnection? = null
                var file = File(myFile.filePath)
                try {
                    // A zero-length file counts as absent: deleting it lets the exists check below
                    // fetch the url again.
                    if (file.exists() && file.length() == 0L) {
                        file.delete()
                    }
                    // A non-empty file is kept and nothing is fetched, so the listener receives
                    // statusDone.
                    if (!file.exists()) {
                        val parent = file.parent
                        if (!parent.isFileExists()) {
                            File(parent).mkdirs()
                        }
                        log(myFile.url)
                        httpURLConnection = InputStreamUtil.urlToHttpURLConnection(myFile.url)
                        if (httpURLConnection.responseCode == HttpURLConnection.HTTP_OK) {
                            // The file is created only after a 200 reply, so a refused request
                            // leaves no empty file on disk.
                            file.createNewFile()
                            inputStream = httpURLConnection.inputStream
                        } else {
                            // On a non-200 reply nothing is written and status ends at
                            // statusError.
                            status = statusError
                        }
                        // inputStream stays null on a non-200 reply, which skips writing and keeps
                        // statusError.
                        if (inputStream != null) {
                            status = statusWriting
                            FileUtils.writeFile(inputStream, file)
                            status = statusDone
                        }
                    } else {
                        status = statusDone
                    }
                } catch (e: Exception) {
                    // The partly written file is removed so that the next run does not find a
                    // non-empty file and skip the fetch; a failed delete is ignored.
                    status = statusError
                    log("FileCacheManager", myFile.url, e)
                    try {
                        file.delete()
                    } catch (e: Exception) {
                    }
                } finally {
                    try {
                        httpURLConnection?.disconnect()
                        inputStream?.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                    // Runs last, after the connection and stream are released, with the status the
                    // run ended on; it runs on the background thread, so a listener that touches
                    // views must post to the main thread.
                    fileDownloadListener?.onDownloadFinished(myFile, status)
                }
            }
        }
    }
}
