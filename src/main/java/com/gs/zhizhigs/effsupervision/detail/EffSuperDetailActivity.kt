/*
 * Shows one supervision record passed in through the launching Intent as a serialized EffSuperBean
 * under EFFSUPERBEAN_Detail_KEY. onCreate creates the presenter and reads the bean. initView then
 * fills the text fields, builds image grids and file lists from comma-separated strings, and picks
 * a status label from the record's status and dates. The push button hands the record id to the
 * presenter, which reports back through errorDialog and the loading methods.
 */
package com.gs.zhizhigs.effsupervision.detail

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.gs.zhizhigs.R
import com.gs.zhizhigs.base.base.BaseActivity
import com.gs.zhizhigs.base.http.Error
import com.gs.zhizhigs.base.util.GeneralUtils
import com.gs.zhizhigs.base.util.ext.openErrorDialog
import com.gs.zhizhigs.beans.effsupervision.EffSuperBean
import com.gs.zhizhigs.beans.effsupervision.EffSuperPushRequestBean
import com.gs.zhizhigs.component.IViewItemClickListener
import com.gs.zhizhigs.component.OnToolBarBackClickListener
import com.gs.zhizhigs.effsupervision.edit.EffSuperFileAdapter
import com.gs.zhizhigs.filereader.FileReaderActivity

import java.text.SimpleDateFormat
import java.util.Date

import kotlinx.android.synthetic.main.activity_eff_super_detail.*
import org.jetbrains.anko.startActivity

class EffSuperDetailActivity : BaseActivity(),EffSuperDetailContract.ParentView{

    /**
     * Must be assigned before initView runs, because the push click listener and getPresenter read
     * it; lateinit throws if it is read earlier.
     */
    lateinit var mPresenter: EffSuperDetailContract.Presenter

