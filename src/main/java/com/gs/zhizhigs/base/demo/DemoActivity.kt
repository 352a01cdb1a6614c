/*
 * An Android screen whose buttons each exercise one helper from the app: base URL switching, Glide
 * and photo viewing, result bridging, dialogs, pickers, banners, toasts, and file transfer.
 * initView binds every listener once after creation. Most handlers are self-contained, but two
 * share state or order. The debug and release buttons overwrite the global Constant.ip_url, which
 * the upload handler later reads to build its endpoint. The media and file pickers return their
 * selections asynchronously through onActivityResult, matched by request code.
 */
package com.gs.zhizhigs.base.demo

import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.gs.zhizhigs.R
import com.gs.zhizhigs.base.base.BaseActivity
import com.gs.zhizhigs.base.base.gSon
import com.gs.zhizhigs.base.common.Constant
import com.gs.zhizhigs.base.http.Error
import com.gs.zhizhigs.base.photoviewer.PhotoViewer
import com.gs.zhizhigs.base.ui.activity.ActivityBridger
import com.gs.zhizhigs.base.ui.widget.CustomDialog
import com.gs.zhizhigs.base.ui.widget.CustomTextRadioButton
import com.gs.zhizhigs.base.ui.widget.MenuPickView
import com.gs.zhizhigs.base.ui.widget.banner.BannerAdapter
import com.gs.zhizhigs.base.ui.widget.banner.BannerBean
import com.gs.zhizhigs.base.ui.widget.banner.BannerLayoutManager
import com.gs.zhizhigs.base.ui.widget.banner.BannerRecyclerview
import com.gs.zhizhigs.base.ui.widget.dialogfragment.TimePickViewDialogFragment
import com.gs.zhizhigs.base.util.SmartMediaPickerManager
import com.gs.zhizhigs.base.util.ext.customToast
import com.gs.zhizhigs.base.util.ext.getImageGlideUrl
import com.gs.zhizhigs.base.util.ext.log
import com.gs.zhizhigs.base.util.ext.newDialog
import com.gs.zhizhigs.base.util.ext.openErrorDialog
import com.gs.zhizhigs.base.util.fileupdown.FileUpDownUtils
import com.gs.zhizhigs.base.util.fileupdown.ProgressListener
import com.gs.zhizhigs.component.IViewItemClickListener
import com.gs.zhizhigs.beans.oa.FileUploadResponseBean
import com.gs.zhizhigs.filepicker.LFilePicker
import com.gs.zhizhigs.live.LiveDetailActivity
import com.gs.zhizhigs.look.LookTokenUtils
import com.hjq.toast.ToastUtils

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.io.IOException

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

import org.json.JSONObject

import org.jetbrains.anko.dip
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.sdk27.coroutines.onClick

