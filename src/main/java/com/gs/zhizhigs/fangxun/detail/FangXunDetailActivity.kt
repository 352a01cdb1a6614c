/*
 * Shows one record's details, fetched by the id passed in the intent, and its image list. For the
 * record's manager it also lets images be added and location points be collected. onCreate asks
 * the presenter for the record, and showDetailInfo calls initData only while status is 0. Picked
 * images go through onActivityResult, imageUpload, uploadResult and the describe dialog, then
 * submitImage, and updateImageList reloads the list. Each location callback filters the fix and
 * appends points to spBean. Once ten are pending they are sent as a batch, and locSubmitSuccess
 * removes them and persists the rest.
 */
package com.gs.zhizhigs.fangxun.detail

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.baidu.location.LocationClientOption
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.utils.DistanceUtil
import com.gs.zhizhigs.R
import com.gs.zhizhigs.base.base.BaseActivity
import com.gs.zhizhigs.base.http.Error
import com.gs.zhizhigs.base.util.SmartMediaPickerManager
import com.gs.zhizhigs.base.util.ext.log
import com.gs.zhizhigs.base.util.ext.openErrorDialog
import com.gs.zhizhigs.base.util.location.LocationService
import com.gs.zhizhigs.beans.fangxun.FangXunImageAndLocBean
import com.gs.zhizhigs.beans.fangxun.FangXunLocBean
import com.gs.zhizhigs.beans.fangxun.FangXunLocSpBean
import com.gs.zhizhigs.beans.fangxun.getFangXunLocSpBean
import com.gs.zhizhigs.beans.fangxun.GetFXInfoByIdResponseBean
import com.gs.zhizhigs.beans.fangxun.SubmitFangXunImageRequestBean
import com.gs.zhizhigs.beans.fangxun.SubmitFangXunImageResponseBean
import com.gs.zhizhigs.beans.fangxun.SubmitFangXunLocRequestBean
import com.gs.zhizhigs.component.OnToolBarBackClickListener
import com.gs.zhizhigs.data.userInfo
import com.gs.zhizhigs.fangxun.managermap.FangXunManagerMapActivity

import kotlinx.android.synthetic.main.activity_fang_xun_detail.*

class FangXunDetailActivity : BaseActivity(), FangXunDetailContract.ParentView {

    // Assigned first in onCreate; being lateinit, any earlier read of it throws.
    private lateinit var mPresenter: FangXunDetailContract.Presenter
    // Stays 0 when the extra is missing, and 0 is still passed to getInfoById.
    private var preventionId: Int = 0
    // Set only by showDetailInfo, so each read uses safe calls; point beans fall back to id 0 when
    // it is null.
    private var infoBean:GetFXInfoByIdResponseBean? = null
    private var adapter: FangXunDetailImageAdapter? = null
    private var imageList:ArrayList<FangXunImageAndLocBean> = arrayListOf()
    // Kept so updateImageList can dismiss it once the image submit succeeds.
    private var dialog:FXAddImageDialogFragment? = null
    private var locService:LocationService? = null
    private var locListener: BDAbstractLocationListener? = null
    // Pending location points, loaded per login phone and created empty when none are stored;
    // written back by update() after a sent batch and in onDestroy.
    private var spBean: FangXunLocSpBean? = null
    // The points of the batch last sent; only these are cleared when it succeeds.
    private var sentPoints: List<FangXunLocBean> = listOf()
    // Stays true until getMostAccuracyLocation returns a point; until then fixes go through that
    // stricter check instead of the distance filter.
    private var isFirstLoc = true
    // A latitude of 0.0 is read by getMostAccuracyLocation as "no fix yet".
    private var lastLatLng:LatLng = LatLng(0.0, 0.0)
    
    override fun getPresenter(): FangXunDetailContract.Presenter {
        return mPresenter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mPresenter = FangXunDetailPresenter(this)
        val extra = intent.extras
        if(extra != null){
            preventionId = extra.getInt(id_key, 0)
        }
        toolbar_fangXunDetail.setOnToolBarBackClickListener(object :  OnToolBarBackClickListener{
            override fun onClick() {
                onBackPressedSupport()
            }
        })
        // The rest of the setup waits for the record to arrive in showDetailInfo.
        mPresenter.getInfoById(preventionId)
    }

    override fun showImageList(list: ArrayList<FangXunImageAndLocBean>) {
        imageList = list
        // A new adapter is built on every call, including the reload after an image submit.
        adapter = FangXunDetailImageAdapter(imageList, this)
        fangXunDetail_image.layoutManager = LinearLayoutManager(this)
        fangXunDetail_image.adapter = adapter
    }

    override fun showDetailInfo(bean: GetFXInfoByIdResponseBean) {
        infoBean = bean
        // Any status other than 0 or 1 leaves the views unfilled and shows no message.
        when(infoBean?.status){
            0 -> {
                // 进行中
                initData()
            }
            1 -> {
                // 已结束
                showErrorDialog("防汛已关闭")
            }
        }
    }