    /**
     * Stays null when the Intent has no extras or no value under the key; every read below goes
     * through safe calls, so the screen then shows empty text and empty lists.
     */
    private var effSuperBean: EffSuperBean?=null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created first so mPresenter is already set when initView wires the push button.
        mPresenter = EffSuperDetailPresenter(this)
        if (intent != null&&intent.extras != null){
            effSuperBean = intent.extras!!.getSerializable(EFFSUPERBEAN_Detail_KEY) as EffSuperBean?
        }
        initView()
    }

    private fun initView(){
        toolbar_effSuperDetail.setOnToolBarBackClickListener(object : OnToolBarBackClickListener {
            override fun onClick() {
                onBackPressedSupport()
            }
        })

        effSuperDetail_title.text = effSuperBean?.title
        effSuperDetail_content.text = effSuperBean?.content
        effSuperDetail_createUser.text = effSuperBean?.createUserName
        effSuperDetail_impUser.text = effSuperBean?.impUserName
        // Parses and formats with the same yyyy/MM/dd pattern, so a stored value with a
        // single-digit month or day comes out zero-padded; a null or blank end time leaves the
        // layout's own text in place.
        if (effSuperBean?.superEndTime != null && effSuperBean!!.superEndTime!!.isNotBlank()) {
            val sdf = SimpleDateFormat("yyyy/MM/dd", java.util.Locale.CHINESE)
            val date = sdf.parse(effSuperBean!!.superEndTime)
            effSuperDetail_endTime.text = sdf.format(date)
        }
        // superImage holds comma-separated paths, so "a.jpg,b.jpg" gives two grid cells; the blank
        // check matters because splitting an empty string yields one empty entry, which would
        // become one empty cell.
        val superImage = effSuperBean?.superImage ?: ""
        val images =  if (superImage.isBlank())
            emptyList<String>()
        else superImage.split(",")
        val imageAdapter = EffSuperDetailImageAdapter(images,this)
        // Four thumbnails per row.
        effSuperDetail_image.layoutManager = GridLayoutManager(this,4)
        effSuperDetail_image.adapter = imageAdapter

        // Same comma-split rule as the images, feeding a vertical list of file entries.
        val superFile = effSuperBean?.superFile ?: ""
        val files =  if (superFile.isBlank())
            emptyList<String>()
        else superFile.split(",")
        // Tapping an entry opens FileReaderActivity with that list entry as KEY_FILEURL.
        val fileAdapter = EffSuperFileAdapter(files,object : IViewItemClickListener{
            override fun onItemClick(position: Int, bean: Any) {
                startActivity<FileReaderActivity>(
                        FileReaderActivity.KEY_FILEURL to bean as String
                )
            }

        })
        effSuperDetail_file.layoutManager = LinearLayoutManager(this)
        effSuperDetail_file.adapter = fileAdapter

        // Status 0 is shown as in progress or overdue, and 1 as finished on time or late; any
        // other value, or a missing record, hides the remark section effSuperDetail_li.
        when(effSuperBean?.status){
            0->{
                // Today's date is formatted in the same pattern as the deadline so
                // GeneralUtils.dateOffset compares like with like; a missing end time is passed as
                // an empty string.
                val curDate = GeneralUtils.dateTime(Date(),"yyyy/MM/dd")
                val endTime = effSuperBean?.superEndTime?:""
                val diffTime = GeneralUtils.dateOffset(curDate,endTime,"yyyy/MM/dd")
                // A result of zero or less is labelled in progress; a positive result is labelled
                // overdue, and that is the only branch here that makes the push button visible.
                if (diffTime <= 0){
                    effSuperDetail_status.text = "正在处理"
                }else{
                    effSuperDetail_status.text = "逾期"
                    effSuperDetail_push.visibility = View.VISIBLE
                }
                effSuperDetail_li.visibility = View.GONE
            }
            1->{
                val remark = effSuperBean?.superRemarkTime?:""
                val endTime = effSuperBean?.superEndTime?:""
                // Compares the completion time with the deadline in the same way: zero or less
                // counts as on time, a positive result as late.
                val diffDate = GeneralUtils.dateOffset(remark,endTime,"yyyy/MM/dd")
                if (diffDate <= 0){//按时办结
                    effSuperDetail_status.text = "按时办结"
                }else{//逾期办结
                    effSuperDetail_status.text = "逾期办结"
                }
                // Only finished records show the remark block, which repeats the date
                // reformatting, image grid and file list for the completion data.
                effSuperDetail_li.visibility = View.VISIBLE
                if (effSuperBean?.superRemarkTime != null && effSuperBean!!.superRemarkTime!!.isNotBlank()) {
                    val sdf = SimpleDateFormat("yyyy/MM/dd", java.util.Locale.CHINESE)
                    val date = sdf.parse(effSuperBean!!.superRemarkTime)
                    effSuperDetail_remarkTime.text = sdf.format(date)
                }
                effSuperDetail_remarkContent.text = effSuperBean?.superRemarkContent

                val remarkImage = effSuperBean?.superRemarkImages ?: ""
                val remarkImages =  if (remarkImage.isBlank())
                    emptyList<String>()
                else remarkImage.split(",")
                val remarkAdapter = EffSuperDetailImageAdapter(remarkImages,this)
                effSuperDetail_image_remark.layoutManager = GridLayoutManager(this,4)
                effSuperDetail_image_remark.adapter = remarkAdapter

                val remarkFile = effSuperBean?.superRemarkFiles ?: ""
                val remarkFiles =  if (remarkFile.isBlank())
                    emptyList<String>()
                else remarkFile.split(",")
                val remarkFileAdapter = EffSuperFileAdapter(remarkFiles,object : IViewItemClickListener{
                    override fun onItemClick(position: Int, bean: Any) {
                        startActivity<FileReaderActivity>(
                                FileReaderActivity.KEY_FILEURL to bean as String
                        )
                    }

                })
                effSuperDetail_file_remark.layoutManager = LinearLayoutManager(this)
                effSuperDetail_file_remark.adapter = remarkFileAdapter
            }
            else->{
                effSuperDetail_li.visibility = View.GONE
            }
        }
        // The request carries only the record id, which falls back to 0 when the record or its id
        // is null.
        effSuperDetail_push.setOnClickListener {
            mPresenter.pushEffSuper(EffSuperPushRequestBean().apply {
                id = effSuperBean?.id?:0
            })
        }
    }

    override fun errorDialog(msg: String?) {
        // A null or blank message passes null to openErrorDialog; otherwise the text is wrapped in
        // an Error.
        openErrorDialog(if (msg.isNullOrBlank()) null else Error().apply { message = msg })
    }

    override fun setContentViewId(): Int {
        // Layout whose views the synthetic properties used in initView refer to.
        return R.layout.activity_eff_super_detail
    }

    override fun showLoading(msg: String) {
        showLoadingDialog(msg,false)
    }

    override fun hideLoading() {
        hideLoadingDialog()
    }

    override fun notifyNetWorkError(isOk: Boolean) {

    }

    /**
     * Returns the presenter created in onCreate.
     */
    override fun getPresenter(): EffSuperDetailContract.Presenter {
        return mPresenter
    }

    companion object {
        /**
         * Key callers must use when putting the EffSuperBean into the launching Intent's extras.
         */
        const val EFFSUPERBEAN_Detail_KEY = "effSuperDetailBean"
    }
}
