/*
 * Shows the details of one OAMarkBean passed in through the intent: header fields, a status label,
 * an image grid, a file list and a step list that the presenter fills. onCreate registers a
 * network listener, reads the intent extras and creates the presenter, and only then calls
 * initView, which requests the step list. processList is shared with the step adapter:
 * updateProcessList fills it in place and processNotify redraws it. The agree and forward buttons
 * open other screens through ActivityBridger. A successful result goes to readSubmitSuccess, which
 * marks the page as read and asks the presenter to reload the steps and the bean. The listener is
 * removed in onDestroy.
 */
package com.gs.zhizhigs.oa.file.detail

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.gs.zhizhigs.R
import com.gs.zhizhigs.base.base.BaseActivity
import com.gs.zhizhigs.base.ui.activity.ActivityBridger
import com.gs.zhizhigs.base.util.NetWorkUtil
import com.gs.zhizhigs.base.util.ext.log
import com.gs.zhizhigs.base.util.ext.openErrorDialog
import com.gs.zhizhigs.beans.oa.MarkStatusType
import com.gs.zhizhigs.beans.oa.OAMarkBean
import com.gs.zhizhigs.beans.oa.ProcessBean
import com.gs.zhizhigs.beans.oa.ProcessListRequestBean
import com.gs.zhizhigs.component.IViewItemClickListener
import com.gs.zhizhigs.component.OnToolBarBackClickListener
import com.gs.zhizhigs.data.userInfo
import com.gs.zhizhigs.filereader.FileReaderActivity
import com.gs.zhizhigs.oa.file.OAMarkFileAdapter
import com.gs.zhizhigs.oa.file.OAMarkImageAdapter
import com.gs.zhizhigs.oa.file.OAMarkListFragment
import com.gs.zhizhigs.oa.file.OAMarkStepAdapter
import com.gs.zhizhigs.oa.file.advise.OAAdviseSubmitActivity
import com.gs.zhizhigs.oa.file.auditor.AuditorListActivity

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_oa_mark_detail.*

import org.jetbrains.anko.startActivity

class OAMarkDetailActivity : BaseActivity(), OAMarkDetailContract.ParentView {

    /**
     * Assigned in onCreate before initView runs, because initView already calls getProcessList;
     * any earlier use throws UninitializedPropertyAccessException.
     */
    private lateinit var mPresenter: OAMarkDetailContract.Presenter
    /**
     * Null when the intent carries no bean, which switches the page to the no_data view;
     * refreshPage later replaces it with the presenter's copy.
     */
    private var markBean: OAMarkBean? = null
    /**
     * Falls back to TYPE_MARKED when the extra is missing. Only TYPE_FUTURE shows oaMarkDetail_li,
     * and readSubmitSuccess switches it back to TYPE_MARKED.
     */
    private var markType = 0
    private var processAdapter: OAMarkStepAdapter? = null
    /**
     * The step adapter holds this exact list instance, so it must be changed in place; assigning a
     * new list would leave the adapter drawing the old one.
     */
    private val processList = arrayListOf<ProcessBean>()
    private lateinit var netWorkListener: OAMarkDetailNetWorkListener
    private var isNetWorkOk = true

    override fun setContentViewId(): Int {
        return R.layout.activity_oa_mark_detail
    }

    override fun getPresenter() = mPresenter

    @SuppressLint("InflateParams")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered with a global util, so it is paired with the removal in onDestroy to keep the
        // util from holding this activity after it closes.
        netWorkListener = OAMarkDetailNetWorkListener(this)
        NetWorkUtil.getInstance().addNetChangeListener(netWorkListener)
        intent?.apply {
            markType = getIntExtra(OAMarkListFragment.MARKTYPE_KEY, OAMarkListFragment.TYPE_MARKED)
            // A missing extra yields null through the nullable cast, but an extra of another type
            // would throw ClassCastException.
            markBean = extras?.getSerializable(OAMarkListFragment.MARKBEAN_KEY) as OAMarkBean?
        }