    private fun initData() {
        mPresenter.getImageList(preventionId)
        fangXunDetail_managerMap.setOnClickListener {
            val intent = Intent(this, FangXunManagerMapActivity::class.java)
            intent.putExtra(FangXunManagerMapActivity.id_key, preventionId)
            startActivity(intent)
        }
        val currentUser = userInfo.currentUserInfo
        // If both ids are null, the Kotlin == comparison is true and the add button is shown.
        if (currentUser?.id == infoBean?.managerPeopleId){
            fangXunDetail_add.visibility = View.VISIBLE
            fangXunDetail_add.setOnClickListener {
                // The picked media come back through onActivityResult.
                SmartMediaPickerManager.openSmartPicker(this, 6)
            }
        }else{
            fangXunDetail_add.visibility = View.GONE
        }

        val info = userInfo.currentUserInfo
        if (info?.id == infoBean?.managerPeopleId){
            fangXunDetail_loc_li.visibility = View.VISIBLE
            spBean =  getFangXunLocSpBean(userInfo.currentLoginPhone)
            if (spBean == null){
                spBean = FangXunLocSpBean(userInfo.currentLoginPhone)
            }
            initListener()
            locService = LocationService.getInstance(applicationContext)
            locService?.initNotification(this)
            // The listener is registered before the options are set, but fixes only arrive after
            // the switch below starts the service.
            locService?.registerListener(locListener)
            if (locService != null) {
                val option = LocationClientOption()
                option.locationMode = LocationClientOption.LocationMode.Hight_Accuracy//可选，设置定位模式，默认高精度
                option.coorType = "bd09ll"//可选，设置返回经纬度坐标类型，默认gcj02
                option.openGps = true
                // Asks for a fix every 30000 ms; each callback adds at most one point, so a batch
                // of ten builds up over several minutes.
                option.scanSpan = 30000
                option.setIsNeedAddress(true)
                option.setIsNeedLocationDescribe(true)//可选，是否需要地址描述
                option.setIsNeedLocationPoiList(true)//可选，是否需要周边POI信息
                option.setNeedDeviceDirect(true)
                option.setNeedNewVersionRgc(true)
                locService!!.setLocationOption(option)
            }
            fangXunDetail_loc.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked){
                    locService?.start()
                }else{
                    locService?.stop()
                }
            }
        }else{
            fangXunDetail_loc_li.visibility = View.GONE
        }

        fangXunDetail_name.text = infoBean?.name
        fangXunDetail_address.text = infoBean?.address
        fangXunDetail_altitude.text = infoBean?.altitude
        fangXunDetail_waterNumber.text = infoBean?.waterNamber
        fangXunDetail_recordTime.text = infoBean?.recordTime
        fangXunDetail_manager.text = infoBean?.managerPeopleName
        fangXunDetail_phone.text = infoBean?.managerPeoplePhone

    }

    private fun initListener() {
        locListener = object : BDAbstractLocationListener() {
            override fun onReceiveLocation(loc: BDLocation?) {
                // Runs before any check on the fix, so a full batch goes out on the callback after
                // the tenth point, even when that fix is null or dropped.
                submitLocBean()
                if (loc == null){
                    return
                }
                // For location types 62 or 63 (failed fixes) it asks for an offline fix, restarts the
                // service and drops the fix.
                if (loc.locType == 62
                    || loc.locType == 63){
                    locService?.requestOffLineloc()
                    locService?.reStart()
                    return
                }
                // Fixes with a radius above 40 are dropped without moving lastLatLng.
                if (loc.radius > 40){
                    return
                }
                log("=============radius:${loc.radius}==========")
                // In first-fix mode, a point is stored only when two consecutive fixes lie within
                // 10 m of each other.
                if (isFirstLoc){
                    val newLatLng = getMostAccuracyLocation(loc)
                    newLatLng?.let {
                        isFirstLoc = false
                        lastLatLng = newLatLng
                        val bean = FangXunLocBean()
                        bean.preventionId = infoBean?.id ?: 0
                        bean.lat = newLatLng.latitude.toString()
                        bean.lon = newLatLng.longitude.toString()
                        spBean?.points?.add(bean)
                    }
                    return
                }
                val tempLatLng = LatLng(loc.latitude,loc.longitude)
                // 取超出位置10米以上的 Latlng
                if (DistanceUtil.getDistance(lastLatLng, tempLatLng) < 10){
                    return
                }
                // A fix over 1 km away is not kept, but later fixes are measured from it.
                if (DistanceUtil.getDistance(lastLatLng, tempLatLng) > 1000){
                    lastLatLng = tempLatLng
                    return
                }
                // The reference moves only to fixes that are accepted or over 1 km away, so drift
                // below 10 m never adds up to a point.
                lastLatLng = tempLatLng
                // 生成定位信息 并储存
                val bean = FangXunLocBean()
                bean.preventionId = infoBean?.id ?: 0
                bean.lat = tempLatLng.latitude.toString()
                bean.lon = tempLatLng.longitude.toString()
                spBean?.points?.add(bean)
            }
        }
    }

    /**
     * 只取精度最小的
     */
    private fun getMostAccuracyLocation(it: BDLocation): LatLng? {
        // Worked example: the first call sees latitude 0.0, stores the fix and returns null. A
        // second fix 15 m away replaces it and returns null. A third fix 5 m from the second
        // returns that third position, and the caller records it as the first point.
        val newLatLng = LatLng(it.latitude,it.longitude)
        // Only latitude is tested, so the stored reference counts as unset whenever its latitude
        // is exactly 0.0.
        if (lastLatLng.latitude == 0.0){
            lastLatLng= newLatLng
            return null
        }
        if (DistanceUtil.getDistance(lastLatLng, newLatLng) > 10){
            lastLatLng = newLatLng
            return null
        }
        lastLatLng = newLatLng
        return newLatLng
    }

    override fun uploadResult(files: ArrayList<String>?) = runOnUiThread {
        // Called on the upload's OkHttp thread, so the dialog is built on the UI thread.
        // A null or empty list shows an error and closes the screen.
        if (files != null && files.size > 0){
            // Every uploaded link is handed to the dialog, which collects a description before
            // anything is submitted.
            openImageUpdateDialog(files)
        }else{
            showErrorDialog("未获取到图片链接")
        }
    }

    private fun openImageUpdateDialog(files: ArrayList<String>) {
        dialog = FXAddImageDialogFragment.newInstance(files)
        dialog?.setOnSubmitListener { des: String ->
            val bean = SubmitFangXunImageRequestBean()
            bean.preventionId = infoBean?.id
            bean.preventionRelation = infoBean?.preventionRelation
            bean.name = infoBean?.name
            // Links are stored as one comma-joined string, e.g. ["a","b"] becomes "a,b".
            bean.preventionImg = files.joinToString(",")
            bean.preventionImgDescribe = des
            // The image name is the record id as text, or null when the record is missing.
            bean.preventionImgName = infoBean?.id?.toString()
            mPresenter.submitImage(bean)
        }
        dialog?.show(this)
    }

    override fun updateImageList(bean: SubmitFangXunImageResponseBean?) {
        if (bean != null){
            // On success the dialog is closed and the list refetched, and the refetch replaces the
            // adapter in showImageList.
            dialog?.dismiss()
            mPresenter.getImageList(preventionId)
        }else{
            // A null response means failure; the error dialog then closes the screen.
            showErrorDialog("图片上传失败")
        }
    }

    private fun submitLocBean(){
        // Ten or more pending points trigger a send; the copy keeps points added later out of this
        // request.
        if ((spBean?.points?.size ?: 0) >= 10 ){
            val temp:ArrayList<FangXunLocBean> = arrayListOf()
            spBean?.points?.forEach {
                temp.add(it)
            }
            val requestBean = SubmitFangXunLocRequestBean()
            requestBean.preventionLocations = temp
            // Remembered so locSubmitSuccess removes exactly this batch, even if points were added
            // while the request was out.
            sentPoints = temp
            mPresenter.submitLocationList(requestBean)
        }

    }

    override fun locSubmitSuccess(isSuccess: Boolean) {
        if (isSuccess){
            // Removes the sent points and persists the rest: the point kept from the fix that sent
            // the batch starts the next one.
            spBean?.points?.removeAll(sentPoints)
            spBean?.update()
        }else{
            showErrorDialog("定位上传失败")
            // Unchecking the switch fires its change listener, which stops the location service.
            fangXunDetail_loc.isChecked = false
        }
    }

    override fun showErrorDialog(msg: String) {
        val error = Error()
        error.message = msg
        // Closing any error dialog leaves the screen, so every failure path above also ends the
        // activity.
        openErrorDialog(error){
            onBackPressedSupport()
        }
    }

    override fun showLoading(msg: String) {
        showLoadingDialog(msg)
    }

    override fun hideLoading() {
        hideLoadingDialog()
    }

    override fun onDestroy() {
        log("========onDestroy==============")
        // The listener is unregistered before stopping, so a late fix can no longer add points or
        // send a batch.
        locService?.unregisterListener(locListener)
        if (locService != null && locService!!.isStarted){
            locService?.stop()
        }
        // Unsent points are persisted, so a later session with the same login phone resumes them
        // through getFangXunLocSpBean.
        spBean?.update()
        super.onDestroy()
    }

    override fun notifyNetWorkError(isOk: Boolean) {

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only a non-empty result starts an upload; a cancelled pick does nothing.
        val urls = SmartMediaPickerManager.getResultData(this,requestCode, resultCode, data)
        if (urls.size > 0){
            mPresenter.imageUpload(urls)
        }
    }

    override fun setContentViewId(): Int {
        return R.layout.activity_fang_xun_detail
    }

    companion object {
        /**
         * The same key name is read from FangXunManagerMapActivity when opening the map screen.
         */
        const val id_key = "id_key"
    }
}
