/*
 * Collects an appeal title, content, optional location, images and two switch flags, checks them,
 * and hands an Add12345RequestBean to the presenter. The presenter is created in onCreate before
 * initView, because both the image adapter and the submit handler need it. Picked images go to the
 * presenter for upload and come back through addImageData into the adapter. Map results update
 * userInfo.addA12345Bean and the address field, and addA12345Result closes the screen.
 */
package com.gs.zhizhigs.a12345.add

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gs.zhizhigs.R
import com.gs.zhizhigs.base.base.BaseActivity
import com.gs.zhizhigs.base.http.Error
import com.gs.zhizhigs.base.util.SmartMediaPickerManager
import com.gs.zhizhigs.base.util.ext.customToast
import com.gs.zhizhigs.base.util.ext.openErrorDialog
import com.gs.zhizhigs.beans.a12345.A12345ImageBean
import com.gs.zhizhigs.beans.a12345.Add12345RequestBean
import com.gs.zhizhigs.beans.takephoto.LocationBean
import com.gs.zhizhigs.component.CustomToolBar
import com.gs.zhizhigs.component.OnToolBarBackClickListener
import com.gs.zhizhigs.data.userInfo
import com.gs.zhizhigs.takephoto.add.addressmap.TakePhotoMapActivity

/**
 * Form screen for submitting an appeal. The picked address and coordinates are kept in
 * userInfo.addA12345Bean, so they survive between the map screen and submit.
 */
class A12345AddActivity : BaseActivity(), A12345AddContract.ParentView {

    /**
     * Assigned in onCreate before initView runs; reading it earlier throws because it is lateinit.
     */
    lateinit var mPresenter: A12345AddContract.Presenter
    private var adapter_image: A12345AddImageAdapter? = null

    override fun getPresenter(): A12345AddContract.Presenter {
        return mPresenter
    }

    override fun setContentViewId(): Int {
        return R.layout.activity_a12345_add
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mPresenter = A12345AddPresenter(this)

        initView()
    }

    /**
     * 视图
     */
    private fun initView() {
        findViewById<CustomToolBar>(R.id.toolbar_a12345Add).setOnToolBarBackClickListener(object : OnToolBarBackClickListener{
            override fun onClick() {
                onBackPressedSupport()
            }
        })

        // Restores the address and image list left in userInfo; with no saved bean the grid shows
        // only the add tile and the address field is empty.
        var addA12345Bean = userInfo.addA12345Bean

        //image
        var list = addA12345Bean?.imageList ?: arrayListOf()
        adapter_image = A12345AddImageAdapter(list, this, mPresenter)
        findViewById<RecyclerView>(R.id.a12345Add_image).layoutManager = GridLayoutManager(this, 4)
        findViewById<RecyclerView>(R.id.a12345Add_image).adapter = adapter_image

        findViewById<EditText>(R.id.a12345Add_loc).setText(addA12345Bean?.address ?: "")

        findViewById<EditText>(R.id.a12345Add_loc).setOnClickListener {
            // loc_requestCode is matched in onActivityResult to tell a map result apart from a
            // media-picker result.
            startActivityForResult(Intent(this, TakePhotoMapActivity::class.java), TakePhotoMapActivity.loc_requestCode)
        }

        findViewById<Button>(R.id.a12345Add_submit).setOnClickListener {
            var title = findViewById<EditText>(R.id.a12345Add_title).text.toString()
            // Title and content are required; a blank value shows a toast and stops the submit
            // before any request is built.
            if (title.isNullOrBlank()) {
                customToast("请写下您的诉求标题")
                return@setOnClickListener
            }

            var content = findViewById<EditText>(R.id.a12345Add_content).text.toString()
            if (content.isNullOrBlank()) {
                customToast("请写下您的诉求内容")
                return@setOnClickListener
            }

            // Images are read from userInfo.addA12345Bean rather than from the adapter's list, so
            // a tile in the grid is only sent if that bean's imageList holds it.
            var addA12345Bean = userInfo.addA12345Bean
            //image
            var list = addA12345Bean?.imageList ?: arrayListOf()

            var loc = findViewById<EditText>(R.id.a12345Add_loc).text.toString()

            var bean = Add12345RequestBean()
            bean.userID = userInfo.currentUserInfo?.id
            bean.userName = userInfo.currentUserInfo?.userName
            bean.title = title
            bean.appealContent = content

            // Joins the entries with commas and no trailing separator, so [a, b, c] becomes
            // "a,b,c"; an empty list leaves appealImg unset.
            if (list.size > 0) {
                val stringBuilder = StringBuilder()
                for ((index, item) in list.withIndex()) {
                    stringBuilder.append(item)
                    if (index != list.size - 1) {//判断是否是最后一个数据
                        stringBuilder.append(",")
                    }
                }
                bean.appealImg = stringBuilder.toString()
            }

            // The address text is always sent, but coordinates are attached only when it is
            // non-blank; they come from the bean the last map result filled in.
            bean.appealAddress = loc
            if (!loc.isNullOrBlank()) {
                bean.lat = userInfo.addA12345Bean?.lat
                bean.lon = userInfo.addA12345Bean?.lng
            }

            var isOpen_res = findViewById<SwitchCompat>(R.id.a12345Add_isOpen).isChecked
            // The mapping is the reverse of the boolean: checked sends 0 and unchecked sends 1,
            // and the anonymous flag below follows the same rule.
            bean.open = if (isOpen_res) 0 else 1

            var is_niming = findViewById<SwitchCompat>(R.id.a12345Add_isNiMing).isChecked
            bean.anonymous = if (is_niming) 0 else 1

            mPresenter.addA12345(bean)
        }
    }

