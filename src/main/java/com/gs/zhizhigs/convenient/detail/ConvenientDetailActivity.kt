/*
 * Shows one ConvenientBean read from the intent extras: its title, a grid of images and a list of
 * files, each split from a comma-separated field, plus a collect / collected pair of buttons. The
 * presenter must exist before the collection query runs, and extras must be read before initView,
 * which reads the bean. Presenter results come back through the three *Result methods. These swap
 * which of the two buttons is visible and keep collectionId, which the delete click needs.
 */
package com.gs.zhizhigs.convenient.detail

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.gs.zhizhigs.R
import com.gs.zhizhigs.base.base.BaseActivity
import com.gs.zhizhigs.base.util.ext.statusBarHeight
import com.gs.zhizhigs.beans.home.ConvenientBean
import com.gs.zhizhigs.beans.home.CreateMyCollectionRequestBean
import com.gs.zhizhigs.beans.home.CreateMyCollectionResponseBean
import com.gs.zhizhigs.beans.home.DeleteMyCollectionRequestBean
import com.gs.zhizhigs.beans.home.IsMyCollectionConRequestBean
import com.gs.zhizhigs.beans.home.IsMyCollectionConResponseBean
import com.gs.zhizhigs.data.userInfo
import com.gs.zhizhigs.filereader.FileReaderActivity
import com.gs.zhizhigs.oa.file.OAMarkFileAdapter

import kotlinx.android.synthetic.main.activity_convenient_detail.*

import org.jetbrains.anko.startActivity

class ConvenientDetailActivity : BaseActivity(), ConvenientDetailContract.ParentView {
    /**
     * Assigned in onCreate before any request is sent, so getPresenter called earlier would throw.
     */
    lateinit var mPresenter: ConvenientDetailContract.Presenter
    override fun getPresenter(): ConvenientDetailContract.Presenter {
        return mPresenter
    }
    override fun setContentViewId(): Int {
        return R.layout.activity_convenient_detail
    }
    override fun notifyNetWorkError(isOk: Boolean) {
    }
    override fun showLoading(msg: String) {
        showLoadingDialog(msg)
    }
    override fun hideLoading() {
        hideLoadingDialog()
    }

    /**
     * When true, no query is sent and the collected button shows at once.
     */
    private var isFromCollection = false
    private var bean : ConvenientBean? = null
    /**
     * Zero means no known collection record, and the delete click then does nothing.
     */
    private var collectionId = 0

    /**
     * Extra keys that callers must use when starting this activity.
     */
    companion object {
        const val from_key = "IsFromCollection"
        const val convenient_key = "ConvenientBean"
        const val collectionId_key = "collectionId"
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setDarkMode()

        // Pads the toolbar by the status bar height so its content sits below the status bar.
        this.statusBarHeight.let{
            convenient_toolbar.setPadding(0, it, 0, 0)
        }

        mPresenter = ConvenientDetailPresenter(this)

        // With no extras the defaults stay: not from a collection, a null bean and id 0.
        intent?.extras?.let{
            isFromCollection = it.getBoolean(from_key, false)
            // Cast to a nullable type, so a missing extra gives a null bean rather than a cast
            // failure.
            bean = it.getSerializable(convenient_key) as ConvenientBean?
            collectionId = it.getInt(collectionId_key, 0)
        }


        // On this path the collected state and collectionId come only from the extras, without
        // asking the presenter.
        if(isFromCollection){
            convenientDetail_shouChang.visibility = View.GONE
            convenientDetail_yiShouChang.visibility = View.VISIBLE
        }else{
            bean?.let{bean->
                // only ask for the collection state when both ids are known
                val uid = userInfo.currentUserInfo?.id ?: 0
                if(uid != 0){
                    val serviceId = bean.id ?: 0
                    if(serviceId != 0){
                        IsMyCollectionConRequestBean().apply {
                            this.userId = uid
                            this.easyServiceId = serviceId
                        }.let{request->
                            mPresenter.isMyCollectionCon(request)
                        }
                    }
                }

            }
        }

        initView()
    }

