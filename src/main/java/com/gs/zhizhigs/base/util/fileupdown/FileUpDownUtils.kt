package com.gs.zhizhigs.base.util.fileupdown

import android.app.Activity
import cn.selvivan.khttp.HttpClient
import com.gs.zhizhigs.base.common.Constant
import com.gs.zhizhigs.base.util.ext.log
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.Okio
import org.json.JSONObject
import java.io.File
import java.io.IOException

/**
 * Uploads local files to the server as one multipart POST and downloads a file to a local path.
 * Callbacks run on OkHttp's threads, so callers switch to the UI thread themselves.
 */
object FileUpDownUtils {

    /** The app's own client (set up in BaseApplication), so transfers share its pool and dispatcher. */
    private val client: OkHttpClient get() = HttpClient.instance().okHttpClient

    /**
     * Sends every existing file in [files] as a "file" part of one multipart POST to [url]. The
     * server answers `{code, result:{files:[url…]}}`, read with [getResponseBodyObj].
     */
    fun uploadFile(url: String, files: List<String>, callback: Callback) = uploadFile(url, files, null, callback)

    /** As above, reporting the bytes sent to [progress] as the body is written. */
    fun uploadFile(url: String, files: List<String>, progress: ProgressListener?, callback: Callback) {
        val existing = files.map { File(it) }.filter { it.isFile }
        if (existing.isEmpty()) {
            // A multipart body needs at least one part; an empty upload fails like a lost connection.
            callback.onFailure(client.newCall(Request.Builder().url(url).build()), IOException("no file to upload"))
            return
        }
        val body = MultipartBody.Builder().setType(MultipartBody.FORM)
        existing.forEach {
            body.addFormDataPart("file", it.name, RequestBody.create(MediaType.parse("application/octet-stream"), it))
        }
        val multipart = body.build()
        val sent = if (progress == null) multipart else object : RequestBody() {
            override fun contentType() = multipart.contentType()

            override fun contentLength() = multipart.contentLength()

            override fun writeTo(sink: BufferedSink) {
                val counting = object : ForwardingSink(sink) {
                    var written = 0L

                    override fun write(source: Buffer, byteCount: Long) {
                        super.write(source, byteCount)
                        written += byteCount
                        progress.onProgress(written, contentLength(), written == contentLength())
                    }
                }
                Okio.buffer(counting).also { multipart.writeTo(it) }.flush()
            }
        }
        client.newCall(Request.Builder().url(url).post(sent).build()).enqueue(callback)
    }

    /**
     * The response body as a JSON object, or null when there is no body or it is not JSON.
     */
    fun getResponseBodyObj(response: Response): JSONObject? = try {
        response.body()?.string()?.let { JSONObject(it) }
    } catch (e: Exception) {
        log("getResponseBodyObj: ${e.message}")
        null
    } finally {
        response.close()
    }

    /**
     * Downloads [url] (a full url or a server path) to [savePath] (parent folders are made),
     * reporting progress as it writes.
     * A failed or non-2xx download removes the partial file and calls [result]'s onError.
     * [activity] is the caller's screen; the callbacks still run on OkHttp's threads.
     */
    fun downloadAndSaveFile(
        activity: Activity,
        url: String,
        savePath: String,
        progress: ProgressListener,
        result: DownLoadResultListener? = null
    ) {
        // Server paths ("/upload/..") are resolved against the server, as images are.
        val full = if (url.startsWith("/")) Constant.ip_url.dropLast(1) + url else url
        val request = try {
            Request.Builder().url(full).build()
        } catch (e: IllegalArgumentException) {
            result?.onError(e.message ?: "bad url")
            return
        }
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                result?.onError(e.message ?: "download failed")
            }

            override fun onResponse(call: Call, response: Response) {
                val file = File(savePath)
                try {
                    response.use {
                        val body = it.body()
                        if (!it.isSuccessful() || body == null) {
                            result?.onError("HTTP ${it.code()}")
                            return
                        }
                        file.parentFile?.mkdirs()
                        val total = body.contentLength()
                        var current = 0L
                        val buffer = ByteArray(8192)
                        body.byteStream().use { input ->
                            file.outputStream().use { output ->
                                while (true) {
                                    val n = input.read(buffer)
                                    if (n < 0) break
                                    output.write(buffer, 0, n)
                                    current += n
                                    progress.onProgress(current, total, false)
                                }
                            }
                        }
                        progress.onProgress(current, total, true)
                    }
                    result?.onSuccess(file.absolutePath)
                } catch (e: IOException) {
                    file.delete()
                    result?.onError(e.message ?: "download failed")
                }
            }
        })
    }
}