    override fun addImageData(imageList: ArrayList<String>) {
        // Each URL is posted to the UI thread separately, so this may be called from a background
        // thread; each post inserts one tile before the add tile.
        imageList.forEach { url ->
            runOnUiThread {
                adapter_image?.addData(url)
            }
        }
    }

    override fun addA12345Result() {
        customToast("发布成功")
        finish()
    }

    override fun errorDialog(msg: String?) {
        // A blank message passes null to openErrorDialog instead of an Error with an empty
        // message.
        var error: Error? = null
        if (!msg.isNullOrBlank()) {
            error = Error()
            error.message = msg
        }
        openErrorDialog(error)
    }

    override fun showLoading(msg: String) {
        showLoadingDialog(msg)
    }

    override fun hideLoading() {
        hideLoadingDialog()
    }

    override fun notifyNetWorkError(isOK: Boolean) {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Map results return early whatever the result code, so a cancelled map screen never
        // reaches the media picker handling below.
        if (requestCode == TakePhotoMapActivity.loc_requestCode) {//地图定位返回监听
            when (resultCode) {
                RESULT_OK -> {
                    data?.extras?.apply {
                        // Expects a LocationBean under address_key. A missing extra or another type
                        // makes this cast throw.
                        var bean = this.getParcelable<Parcelable>(TakePhotoMapActivity.address_key) as LocationBean
                        var addA12345Bean = userInfo.addA12345Bean
                        if (addA12345Bean == null) addA12345Bean = A12345ImageBean()

                        // The stored address is the place's address with its name appended, and
                        // both coordinates are stored as strings.
                        addA12345Bean.address = bean.address + bean.name
                        addA12345Bean.lat = bean.location?.latitude.toString()
                        addA12345Bean.lng = bean.location?.longitude.toString()

                        userInfo.addA12345Bean = addA12345Bean

                        findViewById<EditText>(R.id.a12345Add_loc).setText(addA12345Bean.address)
                    }
                }
            }
            return
        }

        // Any other request code goes to the media picker, and a non-empty list of picked files is
        // handed to the presenter for upload.
        val filesData = SmartMediaPickerManager.getResultData(this, requestCode, resultCode, data)
        if (filesData.isNotEmpty()) {
            mPresenter.uploadImageList(filesData)
        }
    }
}
