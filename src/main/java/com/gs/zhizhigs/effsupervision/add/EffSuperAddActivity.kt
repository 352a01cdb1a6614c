/*
 * Collects the title, content, deadline, handling person and attachments for a new
 * efficiency-supervision item and hands them to an EffSuperAddPresenter. The view and presenter
 * talk in a loop: tapping the handler field asks the presenter for people and gets them back in
 * openImpUserListDialog, and picker results reach onActivityResult, go to the presenter to upload,
 * and return through addImageData or addFileData. Submit checks the form, builds an
 * EffSuperAddRequestBean from the fields and from the attachment lists stored in
 * userInfo.effSuperBean, and the presenter's answer arrives in submitResult. Both adapters and all
 * click handlers capture mPresenter, so the presenter must exist before the view is wired.
 */
package com.gs.zhizhigs.effsupervision.add

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gs.zhizhigs.R
import com.gs.zhizhigs.base.base.BaseActivity
import com.gs.zhizhigs.base.http.Error
import com.gs.zhizhigs.base.util.GeneralUtils
import com.gs.zhizhigs.base.util.SmartMediaPickerManager
import com.gs.zhizhigs.base.util.ext.customToast
import com.gs.zhizhigs.base.util.ext.openErrorDialog
import com.gs.zhizhigs.base.ui.widget.dialogfragment.TimePickViewDialogFragment
import com.gs.zhizhigs.beans.effsupervision.EffSuperAddRequestBean
import com.gs.zhizhigs.beans.effsupervision.EffSuperImpUserBean
import com.gs.zhizhigs.beans.effsupervision.EffSuperImpUserRequestBean
import com.gs.zhizhigs.component.CustomToolBar
import com.gs.zhizhigs.component.OnToolBarBackClickListener
import com.gs.zhizhigs.data.userInfo
import com.gs.zhizhigs.filepicker.LFilePickerActivity
import java.util.Date

/**
 * 效能监察新增
 */
class EffSuperAddActivity : BaseActivity(), EffSuperAddContract.ParentView {
    override fun setContentViewId(): Int {
        return R.layout.activity_eff_super_add
    }

    lateinit var mPresenter: EffSuperAddContract.Presenter
    /**
     * The presenter is assigned before initView because the adapters and listeners built there
     * read mPresenter, and reading a lateinit property before assignment throws.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mPresenter = EffSuperAddPresenter(this)
        initView()
    }

    /**
     * Network state changes are ignored on this screen.
     */
    override fun notifyNetWorkError(isOk: Boolean) {
    }

    private var adapter_image: EffSuperAddImageAdapter? = null
    private var adapter_file: EffSuperAddFileAdapter? = null
    /**
     * The handler chosen in the picker dialog; it stays null until a pick is made, and while null,
     * submit is refused.
     */
    private var currentImpUser: EffSuperImpUserBean? = null

    /**
     * Wires the back button, two attachment grids, the handler picker, the deadline picker and the
     * submit button.
     */
    private fun initView() {
        findViewById<CustomToolBar>(R.id.toolbar_effSuperAdd)
            .setOnToolBarBackClickListener(object : OnToolBarBackClickListener {
                override fun onClick() {
                    onBackPressedSupport()
                }
            })

        //图片
        adapter_image =
            EffSuperAddImageAdapter(
                userInfo.effSuperBean?.imageList ?: ArrayList(),
                this, mPresenter
            )
        // Image thumbnails are laid out four per row; the file grid below uses the same layout.
        findViewById<RecyclerView>(R.id.effSuperAdd_image_recycle).layoutManager =
            GridLayoutManager(this, 4)
        findViewById<RecyclerView>(R.id.effSuperAdd_image_recycle).adapter = adapter_image

        //文件
        adapter_file =
            EffSuperAddFileAdapter(
                userInfo.effSuperBean?.fileList ?: ArrayList(),
                this, mPresenter
            )
        findViewById<RecyclerView>(R.id.effSuperAdd_file_recycle).layoutManager =
            GridLayoutManager(this, 4)
        findViewById<RecyclerView>(R.id.effSuperAdd_file_recycle).adapter = adapter_file


        findViewById<EditText>(R.id.effSuperAdd_impUser).setOnClickListener {
            // The request bean is sent with its defaults; the presenter answers by calling
            // openImpUserListDialog.
            mPresenter.getImpUserList(EffSuperImpUserRequestBean())
        }


        findViewById<EditText>(R.id.effSuperAdd_endTime).setOnClickListener {
            // The picker opens on today's date formatted as yyyy-MM-dd, and only startString from
            // the completion callback is written into the field, which later becomes superEndTime.
            val dialog = TimePickViewDialogFragment.newInstance(
                title = "办理期限",
                type = 4,
                defaultDate = GeneralUtils.dateTime(Date(), "yyyy-MM-dd")
            )
            dialog.show(this)
            dialog.setOnCancel {
            }
            dialog.setOnComplete { position, startString, endString ->
                findViewById<EditText>(R.id.effSuperAdd_endTime).setText(startString)
            }
        }

        //提交
        findViewById<Button>(R.id.effSuperAdd_submit).setOnClickListener {
            // Checks run in the order title, content, deadline, handler, and the first one that
            // fails shows its toast and stops, so only one message appears per tap.
            val title = findViewById<EditText>(R.id.effSuperAdd_title).text!!.toString()
            if (title.isBlank()) {
                customToast("请输入事项标题")
                return@setOnClickListener
            }

            val content = findViewById<EditText>(R.id.effSuperAdd_content).text!!.toString()
            if (content.isBlank()) {
                customToast("请输入事项内容正文")
                return@setOnClickListener
            }

            val endTime = findViewById<EditText>(R.id.effSuperAdd_endTime).text!!.toString()
            if (endTime.isBlank()) {
                customToast("请选择事项办理期限")
                return@setOnClickListener
            }

            if (currentImpUser == null) {
                customToast("请选择事项办理人员")
                return@setOnClickListener
            }

            val requestBean = EffSuperAddRequestBean()
            requestBean.title = title
            requestBean.content = content
            // A missing current user sends id -1 and an empty name rather than blocking the
            // submit.
            requestBean.createUserId = userInfo.currentUserInfo?.id ?: -1
            requestBean.createUserName = userInfo.currentUserInfo?.userName ?: ""
            requestBean.impUserId = currentImpUser?.id ?: -1
            requestBean.impUserName = currentImpUser?.userName ?: ""
            requestBean.superEndTime = endTime
            // Every new item is sent with status 0.
            requestBean.status = 0

            // Attachments are read from the stored effSuperBean lists, not from the adapters.
            // Paths are comma-joined, e.g. ["a.jpg","b.jpg"] gives "a.jpg,b.jpg". An empty list
            // leaves superImage or superFile unset.
            var cacheBean = userInfo.effSuperBean
            if (cacheBean != null) {
                if (cacheBean.imageList.size > 0) {
                    val sb = StringBuilder()
                    cacheBean.imageList.forEachIndexed { index, s ->
                        sb.append(s)
                        if (index != cacheBean.imageList.size - 1) {
                            sb.append(",")
                        }
                    }
                    requestBean.superImage = sb.toString()
                }

                if (cacheBean.fileList.size > 0) {
                    val sb = StringBuilder()
                    cacheBean.fileList.forEachIndexed { index, s ->
                        sb.append(s)
                        if (index != cacheBean.fileList.size - 1) {
                            sb.append(",")
                        }
                    }
                    requestBean.superFile = sb.toString()
                }
            }

            // The outcome comes back through submitResult.
            mPresenter.submitMark(requestBean)
        }
    }