class DemoActivity : BaseActivity() {
    override fun setContentViewId(): Int {
        return R.layout.activity_demo
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    /**
     * Looks up each control by id and attaches its handler; nothing runs until the user taps,
     * except the tab labels and the banner, which are configured immediately.
     */
    fun initView(){
        findViewById<Button>(R.id.btn_demo_debug).onClick {
            // Assigning the shared global switches the base URL for every later request that reads
            // Constant.ip_url, including the upload below, until the other button is pressed.
            Constant.ip_url = Constant.ip_url_debug
            customToast(Constant.ip_url)
        }
        findViewById<Button>(R.id.btn_demo_release).onClick {
            Constant.ip_url = Constant.ip_url_release
            customToast(Constant.ip_url)
        }
        findViewById<Button>(R.id.btn_demo_glide).onClick {
            // The first tap only loads the image. It also installs a click listener on the
            // ImageView, so the full-screen viewer is available only after this button has been
            // pressed once; repeated taps replace that listener rather than stacking them.
            findViewById<ImageView>(R.id.image_demo_glide).getImageGlideUrl("http://images.example/book.png")
            findViewById<ImageView>(R.id.image_demo_glide).onClick {
                PhotoViewer.setClickSingleImg("http://images.example/book.png", findViewById<ImageView>(R.id.image_demo_glide))
                        .setShowImageViewInterface(object : PhotoViewer.ShowImageViewInterface {
                            override fun show(iv: ImageView, url: String) {
                                // The viewer delegates image loading to this callback, so Glide
                                // fills each ImageView it shows with the given URL.
                                Glide.with(iv).load(url).into(iv)
                            }
                        })
                        .start(this@DemoActivity)
            }
        }
        findViewById<Button>(R.id.btn_demo_activityBridger).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                val intent = Intent(this@DemoActivity, Demo2Activity::class.java)
                intent.putExtra("argument1", "argument1")
                // The bridger is bound to this activity and given an explicit Intent as
                // implicitIntent with no targetActivity; its observableOnSubscribe is what emits
                // the launched screen's outcome.
                val bridger = ActivityBridger().bind(this@DemoActivity)
                bridger.targetActivity = null
                bridger.implicitIntent = intent
                val observableOnSubscribe = bridger.observableOnSubscribe
                val onNext = Consumer<String>{
                    log("********Demo ActivityBridger result success********")
                    customToast(it)
                }
                // The subscription runs on the io scheduler, and the result is mapped to a string
                // there. observeOn then switches to the main thread because onNext shows a toast.
                Observable
                        .create(observableOnSubscribe)
                        .subscribeOn(Schedulers.io())
                        .map {
                            // The mapping falls back to an empty string unless the result reports
                            // success and carries an Intent; a successful result without a
                            // "result" extra also yields "".
                            var text = ""
                            if (it.isResultSuccess() && it.data != null) {
                                text = it.data!!.getStringExtra("result") ?: ""
                            }
                            text
                        }
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe (onNext)
            }
        })
        findViewById<Button>(R.id.btn_demo_dialog1).onClick {
            // newDialog takes a configuration lambda that receives the dialog, sets title, body,
            // cancel and confirm text with empty handlers, and the returned dialog is then shown
            // on this activity.
            this@DemoActivity.newDialog { dialog -> with(dialog) {
                setTitle("标题")
                setDialogContent("内容正文")
                setCancelText("取消按钮")
                onCancel {
                }
                setConfirmText("确定按钮")
                onConfirm {
                }
            } }.show(this@DemoActivity)
        }
        findViewById<Button>(R.id.btn_demo_dialog2).onClick {
            val dialog = CustomDialog().apply {
                val title = "标题"
                // The isNotEmpty guards mean setTitle and setDialogContent are only called with
                // non-empty text; with these literals both checks always pass.
                if (title.isNotEmpty()){
                    setTitle(title)
                }
                val content = "正文内容"
                if (content.isNotEmpty()){
                    setDialogContent(content)
                }
                setConfirmText("确定")
                onConfirm {
                }
            }
            dialog.show(this@DemoActivity)
        }
        findViewById<Button>(R.id.btn_demo_dialog3).onClick {
            val dialog = CustomDialog().apply {
                val title = "标题"
                if (title.isNotEmpty()){
                    setTitle(title)
                }
                val content = "正文内容"
                if (content.isNotEmpty()){
                    setDialogContent(content)
                }
                // Unlike the previous dialog, this one also gets a cancel label and handler, so it
                // offers two buttons instead of a confirm-only one.
                setCancelText("取消")
                onCancel {
                }
                setConfirmText("确定")
                onConfirm {
                }
            }
            dialog.show(this@DemoActivity)
        }
        findViewById<Button>(R.id.btn_demo_dialog4).onClick {
            // An Error carrying only a message is built locally and passed to openErrorDialog, so
            // no network failure is needed to display the error dialog.
            val err = Error().apply {
                message = "未知错误"
            }
            this@DemoActivity.openErrorDialog(err)
        }
        findViewById<Button>(R.id.btn_demo_dialog5).onClick {
            val dialog = CustomDialog().apply {
                // Identical to the two-button dialog above except for setWarning(true).
                setWarning(true)
                val title = "标题"
                if (title.isNotEmpty()){
                    setTitle(title)
                }
                val content = "正文内容"
                if (content.isNotEmpty()){
                    setDialogContent(content)
                }
                setCancelText("取消")
                onCancel {
                }
                setConfirmText("确定")
                onConfirm {
                }
            }
            dialog.show(this@DemoActivity)
        }

        findViewById<Button>(R.id.btn_demo_menuPickVIew).onClick {
            // The three strings are the menu entries. The trailing lambda handles the selection
            // and does nothing here, and showWindow anchors the popup to the same button that
            // opened it.
            MenuPickView(this@DemoActivity, arrayOf("1","2","3")){

            }.showWindow(findViewById<Button>(R.id.btn_demo_menuPickVIew))
        }
        findViewById<Button>(R.id.btn_demo_location).onClick {
            startActivity<DemoMapActivity>()
        }
        findViewById<Button>(R.id.btn_demo_photo).onClick {
            SmartMediaPickerManager.openSmartPicker(
                this@DemoActivity,
                5
            )
        }

        // The labels are set before addClickEvent, so indices 0, 1 and 2 in the handler correspond
        // to Tab1, Tab2 and Tab3.
        findViewById<CustomTextRadioButton>(R.id.textRadio_demo_tab).setTabStrings("Tab1","Tab2","Tab3")
        findViewById<CustomTextRadioButton>(R.id.textRadio_demo_tab).addClickEvent {
            // The handler returns true only for indices 0 to 2; any other index yields false
            // without a toast.
            when(it){
                0 -> {
                    customToast("Tab1")
                    true
                }
                1 -> {
                    customToast("Tab2")
                    true
                }
                2 -> {
                    customToast("Tab3")
                    true
                }
                else -> false
            }
        }

        // The banner gets a single BannerBean whose only field set is img.
        val bannerData = arrayListOf<BannerBean>().apply {
            val item = BannerBean()
            item.img = "http://images.example/book.png"
            add(item)
        }
        val bannerLayoutManager = BannerLayoutManager(true,true)
        // The layout manager is assigned to the RecyclerView first and then bound to that same
        // view, before the adapter is attached below.
        findViewById<BannerRecyclerview>(R.id.bannerTop_demo_banner).layoutManager = bannerLayoutManager
        bannerLayoutManager.apply {
            this.bindRecyclerView(findViewById<BannerRecyclerview>(R.id.bannerTop_demo_banner))
            // dip converts density-independent pixels to pixels for the current display; at
            // density 2.0, for example, the 16dp side margins become 32px and the 10dp page margin
            // becomes 20px.
            this.viewMargin = Rect(dip(16),0,dip(16),0)
            this.pageMargin = dip(10)
        }
        findViewById<BannerRecyclerview>(R.id.bannerTop_demo_banner).adapter = BannerAdapter(bannerData, object : IViewItemClickListener{
            override fun onItemClick(position: Int, bean: Any) {
                // position is the index in bannerData, so with one item it is 0.
                customToast("Banner $position")
            }
        })


        findViewById<Button>(R.id.btn_demo_toastUtil).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                ToastUtils.show("我是土司")
            }
        })

        findViewById<Button>(R.id.btn_demo_timePickView).setOnClickListener (object : View.OnClickListener{
            override fun onClick(v: View?) {
                // The dialog fragment is shown first and its callbacks are attached afterwards
                // inside the same apply block. On completion it hands back a date plus start and
                // end strings, of which only the start string is displayed.
                TimePickViewDialogFragment.newInstance("办理期限", 4).apply {
                    show(this@DemoActivity)
                    setOnCancel {
                        //do nothing
                    }
                    setOnComplete { date, startString, endString ->
                        customToast(startString)
                    }
                }
            }
        })

        findViewById<Button>(R.id.btn_demo_file).setOnClickListener (object : View.OnClickListener{
            override fun onClick(v: View?) {
                // The picker is configured for multi-select of at most 10 files, starting at
                // Constant.FILE_ROOT and filtered to four extensions. Request code 1001 is what
                // onActivityResult matches to read the chosen paths.
                LFilePicker()
                    .withActivity(this@DemoActivity)
                    .withRequestCode(1001)
                    .withTitle("文件选择")
                    .withMultiMode(true)
                    .withMaxNum(10)
                    .apply {
                        withStartPath(Constant.FILE_ROOT)
                        withFileFilter(arrayOf("txt", "doc", "docx", "pdf"))
                        start()
                    }
            }
        })

        findViewById<Button>(R.id.btn_demo_upload).setOnClickListener (object : View.OnClickListener{
            override fun onClick(v: View?) {
                // Both paths are fixed names under Constant.DOWNLOAD_APP_PATH; whichever base URL
                // was last chosen by the debug and release buttons decides the endpoint, through
                // Constant.ip_url.
                val files = mutableListOf<String>().apply {
                    add(Constant.DOWNLOAD_APP_PATH+"a.docx")
                    add(Constant.DOWNLOAD_APP_PATH+"b.pdf")
                }
                FileUpDownUtils.uploadFile(Constant.ip_url+"v1/file", files, object :ProgressListener{
                    override fun onProgress(currentBytes: Long, contentLength: Long, done: Boolean) {

                    }
                }, object :Callback{
                    // The OkHttp Callback splits outcomes: onFailure is for I/O errors such as no
                    // connection, while any HTTP reply, including error statuses, arrives in
                    // onResponse.
                    override fun onFailure(call: Call, e: IOException) {
                        log("****upload false***")
                    }

                    override fun onResponse(call: Call, response: Response) {
                        // getResponseBodyObj may yield null, in which case the let block is
                        // skipped and nothing is logged.
                        val jo = FileUpDownUtils.getResponseBodyObj(response)
                        jo?.let {
                            // optInt returns 0 when "code" is absent or not numeric, so such a
                            // body takes the same path as an explicit code of 0.
                            if (it.optInt("code") == 0){
                                // "result" holds the uploaded files' paths; a missing one becomes an
                                // empty JSONObject, so the JSON handed on is "{}" rather than null.
                                val resultJson = (it.optJSONObject("result") ?: JSONObject()).toString()
                                // The result JSON, which is "{}" when "result" is missing, is
                                // parsed into FileUploadResponseBean with the shared gSon
                                // instance.
                                val result = gSon.fromJson<FileUploadResponseBean>(resultJson, FileUploadResponseBean::class.java)
                                log("***upload success response resultJson:${resultJson}**")
                            }
                        }
                    }
                })
            }
        })

        findViewById<Button>(R.id.btn_demo_download).setOnClickListener (object : View.OnClickListener{
            override fun onClick(v: View?) {
                // The file is written under Constant.DOWNLOAD_FILE_PATH with the same name as the
                // last URL segment; each progress callback is only logged.
                FileUpDownUtils.downloadAndSaveFile(this@DemoActivity,"http://www.beijing.gov.cn/zhengce/zfgb/3301/1425550/1574123/255611.pdf",
                    Constant.DOWNLOAD_FILE_PATH+"255611.pdf", object : ProgressListener{
                        override fun onProgress(currentBytes: Long, contentLength: Long, done: Boolean) {
                            // contentLength is the total size reported for the body, so
                            // currentBytes over contentLength gives the fraction written; done
                            // marks the final callback.
                            log("****currentBytes:${currentBytes.toString()}, contentLength:${contentLength.toString()}, done:${done.toString()}****")
                        }
                    })
            }
        })

        findViewById<Button>(R.id.btn_demo_guide).setOnClickListener (object : View.OnClickListener{
            override fun onClick(v: View?) {
                startActivity<GuideActivity>()
            }
        })

        findViewById<Button>(R.id.btn_demo_livePush).setOnClickListener (object : View.OnClickListener{
            override fun onClick(v: View?) {
                startActivity<DemoTencentLivePushActivity>()
            }
        })

        findViewById<Button>(R.id.btn_demo_livePull).setOnClickListener (object : View.OnClickListener{
            override fun onClick(v: View?) {
                startActivity<LiveDetailActivity>()
            }
        })

        findViewById<Button>(R.id.btn_demo_ezPlayer).setOnClickListener (object : View.OnClickListener{
            override fun onClick(v: View?) {
                // The callback receives a code and a message from LookTokenUtils, and both are
                // shown together as "code, msg".
                LookTokenUtils.cloaseDeviceEncrypt(
                ) { code, msg ->
                    customToast("$code, $msg")
                }
            }
        })
    }

    /**
     * Handles results from the pickers started in initView. The media picker result is handled
     * under its own request code and also under 101, while 1001 belongs to the file picker.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when(requestCode){
            SmartMediaPickerManager.REQUEST_CODE, 101 ->{
                // getResultData receives the raw request code, result code and Intent, so
                // cancellation is left to it; an empty list leads to the "NO DATA" toast.
                val resultList = SmartMediaPickerManager.getResultData(this, requestCode, resultCode, data)
                if (resultList.size>0){
                    // contentToString renders the list in brackets, so two picks appear as
                    // "[first, second]" in one toast.
                    val result = resultList.toTypedArray().contentToString()
                    customToast(result)
                }else{
                    customToast("NO DATA")
                }
            }
            1001 ->{
                // Only RESULT_OK is handled, so a cancelled file pick shows nothing.
                if (resultCode== RESULT_OK){
                    val resultFile = data?.getStringArrayListExtra("paths")
                    // Only the first selected path is shown even in multi-select mode. A missing
                    // "paths" extra yields an empty string.
                    val resultFileStr = resultFile?.get(0)?:""
                    customToast(resultFileStr)
                }
            }
        }
    }

}
