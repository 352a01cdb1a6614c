/*
 * Queues an APK download with the system DownloadManager off the main thread, then shows a toast
 * on the main thread. The toast says whether the request was queued or failed.
 */
package com.gs.zhizhigs.base.util

import android.app.DownloadManager
import android.content.Context
import android.net.Uri

import com.gs.zhizhigs.R
import com.gs.zhizhigs.base.common.Constant
import com.gs.zhizhigs.base.util.ext.customToast

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

object AppDownloadUtil {

    //系统下载
    fun systemDownloadUpdateApp(
        context: Context,
        downloadUrl: String = Constant.DOWNLOAD_APP_URL,
        fileName: String = Constant.DOWNLOAD_APP_NAME
    ) {

        // A single item runs the map body exactly once on an io thread. Any exception thrown while
        // building or enqueuing the request goes to the error callback.
        Flowable.just(0)
            .map {
                val manager =
                    context.applicationContext.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
                val uri = Uri.parse(downloadUrl)
                val request = DownloadManager.Request(uri)
                // 设置文件的保存的位置
                request.setDestinationInExternalPublicDir(
                    Constant.DOWNLOAD_APP_PATH,
                    fileName
                )

                // 允许移动网络和wifi下载
                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE or DownloadManager.Request.NETWORK_WIFI)

                // 下载过程中及下载完成后，通知栏都会显示该下载
                request.setTitle(context.getString(R.string.app_name))
                request.setDescription("${context.getString(R.string.app_name)}正在下载更新")
                // The notification shows while the download runs and stays after it completes.
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)

                // 设置文件的MimeType
                request.setMimeType("application/vnd.android.package-archive")

                request.allowScanningByMediaScanner()
                request.setVisibleInDownloadsUi(true)

                // 将下载项加入下载队列，并且会开始下载
                manager.enqueue(request)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // Reaching here means enqueue returned and the download was queued, not that
                    // it finished.
                    customToast("开始下载")
                },
                {
                    // Only failures while queuing land here; the later download's own failures are
                    // not reported by this code.
                    customToast("下载失败")
                }
            )


    }


}