        mPresenter = OAMarkDetailPresenter(this)
        mPresenter.start()
        initView()
    }

    @SuppressLint("SetTextI18n")
    private fun initView() {
        toolbar_oaMarkDetail.setOnToolBarBackClickListener(object : OnToolBarBackClickListener {
            override fun onClick() {
                onBackPressedSupport()
            }
        })

        // Copied into a local val so the null check smart-casts; markBean is a mutable property
        // and cannot be smart-cast.
        val bean = markBean
        if (bean == null) {
            no_data.visibility = View.VISIBLE
            oaMarkDetail_container.visibility = View.GONE
        } else {
            no_data.visibility = View.GONE
            oaMarkDetail_container.visibility = View.VISIBLE

            val createUserName = bean.createUserName
            // A null name is printed as "null" by the string template.
            toolbar_oaMarkDetail.titleText = "${createUserName}发起的传阅"
            oaMarkDetail_li.visibility = if (markType == OAMarkListFragment.TYPE_FUTURE) {
                View.VISIBLE
            } else {
                View.GONE
            }
            // Avatar initial: for "张三" this shows "张"; a null or empty name shows nothing.
            oaMarkDetail_roundName.text = if (createUserName.isNullOrEmpty()) {
                ""
            } else {
                createUserName.first().toString()
            }

            oaMarkDetail_name.text = createUserName
            // Marking shows the marking text. Finished and closed both show the agree text, and
            // closed also shows the success icon. Any other value leaves the layout defaults.
            // refreshPage repeats this chain, so change both together.
            if (bean.isFinished == MarkStatusType.TYPE_MARKING.value) {
                oaMarkDetail_status.text = getString(R.string.oa_pager_file_marking)
                oaMarkDetail_status_image.visibility = View.GONE
            } else if (bean.isFinished == MarkStatusType.TYPE_FINISH.value) {
                oaMarkDetail_status.text = getString(R.string.oa_pager_file_agree)
                oaMarkDetail_status_image.visibility = View.GONE
            } else if (bean.isFinished == MarkStatusType.TYPE_CLOSE.value) {
                oaMarkDetail_status.text = getString(R.string.oa_pager_file_agree)
                oaMarkDetail_status_image.apply {
                    visibility = View.VISIBLE
                    setImageResource(R.drawable.icon_oa_success)
                }
            }

            // A null id renders as "null".
            oaMarkDetail_id.text = "${bean.id}"
            oaMarkDetail_department.text = bean.departmentName
            oaMarkDetail_title.text = bean.processInstanceTitle
            oaMarkDetail_content.text = bean.processInstanceContent

            //图片
            val imgList = (bean.processInstanceImg ?: "")
                    .let { if (it.isBlank()) emptyList() else it.split(",") }
            // The blank check matters because "".split(",") returns one empty string, which would
            // add a broken item; "a.jpg,b.jpg" gives two items. The grid has four columns.
            val photoAdapter = OAMarkImageAdapter(imgList, this)
            oaMarkDetail_image.layoutManager = GridLayoutManager(this, 4)
            oaMarkDetail_image.adapter = photoAdapter

            //文件
            val fileList = (bean.processInstanceFile ?: "")
                    .let { if (it.isBlank()) emptyList() else it.split(",") }
            // Items are split strings, so the click casts bean to String and passes it as the file
            // URL for FileReaderActivity.
            val fileAdapter =
                    OAMarkFileAdapter(fileList, object : IViewItemClickListener {
                        override fun onItemClick(position: Int, bean: Any) {
                            startActivity<FileReaderActivity>(FileReaderActivity.KEY_FILEURL
                                    to bean as String)
                        }
                    })
            oaMarkDetail_file.layoutManager = LinearLayoutManager(this)
            oaMarkDetail_file.adapter = fileAdapter

            //传阅步骤刷新
            processAdapter = OAMarkStepAdapter(processList)
            // processAdapter is set only in this branch, so processNotify does nothing when the
            // intent had no bean.
            oaMarkDetail_step.layoutManager = LinearLayoutManager(this)
            oaMarkDetail_step.adapter = processAdapter

            // User levels 0, 1 and 2 all run the same flow. With no current user the level becomes
            // -1, which matches no branch, so the click does nothing. The bridger opens the advise
            // screen from its implicit intent. The result is mapped to isResultSuccess on the io
            // scheduler and delivered on the main thread, and only true triggers
            // readSubmitSuccess.
            oaMarkDetail_agree.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    when (userInfo
                            .currentUserInfo?.userLevel ?: -1) {
                        0 -> {
                            val adviseIntent = Intent(this@OAMarkDetailActivity,
                                    OAAdviseSubmitActivity::class.java)
                            adviseIntent.putExtra("markBean", markBean)
                            val bridger = ActivityBridger()
                                    .bind(this@OAMarkDetailActivity)
                            bridger.targetActivity = null
                            bridger.implicitIntent = adviseIntent
                            Observable.create(bridger.observableOnSubscribe)
                                    .subscribeOn(Schedulers.io())
                                    .map { it.isResultSuccess() }
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe {
                                        if (it) {
                                            readSubmitSuccess()
                                        }
                                    }
                        }
                        1 -> {
                            val adviseIntent = Intent(this@OAMarkDetailActivity,
                                    OAAdviseSubmitActivity::class.java)
                            adviseIntent.putExtra("markBean", markBean)
                            val bridger = ActivityBridger()
                                    .bind(this@OAMarkDetailActivity)
                            bridger.targetActivity = null
                            bridger.implicitIntent = adviseIntent
                            Observable.create(bridger.observableOnSubscribe)
                                    .subscribeOn(Schedulers.io())
                                    .map { it.isResultSuccess() }
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe {
                                        if (it) {
                                            readSubmitSuccess()
                                        }
                                    }
                        }
                        2 -> {
                            val adviseIntent = Intent(this@OAMarkDetailActivity,
                                    OAAdviseSubmitActivity::class.java)
                            adviseIntent.putExtra("markBean", markBean)
                            val bridger = ActivityBridger()
                                    .bind(this@OAMarkDetailActivity)
                            bridger.targetActivity = null
                            bridger.implicitIntent = adviseIntent
                            Observable.create(bridger.observableOnSubscribe)
                                    .subscribeOn(Schedulers.io())
                                    .map { it.isResultSuccess() }
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe {
                                        if (it) {
                                            readSubmitSuccess()
                                        }
                                    }
                        }
                    }
                }

            })
            //转发
            oaMarkDetail_trans.visibility = if (userInfo
                            .currentUserInfo?.userLevel == 1) View.VISIBLE else View.GONE
            // The button is shown only for user level 1; the click itself does not check the level
            // again.
            oaMarkDetail_trans.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    val auditorIntent = Intent(this@OAMarkDetailActivity,
                            AuditorListActivity::class.java)
                    // The auditor list opens with LEVEL_3 and multi-select enabled. A successful
                    // result refreshes the page the same way a read does.
                    auditorIntent.putExtra(AuditorListActivity.USER_LEVEL_KEY, AuditorListActivity.LEVEL_3)
                    auditorIntent.putExtra("markBean", markBean)
                    auditorIntent.putExtra("isMultiMode", true)
                    val bridger = ActivityBridger()
                            .bind(this@OAMarkDetailActivity)
                    bridger.targetActivity = null
                    bridger.implicitIntent = auditorIntent
                    Observable.create(bridger.observableOnSubscribe)
                            .subscribeOn(Schedulers.io())
                            .map { it.isResultSuccess() }
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe {
                                if (it) {
                                    readSubmitSuccess()
                                }
                            }

                }
            })

            // A null bean id is sent as 0.
            val reqBean = ProcessListRequestBean()
            reqBean.processInstanceID = bean.id ?: 0
            mPresenter.getProcessList(reqBean)
        }
    }

    /**
     * A null or empty list is ignored, so the steps already shown stay. It does not redraw;
     * processNotify must be called for the adapter to show the new items.
     */
    override fun updateProcessList(list: ArrayList<ProcessBean>?) {
        if (list != null && list.size != 0) {
            processList.clear()
            processList.addAll(list)
        }
    }

    /**
     * Does nothing when processAdapter is still null, which happens before initView or when no
     * bean was given.
     */
    override fun processNotify() {
        processAdapter?.let { mAdapter ->
            mAdapter.notifyDataSetChanged()
        }
    }

    /**
     * The page moves to the marked state: oaMarkDetail_li is hidden and userInfo.oaMarkUpdate is
     * set. Then both the steps and the bean are requested again by id, with 0 when markBean is
     * null. The refreshed bean comes back through refreshPage.
     */
    override fun readSubmitSuccess() {
        log("*******readSubmitSuccess**********")
        markType = OAMarkListFragment.TYPE_MARKED
        oaMarkDetail_li.visibility = View.GONE
        // 阅读完成 消息通知更新
        userInfo.oaMarkUpdate = true

        val bean = ProcessListRequestBean()
        val id = markBean?.id ?: 0
        bean.processInstanceID = id

        mPresenter.getProcessList(bean)
        mPresenter.updateMarkBean(id)
    }

    /**
     * On false the result is only a fixed error message; the steps and the bean are not reloaded.
     */
    override fun adviseSubmitSuccess(isSuccess: Boolean) {
        if (isSuccess) {
            readSubmitSuccess()
        } else {
            showErrorDialog("数据提交失败")
        }

    }

    /**
     * Only the stored bean and the status views change here. Title, texts, images and files keep
     * the values initView set from the first bean.
     */
    override fun refreshPage(bean: OAMarkBean) {
        log("*******refreshPage*******")
        markBean = bean
        if (bean.isFinished == MarkStatusType.TYPE_MARKING.value) {
            oaMarkDetail_status.text = getString(R.string.oa_pager_file_marking)
            oaMarkDetail_status_image.visibility = View.GONE
        } else if (bean.isFinished == MarkStatusType.TYPE_FINISH.value) {
            oaMarkDetail_status.text = getString(R.string.oa_pager_file_agree)
            oaMarkDetail_status_image.visibility = View.GONE
        } else if (bean.isFinished == MarkStatusType.TYPE_CLOSE.value) {
            oaMarkDetail_status.text = getString(R.string.oa_pager_file_agree)
            oaMarkDetail_status_image.apply {
                visibility = View.VISIBLE
                setImageResource(R.drawable.icon_oa_success)
            }
        }
    }

    override fun showLoading(msg: String) {
        showLoadingDialog(msg)
    }

    override fun hideLoading() {
        hideLoadingDialog()
    }

    /**
     * Only records the flag.
     */
    override fun notifyNetWorkError(isOk: Boolean) {
        isNetWorkOk = isOk
    }

    override fun showErrorDialog(msg: String) {
        // Wraps the message in the shared http Error type because openErrorDialog takes that type,
        // not a plain string.
        val error = com.gs.zhizhigs.base.http.Error()
        error.message = msg
        openErrorDialog(error)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Called after super.onDestroy, undoing the registration made in onCreate.
        NetWorkUtil.getInstance().removeNetChangeListener(netWorkListener)
    }

}
