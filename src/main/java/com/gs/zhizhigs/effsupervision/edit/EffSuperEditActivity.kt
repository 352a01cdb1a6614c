/*
 * Shows the details of one supervision item passed in the launching intent and lets the user reply
 * with text, images and files before submitting it. Picker results arrive in onActivityResult and
 * are handed to the presenter for upload. The presenter reports uploaded URLs back through
 * addRemarkImageData and addRemarkFileData, which grow imageList and fileList. The deleteCache
 * methods shrink those lists. Submit copies the item's fields, joins both lists and sends the
 * request; a non-null result closes the screen. The presenter must be built before initView,
 * because the reply adapters receive it.
 */
package com.gs.zhizhigs.effsupervision.edit

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gs.zhizhigs.R
import com.gs.zhizhigs.base.base.BaseActivity
import com.gs.zhizhigs.base.http.Error
import com.gs.zhizhigs.base.util.GeneralUtils
import com.gs.zhizhigs.base.util.SmartMediaPickerManager
import com.gs.zhizhigs.base.util.ext.customToast
import com.gs.zhizhigs.base.util.ext.openErrorDialog
import com.gs.zhizhigs.beans.effsupervision.EffSuperBean
import com.gs.zhizhigs.beans.effsupervision.EffSuperEditRequestBean
import com.gs.zhizhigs.beans.effsupervision.EffSuperEditResponseBean
import com.gs.zhizhigs.component.CustomToolBar
import com.gs.zhizhigs.component.IViewItemClickListener
import com.gs.zhizhigs.component.OnToolBarBackClickListener
import com.gs.zhizhigs.filepicker.LFilePickerActivity
import com.gs.zhizhigs.filereader.FileReaderActivity
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.jetbrains.anko.startActivity

class EffSuperEditActivity : BaseActivity(), EffSuperEditContract.ParentView {

    /**
     * Assigned in onCreate before initView runs; getPresenter before that point throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mPresenter: EffSuperEditContract.Presenter

    /**
     * Every read uses safe calls, so a missing bean leaves the copied request fields null rather
     * than crashing.
     */
    private var effSuperBean: EffSuperBean? = null
    /**
     * URLs of uploaded reply images, in upload order; joined with commas on submit.
     */
    private var imageList = ArrayList<String>()
    /**
     * URLs of uploaded reply files, kept the same way as imageList.
     */
    private var fileList = ArrayList<String>()

    private var adapter_remarkImage:EffSuperRemarkImageAdapter ?= null
    private var adapter_remarkFile:EffSuperRemarkFileAdapter ?= null

    companion object {
        /**
         * Marks a result from the file picker; onActivityResult treats every other request code as
         * a media picker result.
         */
        const val REQUEST_CODE_FILE = 1001
        const val EFFSUPERBEAN_EDIT_KEY = "effSuperEditBean"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mPresenter = EffSuperEditPresenter(this)
        if (intent != null) {
            val extras = intent.extras
            // The nullable cast yields null when the extra is absent, but an extra of another type
            // throws ClassCastException.
            effSuperBean =
                extras?.getSerializable(EFFSUPERBEAN_EDIT_KEY) as EffSuperBean?
        }

        // Runs last because it reads both mPresenter and effSuperBean.
        initView()
    }

    override fun setContentViewId(): Int {
        return R.layout.activity_eff_super_edit
    }

    override fun getPresenter(): EffSuperEditContract.Presenter {
        return mPresenter
    }


    private fun initView() {
        findViewById<CustomToolBar>(R.id.toolbar_effSuperEdit).setOnToolBarBackClickListener(object :
            OnToolBarBackClickListener {
            override fun onClick() {
                onBackPressedSupport()
            }
        })

        //详情
        findViewById<TextView>(R.id.effSuperEdit_title).text = effSuperBean?.title
        findViewById<TextView>(R.id.effSuperEdit_content).text = effSuperBean?.content
        findViewById<TextView>(R.id.effSuperEdit_createUser).text = effSuperBean?.createUserName
        findViewById<TextView>(R.id.effSuperEdit_impUser).text = effSuperBean?.impUserName
        val endTime = effSuperBean?.superEndTime
        if (endTime != null && !endTime.isBlank()) {
            val oldFormater = SimpleDateFormat("yyyy/MM/dd", Locale.CHINESE)
            // Parses and re-formats with the same pattern, so text after the date part, such as a
            // time, is dropped. A value whose start does not match throws ParseException.
            findViewById<TextView>(R.id.effSuperEdit_endTime).text = oldFormater.format(oldFormater.parse(endTime))
        }

        val imageUrl = effSuperBean?.superImage ?: ""
        // A blank string gives no items instead of one empty entry; "a,b" gives two images.
        val superImageList = if (imageUrl.isBlank()) {
            emptyList<String>()
        } else {
            imageUrl.split(",")
        }

        var imageAdapter = EffSuperEditImageAdapter(superImageList, this)
        findViewById<RecyclerView>(R.id.effSuperEdit_image).layoutManager =
            GridLayoutManager(this , 4)
        findViewById<RecyclerView>(R.id.effSuperEdit_image).adapter = imageAdapter

        val fileUrl = effSuperBean?.superFile ?: ""
        val superFileList = if (fileUrl.isBlank()) {
            emptyList<String>()
        } else {
            fileUrl.split(",")
        }

        var itemClickListener = object : IViewItemClickListener{
            // List items are URL strings, so the tapped bean is cast to String and opened in
            // FileReaderActivity.
            override fun onItemClick(position: Int, bean: Any) {
                startActivity<FileReaderActivity>(
                    FileReaderActivity.KEY_FILEURL to (bean as String))
            }
        }
        var fileAdapter = EffSuperFileAdapter(superFileList, itemClickListener)
        findViewById<RecyclerView>(R.id.effSuperEdit_file).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.effSuperEdit_file).adapter = fileAdapter

