/*
 * Builds a new post from typed content, chosen images and a location, and hands the finished
 * request to the presenter. The draft lives in userInfo.addTakePhotoBean: onCreate may seed its
 * address and coordinates from intent extras, initView reads it to fill the image grid and address
 * field, the map result overwrites its location, and submit reads its image list and coordinates.
 * Picked images return through onActivityResult, go to the presenter's uploadImageList, and
 * addImageData appends paths to the grid. Because onCreate writes the draft before initView reads
 * it, the two calls must stay in that order.
 */
package com.gs.zhizhigs.takephoto.add

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.widget.Button
import android.widget.EditText
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gs.zhizhigs.R
import com.gs.zhizhigs.base.base.BaseActivity
import com.gs.zhizhigs.base.http.Error
import com.gs.zhizhigs.base.util.SmartMediaPickerManager
import com.gs.zhizhigs.base.util.ext.customToast
import com.gs.zhizhigs.base.util.ext.openErrorDialog
import com.gs.zhizhigs.beans.takephoto.AddTakePhotoRequestBean
import com.gs.zhizhigs.beans.takephoto.LocationBean
import com.gs.zhizhigs.beans.takephoto.TakePhotoImageBean
import com.gs.zhizhigs.component.CustomToolBar
import com.gs.zhizhigs.component.OnToolBarBackClickListener
import com.gs.zhizhigs.data.userInfo
import com.gs.zhizhigs.takephoto.add.addressmap.TakePhotoMapActivity

/**
 * 发布随手拍
 */
class TakePhotoAddActivity : BaseActivity(), TakePhotoAddContract.ParentView {
    override fun notifyNetWorkError(isOk: Boolean) {

    }

    /**
     * Assigned in onCreate before initView, so reading it earlier, through getPresenter for
     * instance, throws UninitializedPropertyAccessException.
     */
    lateinit var mPresenter: TakePhotoAddContract.Presenter
    /**
     * Stays null until initView runs; addImageData uses a safe call, so paths that arrive before
     * then are dropped.
     */
    private var adapter_image: TakePhotoAddImageAdapter? = null

    /**
     * Extra keys that a caller puts into the starting intent; onCreate reads them, and a missing
     * key leaves its default value in place.
     */
    companion object {
        const val from_key: String = "from_key"
        const val lianXunId_key: String = "lianXunId_key"
        const val lianXunAddress_key: String = "lianXunAddress_key"
        const val lianXunLat_key: String = "lianXunLat_key"
        const val lianXunLon_key: String = "lianXunLon_key"
    }

    private var isFromLianXun: Boolean = false  //随手拍由巡更而来
    private var lianXunId: Int = 0  //所属巡更id

    private var lianXunAddress: String = ""  //巡更定位地址
    private var lianXunLat: String = ""  //巡更定位纬度
    private var lianXunLon: String = ""  //巡更定位经度

    override fun getPresenter(): TakePhotoAddContract.Presenter {
        return mPresenter
    }

    override fun setContentViewId(): Int {
        return R.layout.activity_take_photo_add
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mPresenter = TakePhotoAddPresenter(this)

        // Without extras, all five fields keep their defaults, and the stored draft is left
        // untouched.
        intent.extras?.let {
            isFromLianXun = it.getBoolean(from_key, false)
            lianXunId = it.getInt(lianXunId_key, 0)

            lianXunAddress = it.getString(lianXunAddress_key, "")
            lianXunLat = it.getString(lianXunLat_key, "")
            lianXunLon = it.getString(lianXunLon_key, "")

            // The draft is rewritten only when the address is non-blank. Coordinates are copied
            // only when they are non-blank and not "0.0", so a lat of "0.0" keeps whatever lat the
            // draft already held.
            if (lianXunAddress.isNotBlank()) {
                //这里需要增加保存一份到本地
                val tempTakePhotoAddBean = userInfo.addTakePhotoBean
                        ?: TakePhotoImageBean()
                tempTakePhotoAddBean.address = lianXunAddress
                if (lianXunLat.isNotBlank() && lianXunLat != "0.0") {
                    tempTakePhotoAddBean.lat = lianXunLat
                }
                if (lianXunLon.isNotBlank() && lianXunLon != "0.0") {
                    tempTakePhotoAddBean.lng = lianXunLon
                }
                // Written back so initView and submit read the same draft, even when a fresh bean
                // was created above.
                userInfo.addTakePhotoBean = tempTakePhotoAddBean
            }
        }

        initView()
    }

