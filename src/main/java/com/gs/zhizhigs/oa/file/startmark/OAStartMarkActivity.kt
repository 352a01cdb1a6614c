/*
 * Runs the form for starting a mark request: a title, body text, and three four-column grids for
 * images, files and auditors. Picker results come back through onActivityResult and are handed to
 * the presenter's upload methods, which answer through addImageData, addFileData and addPeopleData
 * to append to the adapters. Submit checks the two text fields, builds a SubmitMarkRequestBean
 * from the current user and the draft in userInfo, and passes it to submitMark. submitResult then
 * closes the screen or shows an error. A network listener is registered in onCreate and removed in
 * onDestroy.
 */
package com.gs.zhizhigs.oa.file.startmark

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.gs.zhizhigs.R
import com.gs.zhizhigs.base.base.BaseActivity
import com.gs.zhizhigs.base.http.Error
import com.gs.zhizhigs.base.util.NetWorkUtil
import com.gs.zhizhigs.base.util.SmartMediaPickerManager
import com.gs.zhizhigs.base.util.ext.customToast
import com.gs.zhizhigs.base.util.ext.openErrorDialog
import com.gs.zhizhigs.beans.oa.AuditorBean
import com.gs.zhizhigs.beans.oa.SubmitAuditorBean
import com.gs.zhizhigs.beans.oa.SubmitMarkRequestBean
import com.gs.zhizhigs.component.CustomToolBar
import com.gs.zhizhigs.component.OnToolBarBackClickListener
import com.gs.zhizhigs.data.userInfo
import com.gs.zhizhigs.filepicker.LFilePickerActivity

/**
 * The draft comes from userInfo.oaStartMarkBean. Submit reads its lists, not the
 * adapters' lists.
 */
class OAStartMarkActivity : BaseActivity(), OAStartMarkContract.ParentView {

    /**
     * Assigned in onCreate before initView, which passes it to all three adapters; reading it
     * earlier throws.
     */
    private lateinit var mPresenter: OAStartMarkContract.Presenter
    /**
     * Starts as true and is changed only by notifyNetWorkError.
     */
    private var isNetWorkOk = true
    private lateinit var netWorkListener: OAStartMarkNetWorkListener
    /**
     * Null until initView runs; the add methods use ?. so items delivered before then are dropped.
     */
    var adapter_image : OAStartMarkImageAdapter ?= null
    var adapter_file :OAStartMarkFileAdapter ?= null
    var adapter_people :OAStartMarkPeopleAdapter ?= null

    companion object {
        /**
         * These request codes pick the branch in onActivityResult; every other code is treated as
         * a media picker result.
         */
        const val REQUEST_CODE_FILE = 1001
        const val REQUEST_CODE_PEOPLE = 2002
    }

    override fun getPresenter(): OAStartMarkContract.Presenter {
        return mPresenter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        netWorkListener = OAStartMarkNetWorkListener(this)
        NetWorkUtil.getInstance().addNetChangeListener(netWorkListener)
        // The presenter is created and started before initView, because the adapters are built
        // with it.
        mPresenter = OAStartMarkPresenter(this)
        mPresenter.start()
        initView()
    }

    private fun initView() {
        findViewById<CustomToolBar>(R.id.toolbar_oaStartMark).setOnToolBarBackClickListener(object : OnToolBarBackClickListener{
            override fun onClick() {
                onBackPressedSupport()
            }
        })
        // Each adapter starts from the matching draft list, or from an empty list when userInfo
        // has no draft.
        adapter_image = OAStartMarkImageAdapter(userInfo.oaStartMarkBean?.imageList ?: arrayListOf(), this, mPresenter)
        findViewById<RecyclerView>(R.id.oaStartMark_image_recycle).layoutManager = GridLayoutManager(this, 4)
        findViewById<RecyclerView>(R.id.oaStartMark_image_recycle).adapter = adapter_image

        adapter_file = OAStartMarkFileAdapter(userInfo.oaStartMarkBean?.fileList ?: arrayListOf(), this, mPresenter)
        findViewById<RecyclerView>(R.id.oaStartMark_file_recycle).layoutManager = GridLayoutManager(this, 4)
        findViewById<RecyclerView>(R.id.oaStartMark_file_recycle).adapter = adapter_file

        adapter_people = OAStartMarkPeopleAdapter(userInfo.oaStartMarkBean?.auditorList ?: arrayListOf(), this, mPresenter)
        findViewById<RecyclerView>(R.id.oaStartMark_markPeople_recycle).layoutManager = GridLayoutManager(this, 4)
        findViewById<RecyclerView>(R.id.oaStartMark_markPeople_recycle).adapter = adapter_people

        // The title is checked before the content; a blank value (empty or whitespace only) shows
        // a toast and sends nothing.
        findViewById<Button>(R.id.oaStartMark_submit).setOnClickListener {
            val title = findViewById<EditText>(R.id.oaStartMark_title).text.toString()
            if (title.isBlank()) {
                customToast("请输入申请内容标题")
                return@setOnClickListener
            }
            val content = findViewById<EditText>(R.id.oaStartMark_content).text.toString()
            if (content.isBlank()) {
                customToast("请输入申请内容正文")
                return@setOnClickListener
            }
            val requestBean = SubmitMarkRequestBean()
            requestBean.processinstance.apply {
                // Without a logged-in user the request carries id -1 and an empty name.
                createUserId = userInfo.currentUserInfo?.id ?: -1
                createUserName = userInfo.currentUserInfo?.userName ?: ""
                processInstanceTitle = title
                processInstanceContent = content
                val oaStartMarkBean = userInfo.oaStartMarkBean
                oaStartMarkBean?.apply {
                    // Images and files are sent as comma-separated lists
                    if (imageList.size > 0){
                        // For imageList [a, b, c] the loop yields a,b,c, skipping the comma after
                        // the last index; an empty list leaves processInstanceImg untouched.
                        val joined = StringBuilder()
                        imageList.withIndex().forEach {
                            joined.append(it.value)
                            if (it.index != imageList.size - 1){
                                joined.append(",")
                            }
                        }
                        processInstanceImg = joined.toString()
                    }
                    if (fileList.size > 0){
                        val joined = StringBuilder()
                        fileList.withIndex().forEach {
                            joined.append(it.value)
                            if (it.index != fileList.size - 1){
                                joined.append(",")
                            }
                        }
                        processInstanceFile = joined.toString()
                    }
                    // Images, files and auditors are filled only when a draft exists; with no
                    // draft only the user, title and content are set here.
                    requestBean.auditor = auditorList
                }
            }
            mPresenter.submitMark(requestBean)
        }
    }