    override fun getPresenter(): EffSuperAddContract.Presenter {
        return mPresenter
    }

    /**
     * Each path is posted through runOnUiThread, so the adapter is changed only on the main thread
     * whichever thread calls this, and paths are added in list order.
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

    /**
     * On success the screen closes. On failure the form stays open with its inputs, so the user
     * can submit again.
     */
    override fun submitResult(isSuccess: Boolean) {
        if (isSuccess) {
            customToast("发布成功")
            finish()
        } else {
            errorDialog("发布失败")
        }
    }

    companion object {
        /**
         * Request code used when opening the file picker; onActivityResult sends any other code to
         * the media picker.
         */
        const val REQUEST_CODE_FILE: Int = 1001
    }

    /**
     * A null or blank message passes null to openErrorDialog instead of an Error carrying the
     * text.
     */
    override fun errorDialog(msg: String?) {
        openErrorDialog(if (!msg.isNullOrBlank()) {
            Error().apply {
                this.message = msg
            }
        } else {
            null
        });
    }

    override fun showLoading(msg: String) {
        showLoadingDialog(msg, false)
    }

    override fun hideLoading() {
        hideLoadingDialog()
    }

    /**
     * The dialog gets the full list, the currently chosen name (or an empty string) and its title
     * through its arguments bundle.
     */
    override fun openImpUserListDialog(list: ArrayList<EffSuperImpUserBean>?) {
        val transaction = supportFragmentManager?.beginTransaction()
        transaction?.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
        val dialog = EffSuperImpUserPickViewDialog()
        val bundle = Bundle()
        bundle.putParcelableArrayList(EffSuperImpUserPickViewDialog.KEY_VALUE, list)
        bundle.putString(EffSuperImpUserPickViewDialog.KEY_CURRENT, currentImpUser?.userName ?: "")
        bundle.putString(EffSuperImpUserPickViewDialog.KEY_TITLE, "选择执行人员")
        dialog.arguments = bundle
        dialog.setOnItemClickListener {
            // The clicked index is looked up in the list passed in here; if that list is null,
            // currentImpUser is cleared and the field is emptied.
            this.currentImpUser = list?.get(it)
            findViewById<EditText>(R.id.effSuperAdd_impUser).setText(currentImpUser?.userName ?: "")
        }
        dialog.setOnCompletedOrCancelListener {

        }
        // Without a fragment transaction the dialog is not shown at all.
        if (transaction != null) {
            dialog.show(transaction, "openImpUserListDialog")
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // REQUEST_CODE_FILE results carry the chosen paths under RESULT_PATHS. A cancelled or
        // empty result uploads nothing.
        when (requestCode) {
            REQUEST_CODE_FILE -> {
                if (resultCode == Activity.RESULT_OK) {
                    val list = data?.getStringArrayListExtra(LFilePickerActivity.RESULT_PATHS)
                    if (list != null) {
                        mPresenter.uploadFile(list)
                    }
                }
            }
            else -> {
                // Any request code other than REQUEST_CODE_FILE is treated as a media-picker
                // result, and an upload starts only when at least one item comes back.
                var result = SmartMediaPickerManager.getResultData(
                    this,
                    requestCode,
                    resultCode,
                    data
                );
                if (result.size > 0) {
                    mPresenter.uploadImageList(result)
                }
            }
        }
    }
}