    private fun initView() {
        findViewById<CustomToolBar>(R.id.toolbar_takePhotoAdd).setOnToolBarBackClickListener(object : OnToolBarBackClickListener {
            override fun onClick() {
                onBackPressedSupport()
            }
        })

        //历史添加的随手拍
        val addTakePhotoBean = userInfo.addTakePhotoBean
        //历史添加的图片
        val historyImgList = userInfo.addTakePhotoBean?.imageList ?: arrayListOf()
        //展示已经选择的图片
        adapter_image = TakePhotoAddImageAdapter(historyImgList, this, mPresenter)
        // Shows the images as a four-column grid.
        findViewById<RecyclerView>(R.id.takePhotoAdd_image).layoutManager = GridLayoutManager(this, 4)
        findViewById<RecyclerView>(R.id.takePhotoAdd_image).adapter = adapter_image

        //定位地址
        val address = addTakePhotoBean?.address ?: ""
        // Prefilled from the draft's address, or left empty when there is no draft.
        findViewById<EditText>(R.id.takePhotoAdd_loc).setText(address)

        findViewById<EditText>(R.id.takePhotoAdd_loc).setOnClickListener {
            // loc_requestCode is matched in onActivityResult; any other code is treated as a
            // media picker result.
            startActivityForResult(Intent(this, TakePhotoMapActivity::class.java), TakePhotoMapActivity.loc_requestCode)
        }

        // Checks run in order: content, then images, then address. The first one that fails shows
        // a toast and returns, so no request is sent.
        findViewById<Button>(R.id.takePhotoAdd_submit).setOnClickListener {
            //随手拍内容
            val content = findViewById<EditText>(R.id.takePhotoAdd_content).text.toString()
            if (content.isNullOrBlank()) {
                customToast("请写下您发现的事")
                return@setOnClickListener
            }

            //图片
            val addTakePhotoBean = userInfo.addTakePhotoBean
            // The images come from the stored draft, not from the adapter's own list.
            val imageList = addTakePhotoBean?.imageList ?: arrayListOf()
            if (imageList.isNullOrEmpty()) {
                customToast("请上传您拍的照片")
                return@setOnClickListener
            }

            //地址
            val address = findViewById<EditText>(R.id.takePhotoAdd_loc).text.toString()
            if (address.isNullOrBlank()) {
                customToast("请选择您发现的地点")
                return@setOnClickListener
            }

            val params = AddTakePhotoRequestBean()
            params.userID = userInfo.currentUserInfo?.id
            params.userName = userInfo.currentUserInfo?.userName
            params.filmingContent = content


            /**
             * 封面(photoUrl)取第一张照片，filmingImg 为所有照片以逗号拼接
             *
             *      图片格式 photoUrl = 1,  filmingImg = 1,2,3
             *
             */
            if (imageList.size > 0) {
                params.photoUrl = imageList[0]
                val imageBuilder = java.lang.StringBuilder()
                for ((index, item) in imageList.withIndex()) {
                    imageBuilder.append(item)
                    if (index != imageList.size - 1) {
                        imageBuilder.append(",")
                    }
                }
                params.filmingImg = imageBuilder.toString()
            }

            params.filmingAddress = address
            // Either value can be null when no location was seeded or picked.
            params.lat = userInfo.addTakePhotoBean?.lat
            params.lon = userInfo.addTakePhotoBean?.lng

            //由巡更页面而来，需要设置巡更id
            if (isFromLianXun){
                params.patrolId = lianXunId
            }

            mPresenter.addTakePhoto(params)
        }
    }

    /**
     * Each path is posted to the UI thread on its own, so this may be called from a background
     * thread.
     */
    override fun addImageData(imageList: ArrayList<String>) {
        for (item in imageList) {
            runOnUiThread {
                adapter_image?.addData(item)
            }
        }
    }

    override fun addTakePhotoResult() {
        customToast("发布成功")
        // Closes the screen once the post has been accepted.
        finish()
    }

    override fun errorDialog(msg: String?) {
        // A blank message passes null to openErrorDialog; any other message is wrapped in an
        // Error.
        openErrorDialog(if (msg.isNullOrBlank()) null else Error().apply { message = msg })
    }

    override fun showLoading(msg: String) {
        showLoadingDialog(msg)
    }

    override fun hideLoading() {
        hideLoadingDialog()
    }

    /**
     * The request code separates map results from picker results.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        //地址
        if (requestCode == TakePhotoMapActivity.loc_requestCode) {
            // A cancelled map result changes nothing, but the method still returns before the
            // picker handling.
            if (resultCode == Activity.RESULT_OK) {
                data?.extras?.let {
                    // The map screen returns a LocationBean under address_key.
                    val locationBean = it.getParcelable<Parcelable>(TakePhotoMapActivity.address_key) as LocationBean
                    val takePhotoAddBean = userInfo.addTakePhotoBean ?: TakePhotoImageBean()
                    // The two strings are joined with no separator, so "X Road" and "Y Park"
                    // become "X RoadY Park".
                    takePhotoAddBean.address = locationBean.address + locationBean.name
                    takePhotoAddBean.lat = locationBean.location?.latitude.toString()
                    takePhotoAddBean.lng = locationBean.location?.longitude.toString()
                    userInfo.addTakePhotoBean = takePhotoAddBean

                    findViewById<EditText>(R.id.takePhotoAdd_loc).setText(takePhotoAddBean.address)
                }
            }
            return
        }

        //添加照片
        val smartResultPathList = SmartMediaPickerManager.getResultData(this, requestCode, resultCode, data)
        if (smartResultPathList.size > 0) {
            mPresenter.uploadImageList(smartResultPathList)
        }
    }
}