    /**
     * Each item is posted in its own runOnUiThread call, so from a worker thread they reach the
     * adapter one at a time in list order; on the UI thread each runs at once.
     */
    override fun addImageData(imageList: ArrayList<String>) {
        imageList.forEach {
            runOnUiThread {
                adapter_image?.addData(it)
            }
        }
    }

    override fun addFileData(fileList: ArrayList<String>) {
        fileList.forEach {
            runOnUiThread {
                adapter_file?.addData(it)
            }
        }
    }

    override fun addPeopleData(people: ArrayList<SubmitAuditorBean>) {
        people.forEach {
            runOnUiThread {
                adapter_people?.addData(it)
            }
        }
    }

    /**
     * Success shows a toast and closes the screen; failure reuses errorDialog with a fixed message
     * and keeps the form open.
     */
    override fun submitResult(isSuccess: Boolean) {
        if (isSuccess){
            customToast("提交成功")
            finish()
        }else{
            errorDialog("提交失败")
        }
    }

    /**
     * A null or blank message becomes a null Error, so openErrorDialog gets no text of its own.
     */
    override fun errorDialog(msg: String?) {
        val error = if (msg.isNullOrBlank()){
            null
        }else{
            Error().apply {
                message = msg
            }
        }
        openErrorDialog(error)
    }

    override fun showLoading(msg: String) {
        showLoadingDialog(msg,false)
    }

    override fun hideLoading() {
        hideLoadingDialog()
    }

    /**
     * This only records the state; submit does not read it.
     */
    override fun notifyNetWorkError(isOk: Boolean) {
        isNetWorkOk = isOk
    }

    override fun setContentViewId(): Int {
        return R.layout.activity_oa_start_mark
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters the listener added in onCreate so the shared NetWorkUtil instance stops
        // calling this finished activity.
        NetWorkUtil.getInstance().removeNetChangeListener(netWorkListener)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A canceled pick or a null path list leaves everything unchanged.
        if (requestCode == REQUEST_CODE_FILE){
            if (resultCode == RESULT_OK){
                val paths = data?.getStringArrayListExtra(LFilePickerActivity.RESULT_PATHS)
                if (paths != null){
                    mPresenter.uploadFile(paths)
                }
            }
        }else if (requestCode == REQUEST_CODE_PEOPLE){
            if (resultCode == RESULT_OK) {
                // Each picked AuditorBean becomes a SubmitAuditorBean with taskType 0 and status
                // 1; a missing name becomes empty and missing levels become -1, so userLevel null
                // and jobsLevel 3 give -1 and 3.
                val list = data?.getParcelableArrayListExtra<AuditorBean>("auditorList")
                val auditorList = arrayListOf<SubmitAuditorBean>()
                list?.forEach {
                    auditorList.add(SubmitAuditorBean().apply {
                        auditorUserId = it.id
                        auditorUserName = it.userName ?: ""
                        taskType = 0
                        userLevel = it.userLevel ?: -1
                        jobsLevel = it.jobsLevel ?: -1
                        status = 1
                    })
                }
                // This is called even when the extra is missing, in which case the list is empty.
                mPresenter.uploadPeople(auditorList)
            }
        } else{
            // Any request code other than the two above lands here; the manager's result is
            // uploaded only when it holds at least one item.
            val dataList = SmartMediaPickerManager.getResultData(this, requestCode, resultCode, data)
            if (dataList.size > 0) {
                mPresenter.uploadImageList(dataList)
            }
        }
    }
}