        //回复
        adapter_remarkImage = EffSuperRemarkImageAdapter(imageList, this, mPresenter)
        findViewById<RecyclerView>(R.id.effSuperEdit_image_remark).layoutManager = GridLayoutManager(this, 4)
        findViewById<RecyclerView>(R.id.effSuperEdit_image_remark).adapter = adapter_remarkImage

        adapter_remarkFile = EffSuperRemarkFileAdapter(fileList, this, mPresenter)
        findViewById<RecyclerView>(R.id.effSuperEdit_file_remark).layoutManager = GridLayoutManager(this, 4)
        findViewById<RecyclerView>(R.id.effSuperEdit_file_remark).adapter = adapter_remarkFile


        // Builds the submit request from the displayed item with status fixed at 1, then adds the
        // reply text, the joined URLs and the current date.
        findViewById<Button>(R.id.effSuperEdit_submit).setOnClickListener {
            val remarkRequestBean = EffSuperEditRequestBean()
            remarkRequestBean.id = effSuperBean?.id
            remarkRequestBean.title = effSuperBean?.title
            remarkRequestBean.content = effSuperBean?.content
            remarkRequestBean.superImage = effSuperBean?.superImage
            remarkRequestBean.superFile = effSuperBean?.superFile
            remarkRequestBean.createUserId = effSuperBean?.createUserId
            remarkRequestBean.createUserName = effSuperBean?.createUserName
            remarkRequestBean.impUserId = effSuperBean?.impUserId
            remarkRequestBean.impUserName = effSuperBean?.impUserName
            remarkRequestBean.superEndTime = effSuperBean?.superEndTime
            remarkRequestBean.status = 1

            val remarkText = findViewById<EditText>(R.id.effSuperEdit_remarkContent).text.toString()
            remarkRequestBean.superRemarkContent = remarkText
            // Adds a comma between items only, so ["u1","u2"] becomes "u1,u2". An empty list
            // leaves superRemarkImages unset.
            if (imageList.isNotEmpty() && imageList.size > 0) {
                val builder = StringBuilder()
                imageList.withIndex().forEach {
                    builder.append(it.value)
                    if (it.index != imageList.size - 1) {
                        builder.append(",")
                    }
                }
                remarkRequestBean.superRemarkImages = builder.toString()

            }
            // Same joining as the images; no files leaves superRemarkFiles unset.
            if (fileList.isNotEmpty() && fileList.size > 0) {
                val builder = StringBuilder()
                fileList.withIndex().forEach {
                    builder.append(it.value)
                    if (it.index != fileList.size - 1) {
                        builder.append(",")
                    }
                }
                remarkRequestBean.superRemarkFiles = builder.toString()

            }
            remarkRequestBean.superRemarkTime = GeneralUtils.dateTime(Date(), "yyyy/MM/dd")
            mPresenter?.submitRemark(remarkRequestBean)
        }
    }

    /**
     * The list changes on the calling thread, but each adapter insert is posted through
     * runOnUiThread, one post per URL.
     */
    override fun addRemarkImageData(imageList: ArrayList<String>) {
        this.imageList.addAll(imageList)
        imageList.forEach { it->
            runOnUiThread {
                adapter_remarkImage?.addData(it)
            }
        }
    }

    override fun addRemarkFileData(fileList: ArrayList<String>) {
        this.fileList.addAll(fileList)
        fileList.forEach { it->
            runOnUiThread {
                adapter_remarkFile?.addData(it)
            }
        }
    }

    /**
     * A null response is ignored: no toast, and the screen stays open.
     */
    override fun submitRemarkResult(response: EffSuperEditResponseBean?) {
        if (response == null) return
        customToast("办结成功")
        finish()
    }

    /**
     * Network state changes are not acted on here.
     */
    override fun notifyNetWorkError(isOk: Boolean) {}

    override fun errorDialog(msg: String?) {
        // A null or blank message passes null to openErrorDialog instead of an Error with empty
        // text.
        val error =
            if (msg == null || msg.isBlank()) null else Error().apply { this.message = msg }
        openErrorDialog(error)
    }

    override fun showLoading(msg: String) {
        showLoadingDialog(msg, false)
    }

    override fun hideLoading() {
        hideLoadingDialog()
    }

    /**
     * Removes every entry equal to the URL, so duplicates all go. Only the submit list changes
     * here; the adapter is not touched.
     */
    override fun deleteCacheImage(imageUrl: String) {
        val it = imageList.iterator()
        while (it.hasNext()) {
            val value = it.next()
            if (value == imageUrl) {
                it.remove()
            }
        }
    }

    override fun deleteCacheFile(fileUrl: String) {
        val it = fileList.iterator()
        while (it.hasNext()) {
            val value = it.next()
            if (value == fileUrl) {
                it.remove()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A file pick returns its paths under RESULT_PATHS. A cancelled pick or missing extra
        // uploads nothing.
        if (requestCode == REQUEST_CODE_FILE) {
            if (resultCode == Activity.RESULT_OK) {
                val file_paths = data?.getStringArrayListExtra(LFilePickerActivity.RESULT_PATHS)
                file_paths?.let { mPresenter?.uploadRemarkFile(it) }
            }
        } else {
            // Any other request code is treated as a media pick; only a non-empty result is sent
            // for image upload.
            val list =
                SmartMediaPickerManager.getResultData(this, requestCode, resultCode, data)
            if (list != null && list.isNotEmpty() && list.size > 0) {
                mPresenter?.uploadRemarkImageList(list)
            }
        }
    }

}