    private var adapter:ConDetailImageAdapter? = null
    private var imageList = ArrayList<String>()

    private fun initView() {
        convenientDetail_back.setOnClickListener { onBackPressedSupport() }

        convenientDetail_toolTitle.text = "便民服务"
        convenientDetail_title.text = bean?.guideName
        (bean?.guideImg ?: "").let{
            if(it.isBlank()){
                // A blank field replaces the list with an empty one before the adapter is built,
                // so the grid shows nothing.
                imageList = arrayListOf()
            }else{
                imageList.clear()
                it.split(",").forEach{item->
                    imageList.add(item)
                }
            }
        }
        adapter = ConDetailImageAdapter(imageList, this@ConvenientDetailActivity)


        // Four tiles per row.
        convenientDetail_img.layoutManager = GridLayoutManager(this, 4)
        convenientDetail_img.adapter = adapter



        // A blank field gives an empty list. Otherwise it is split on commas the same way as the
        // images.
        val fileList = (bean?.guideFile ?: "").let{
            if(it.isBlank()) listOf()
            else it.split(",")
        }
        OAMarkFileAdapter(fileList, object : com.gs.zhizhigs.component.IViewItemClickListener {
            override fun onItemClick(position: Int, bean: Any) {
                // The file list holds only strings, so the item can be cast back to its URL.
                val fileUrl = bean as String
                startActivity<FileReaderActivity>(FileReaderActivity.KEY_FILEURL to fileUrl)
            }

        }).let{adapter->
            convenientDetail_file.layoutManager = LinearLayoutManager(this)
            convenientDetail_file.adapter = adapter
        }


        // Does nothing when the user id or the service id is missing (zero). Otherwise it copies
        // the bean's fields into the request, with null fields sent as empty strings.
        convenientDetail_shouChang.setOnClickListener{

            val uid = userInfo.currentUserInfo?.id ?: 0
            if(uid == 0) return@setOnClickListener
            val serviceId = bean?.id ?: 0
            if(serviceId == 0) return@setOnClickListener

            CreateMyCollectionRequestBean().apply {
                this.userID = uid
                this.easyServiceID = serviceId
                this.easyserviceTypeName  = bean?.easyserviceTypeName ?: ""
                this.guideContent = bean?.guideContent ?: ""
                this.guideFile = bean?.guideFile ?: ""
                this.guideImg = bean?.guideImg ?: ""
                this.guideName = bean?.guideName ?: ""
            }.let{request->
                mPresenter.createMyCollection(request)
            }

        }

        convenientDetail_yiShouChang.setOnClickListener{
            // Deleting needs the record id from the extras or from a query or create result.
            if(collectionId == 0)return@setOnClickListener
            DeleteMyCollectionRequestBean().apply {
                id = collectionId
            }.let{request->
                mPresenter.deleteMyCollection(request)
            }

        }

    }

    /**
     * A null response means not collected. Otherwise the record id is kept, and a null id becomes
     * 0, so delete would then do nothing.
     */
    override fun isMyCollectionConResult(bean: IsMyCollectionConResponseBean?) {
        if(bean == null){
            convenientDetail_shouChang.visibility = View.VISIBLE
            convenientDetail_yiShouChang.visibility = View.GONE
        }else{
            collectionId = bean.id ?: 0
            convenientDetail_shouChang.visibility = View.GONE
            convenientDetail_yiShouChang.visibility = View.VISIBLE
        }
    }

    override fun createMyCollectionResult(bean: CreateMyCollectionResponseBean?) {
        // A null response leaves both buttons unchanged.
        bean?.let{bean->
            collectionId = bean.id ?: 0
            convenientDetail_shouChang.visibility = View.GONE
            convenientDetail_yiShouChang.visibility = View.VISIBLE
        }

    }

    override fun deleteMyCollectionResult(isSuccess: Boolean) {
        // On failure, collectionId and the buttons stay as they were.
        if(isSuccess){
            collectionId = 0
            convenientDetail_shouChang.visibility = View.VISIBLE
            convenientDetail_yiShouChang.visibility = View.GONE
        }
    }


}
