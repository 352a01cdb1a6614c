/*
 * Shows one photo record handed in through the launching intent. onCreate builds the presenter,
 * reads a TakePhotoBean parcel stored under TakePhoto_Key, then calls initView. initView fills the
 * text views from that bean and turns its comma-joined image field into a list of URLs for
 * TakePhotoDetailImageAdapter. The bean must be read before initView runs, since every view reads
 * from it.
 */
package com.gs.zhizhigs.takephoto.detail

import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager

import com.gs.zhizhigs.R
import com.gs.zhizhigs.base.base.BaseActivity
import com.gs.zhizhigs.beans.home.TakePhotoBean
import com.gs.zhizhigs.component.OnToolBarBackClickListener

import kotlinx.android.synthetic.main.activity_take_photo_detail.*

class TakePhotoDetailActivity : BaseActivity(), TakePhotoDetailContract.ParentView {

    companion object {
        /**
         * Launchers must store the parcel under this extras key, or bean stays null.
         */
        const val TakePhoto_Key = "TakePhotoBean"
    }

    lateinit var mPresenter: TakePhotoDetailContract.Presenter
    override fun getPresenter(): TakePhotoDetailContract.Presenter = mPresenter
    private var bean: TakePhotoBean? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mPresenter = TakePhotoDetailPresenter(this)

        // With no extras, bean stays null, so the content, address and time views are set to null
        // and the image list stays empty.
        intent?.extras?.let { bundle ->
            bean = bundle.getParcelable(TakePhoto_Key)
        }
        initView()
    }
    private lateinit var adapter: TakePhotoDetailImageAdapter

    private var imageList = arrayListOf<String>()
    private fun initView(){

        toolbar_takePhotoDetail.setOnToolBarBackClickListener(object :
            OnToolBarBackClickListener {
            override fun onClick() {
                onBackPressedSupport()
            }
        })

        takePhotoDetail_content.text = bean?.filmingContent
        takePhotoDetail_userName.text = "发布人：${bean?.userName}"
        takePhotoDetail_loc.text = bean?.filmingAddress
        takePhotoDetail_time.text = bean?.createTime

        // image URLs are stored as one comma-separated string
        val urls = bean?.filmingImg ?: ""
        if (urls.isBlank()) {
            imageList = arrayListOf<String>()
        } else {
            imageList.clear()
            // For example, "a.jpg,b.jpg" yields two URLs, while a trailing comma adds an empty
            // entry.
            val split = urls.split(",")
            split.forEach {
                imageList.add(it)
            }
        }
        adapter = TakePhotoDetailImageAdapter(
            imageList,
            this
        )
        // Images stack vertically, one per row.
        takePhotoDetail_image.layoutManager =
            LinearLayoutManager(this)
        takePhotoDetail_image.adapter = adapter
    }

    override fun setContentViewId(): Int {
        return R.layout.activity_take_photo_detail
    }

    override fun showLoading(msg: String) {
        showLoadingDialog(msg)
    }

    override fun hideLoading() {
        hideLoadingDialog()
    }

    override fun notifyNetWorkError(isOk: Boolean) {

    }
}
