/*
 * Runs one patrol task on a Baidu map. It filters location fixes, records them into the track list
 * of the task's current segment and redraws that track. When a segment ends, it uploads the track,
 * and after the final segment it also sends the task report. Persisted state lives in spBean,
 * keyed by task id: onCreate loads or creates it, location callbacks append to it, startTask and
 * doReport advance it, and onDestroy writes it back unless taskEditSubmitSuccess has deleted it.
 * Control runs from the detail dialog to startTask or doReport, then through the presenter's
 * polyLineSubmit into polyLineSubmitSuccess, and from there through taskEditSubmit into
 * taskEditSubmitSuccess.
 */
package com.gs.zhizhigs.lianxun.detail.my

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.baidu.location.LocationClientOption
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BaiduMapOptions
import com.baidu.mapapi.map.BitmapDescriptor
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MapView
import com.baidu.mapapi.map.Marker
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.map.MyLocationConfiguration
import com.baidu.mapapi.map.MyLocationData
import com.baidu.mapapi.map.OverlayOptions
import com.baidu.mapapi.map.Polyline
import com.baidu.mapapi.map.PolylineOptions
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.utils.DistanceUtil
import com.gs.zhizhigs.MainApplication
import com.gs.zhizhigs.R
import com.gs.zhizhigs.gsDBManager
import com.gs.zhizhigs.base.base.BaseActivity
import com.gs.zhizhigs.base.ui.activity.ActivityBridger
import com.gs.zhizhigs.base.ui.widget.CustomDialog
import com.gs.zhizhigs.base.util.AppStatusHelper
import com.gs.zhizhigs.base.util.GeneralUtils.dateTime
import com.gs.zhizhigs.base.util.ext.customToast
import com.gs.zhizhigs.base.util.ext.log
import com.gs.zhizhigs.base.util.ext.openErrorDialog
import com.gs.zhizhigs.base.util.location.LocationService
import com.gs.zhizhigs.beans.lianxun.LianXunMyDetailSpBean
import com.gs.zhizhigs.beans.lianxun.LianXunTaskBean
import com.gs.zhizhigs.beans.lianxun.LianXunTaskStatus
import com.gs.zhizhigs.beans.lianxun.LianXunTaskType
import com.gs.zhizhigs.beans.lianxun.LocPointBean
import com.gs.zhizhigs.beans.lianxun.PointsType
import com.gs.zhizhigs.beans.lianxun.PolyLinePointBean
import com.gs.zhizhigs.beans.lianxun.SubmitPolyLineRequestBean
import com.gs.zhizhigs.beans.lianxun.getLianXunMyDetailBean
import com.gs.zhizhigs.component.OnToolBarBackClickListener
import com.gs.zhizhigs.data.userInfo
import com.gs.zhizhigs.lianxun.LianXunActivity
import com.gs.zhizhigs.lianxun.LianXunTaskListFragment
import com.gs.zhizhigs.lianxun.report.LianXunReportActivity
import com.gs.zhizhigs.takephoto.add.TakePhotoAddActivity
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_lian_xun_my_detail.*
import java.util.Date

/**
 * Serves as the presenter's view, receiving loading, error and submit callbacks, and as the
 * orientation sensor listener that turns the location marker.
 */
class LianXunMyDetailActivity : BaseActivity(), LianXunMyDetailContract.ParentView, SensorEventListener {

    //是否清除scharedPreference的配置
    private var isClearSPBean = false

    //非正常终止时重新开始定位服务开关
    private var isReStartLoc = false

    override fun setContentViewId(): Int {
        return R.layout.activity_lian_xun_my_detail
    }
    /**
     * mPresenter is lateinit and is assigned first in onCreate, so this must not be called before
     * onCreate runs.
     */
    override fun getPresenter(): LianXunMyDetailContract.Presenter = mPresenter
    override fun showLoading(msg:String) {
        showLoadingDialog(msg)
    }
    override fun hideLoading() {
        hideLoadingDialog()
    }
    override fun notifyNetWorkError(isOk: Boolean) {}
    /**
     * Wraps the plain message in the HTTP error type because openErrorDialog takes that type.
     */
    override fun showErrorDialog(msg: String) {
        val error = com.gs.zhizhigs.base.http.Error()
        error.message = msg
        openErrorDialog(error)
    }

    //传递数据用
    private var task:LianXunTaskBean? = null
    //scharedPreference信息
    private var spBean:LianXunMyDetailSpBean? = null

    /**
     * Obtained in onCreate. The orientation listener is registered in onResume and removed in
     * onStop, so headings arrive only between those two.
     */
    private var mSensorManager: SensorManager? = null
    lateinit var map: BaiduMap
    lateinit var mapView: MapView
    private var locMarker: Marker? = null

    /**
     * Holds the single track overlay. addPolyLine removes it before drawing a new one, and ending
     * a segment or submitting the task removes it and sets it to null.
     */
    private var polyLine: Polyline? = null

    /**
     * Last accepted fix, written only by locateAndZoom. The take-photo button sends these values
     * as the photo's place, and onSensorChanged reuses them to redraw the marker with a new
     * heading. Before any accepted fix they are 0 and an empty address.
     */
    private var mCurrentLat: Double = 0.toDouble()
    private var mCurrentLon: Double = 0.toDouble()
    private var mCurrentAddress: String = ""
    private var mCurrentDirection: Float = 0.toFloat()
    private var mCurrentRadius: Float = 0.toFloat()
    private var isFirstLoc = true
    private var mCurrentZoom = 18f  //当前缩放级别

    /**
     * Marker icons for patrol-point mode. They are recycled in onDestroy after map.clear(), so no
     * marker may be added after that.
     */
    private val startPoint: BitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.icon_start)
    private val endPoint: BitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.icon_end)
    private val passagePoint: BitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.icon_passage)

    /**
     * Comes from LocationService.getInstance. It is stopped when a SHANG or TYPE_5 XIA segment
     * ends, after a successful task submit, and in onDestroy if it is still started.
     */
    internal var locService: LocationService? = null
    /**
     * Built in initListener, which onCreate runs before registerListener; reversing that order
     * would register null.
     */
    private var locListener: BDAbstractLocationListener? = null

    /**
     * Anchor for the distance filters. (0,0) means no fix yet, and getMostAccuracyLocation tests
     * only latitude == 0.0 for that. It is not reset when a segment ends, so the next segment's
     * first fix is measured against the previous segment's last point.
     */
    private var lastLatLng = LatLng(0.0, 0.0)
    /**
     * Last status built by animateMapStatus or setMapStatus.
     */
    private var mapStatus: MapStatus? = null

    private lateinit var mPresenter: LianXunMyDetailContract.Presenter

    /**
     * Previous azimuth in degrees from the orientation sensor; each new reading is compared
     * against it.
     */
    private var lastX: Float = 0.toFloat()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mPresenter = LianXunMyDetailPresenter(this)

        // A missing extra leaves task null. Then spBean also stays null, and every spBean?. step
        // below, including the status check, point recording and reporting, does nothing.
        task = intent.extras?.getSerializable(LianXunTaskListFragment.TASKBEAN_KEY) as LianXunTaskBean?
        task?.id?.let {
            // Restores the saved state for this task id. When none exists, a fresh bean is made
            // with the task's patrolMode, using 1 when that is absent.
            var spBeanTemp = getLianXunMyDetailBean(it)
            if(spBeanTemp == null) {
                spBeanTemp = LianXunMyDetailSpBean(it, task?.patrolMode ?: 1)
            }
            spBean = spBeanTemp
        }


        //注册传感器
        mSensorManager = this.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        //初始化监听
        initListener()
        //初始化地图
        initMap()
        //获取定位服务
        locService = LocationService.getInstance(this.applicationContext)

        locService?.initNotification(this)
        //注册监听
        locService?.registerListener(locListener)
        // High-accuracy mode with GPS, bd09ll coordinates and a scan span of 1000 ms, so fixes
        // arrive about once a second and each one passes through the filters in locListener.
        // Address output is requested so locateAndZoom can read addrStr.
        locService?.setLocationOption(LocationClientOption().apply {
            setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy)
            coorType = "bd09ll"
            openGps = true
            scanSpan = 1000
            setIsNeedAddress(true)
            setIsNeedLocationDescribe(true)
            setIsNeedLocationPoiList(true)
            setNeedDeviceDirect(true)
            setNeedNewVersionRgc(true)
        })

        // Markers depend only on task, not on spBean, and need the map that initMap created above.
        if(task?.patrolMode == 2) {
            //如果巡逻点模式，需要打标点
            setMarkers()
        }
        //初始化view
        initView()


        // A restored bean with DOING status means the task was interrupted. Tracking resumes only
        // after the user confirms, and isFirstLoc is still true, so the first fixes go through
        // getMostAccuracyLocation again.
        if(spBean?.taskStatus == LianXunTaskStatus.TASKSTATUS_DOING.value) {
            //接下来执行进行中状态
            val dialog = CustomDialog()
            dialog.setTitle("提示")
            dialog.setDialogContent("检测到有任务正在进行中，接下来会进行数据恢复")
            dialog.setConfirmText("确定")
            dialog.onConfirm {
                locService?.let {
                    it.start()
                }
            }
            dialog.show(this)
        }

        //监听应用前后台状态
        MainApplication.instance.appStatus.setListener(object : AppStatusHelper.OnAppStatusListener {
            override fun onFront() {
                locService?.let {
                    if(it.isStarted && it.locForeground) {
                        //服务已开启，且后台定位开关打开的情况下
                        locService?.stopLocForeground()
                    }
                }
            }

            override fun onBack() {
                locService?.let {
                    if(it.isStarted) {
                        //服务已开启
                        locService?.startLocForeground()
                    }
                }
            }
        })
    }

    private fun initView() {
        toolbar_myDetail.setOnToolBarBackClickListener(object : OnToolBarBackClickListener {
            override fun onClick() {
                onBackPressedSupport()
            }
        })
        myDetail_detail.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Without a task the button does nothing. The button is hidden while the dialog is
                // open and shown again from the completed-or-cancel callback.
                task?.let {
                    myDetail_detail.visibility = View.GONE
                    val fragment = MyDetailDialogFragment.newInstance(it, spBean?.currentTask, spBean?.taskStatus)
                    fragment.setOnCompletedOrCancelListener {
                        myDetail_detail.visibility = View.VISIBLE
                    }
                    fragment.setOnStartTaskListener {
                        if (spBean?.taskStatus == LianXunTaskStatus.TASKSTATUS_DEFAULT.value) {
                            //任务未开始时才执行startTask
                            startTask()
                        }
                    }
                    fragment.setOnEndTaskListener {
                        if (spBean?.taskStatus == LianXunTaskStatus.TASKSTATUS_DOING.value) {
                            //任务开始时才能执行执行任务
                            doReport()
                        }
                    }
                    fragment.show(this@LianXunMyDetailActivity)
                }
            }
        })
        myDetail_takePhoto.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Tells onResume to check the location service when this screen returns from the
                // photo screen.
                isReStartLoc = true
                val takePhotoIntent = Intent(this@LianXunMyDetailActivity, TakePhotoAddActivity::class.java)
                //从巡逻任务中跳转过去的拍照，此地址以任务中为准，1.作为标签 2.坐标
                takePhotoIntent.putExtra("from_key", true)
                // Sends 0 when there is no task. The coordinates come from the last accepted fix
                // as strings, so they read "0.0" before any fix.
                takePhotoIntent.putExtra("lianXunId_key", task?.id?:0)
                takePhotoIntent.putExtra("lianXunAddress_key", mCurrentAddress)
                takePhotoIntent.putExtra("lianXunLat_key", mCurrentLat.toString())
                takePhotoIntent.putExtra("lianXunLon_key", mCurrentLon.toString())
                startActivity(takePhotoIntent)
            }
        })
    }

    private fun initMap() {
        // The MapView is created in code, not in the layout, and added to myDetail_frame with zoom
        // buttons turned off.
        val options = BaiduMapOptions().zoomControlsEnabled(false)
        mapView = MapView(this, options)
        myDetail_frame.addView(mapView)
        map = mapView.map
        map.isMyLocationEnabled = true
        //设置定位图层配置信息，只有先允许定位图层后设置定位图层配置信息才会生效，参见 setMyLocationEnabled(boolean)
        map.setMyLocationConfiguration(MyLocationConfiguration(MyLocationConfiguration.LocationMode.FOLLOWING, true, null))

        // Only the end of a gesture matters here. The final zoom is kept so that locateAndZoom
        // follows the position without undoing the zoom the user picked. A null status falls back
        // to 18.
        map.setOnMapStatusChangeListener(object : BaiduMap.OnMapStatusChangeListener {
            override fun onMapStatusChangeStart(p0: MapStatus?) {}
            override fun onMapStatusChangeStart(p0: MapStatus?, p1: Int) {}
            override fun onMapStatusChange(p0: MapStatus?) {}
            override fun onMapStatusChangeFinish(mapStatus: MapStatus?) {
                mCurrentZoom = mapStatus?.zoom ?: 18f
            }
        })

        // Fixed starting centre shown until the first accepted fix. It jumps there with
        // setMapStatus instead of animating.
        setMapStatus(LatLng(25.479355, 119.569932), mCurrentZoom)
    }

    private fun initListener() {
        locListener = object : BDAbstractLocationListener() {
            override fun onReceiveLocation(loc: BDLocation?) {
                if (null == loc) {
                    return
                }
                // For these two location types (failed fixes) the service requests an offline fix and
                // restarts, and the fix itself is dropped.
                if(loc.locType == 62 || loc.locType == 63) {
                    locService?.requestOffLineloc()
                    locService?.reStart()
                    return
                }
                // Fixes with an accuracy radius above 40 m are dropped before any other use. For
                // example, radius 55 is ignored while radius 30 continues.
                if (loc.radius > 40) {
                    return
                }
                log("=============radius:" + loc.radius + "==========")

                val latLng: LatLng
                //第一次或服务中断的时候定位点不采样
                if (isFirstLoc) {
                    // Requires two consecutive fixes within 10 m of each other. Only then does
                    // tracking begin, with the second fix as the first stored point.
                    val mostAccuracyLatLng = getMostAccuracyLocation(loc)
                    if (mostAccuracyLatLng != null) {
                        isFirstLoc = false
                        latLng = mostAccuracyLatLng
                        lastLatLng = latLng
                        val point = LocPointBean()
                        point.latitude = latLng.latitude
                        point.longitude = latLng.longitude
                        val currentTask = spBean?.currentTask
                        // The point goes to the list of the current segment. A currentTask that
                        // matches none of the four values stores nothing, but the map still moves.
                        when(currentTask) {
                            LianXunTaskType.DINDIAN.value -> {
                                spBean?.points?.add(point)
                            }
                            LianXunTaskType.SHANG.value -> {
                                spBean?.pointsShang?.add(point)
                            }
                            LianXunTaskType.XIA.value -> {
                                spBean?.pointsXia?.add(point)
                            }
                            LianXunTaskType.YE.value -> {
                                spBean?.pointsYe?.add(point)
                            }
                        }
                        // No line is drawn for this first point; drawing starts with the next
                        // accepted fix.
                        locateAndZoom(loc, latLng)
                    }
                } else {
                    val latLng = LatLng(loc.latitude, loc.longitude)
                    //如果距离上一个point少于10m，则跳过这个点
                    if (DistanceUtil.getDistance(lastLatLng, latLng) < 10) {
                        return
                    }
                    //如果距离上一个point大过1000m，则跳过这个点(抛锚)
                    if (DistanceUtil.getDistance(lastLatLng, latLng) > 1000) {
                        return
                    }
                    // Reached only for moves between 10 and 1000 m. Skipped fixes leave lastLatLng
                    // unchanged, so at 4 m per second the 4 m and 8 m fixes are skipped and the 12
                    // m fix is kept. A jump of 1200 m is dropped, and every later fix more than
                    // 1000 m from the same anchor is dropped too.
                    lastLatLng = latLng
                    val point = LocPointBean()
                    point.latitude = latLng.latitude
                    point.longitude = latLng.longitude
                    val currentTask = spBean?.currentTask
                    when(currentTask) {
                        LianXunTaskType.DINDIAN.value -> {
                            spBean?.points?.add(point)
                        }
                        LianXunTaskType.SHANG.value -> {
                            spBean?.pointsShang?.add(point)
                        }
                        LianXunTaskType.XIA.value -> {
                            spBean?.pointsXia?.add(point)
                        }
                        LianXunTaskType.YE.value -> {
                            spBean?.pointsYe?.add(point)
                        }
                    }
                    locateAndZoom(loc, latLng)

                    //描绘轨迹
                    val points = ArrayList<LatLng>()
                    // The whole list of the segment is rebuilt and redrawn on every accepted fix,
                    // so this work grows with the track length.
                    when(spBean?.currentTask) {
                        LianXunTaskType.DINDIAN.value -> {
                            spBean?.points?.let {
                                for (p in it) {
                                    points.add(LatLng(p.latitude, p.longitude))
                                }
                            }
                        }
                        LianXunTaskType.SHANG.value -> {
                            spBean?.pointsShang?.let {
                                for (p in it) {
                                    points.add(LatLng(p.latitude, p.longitude))
                                }
                            }
                        }
                        LianXunTaskType.XIA.value -> {
                            spBean?.pointsXia?.let {
                                for (p in it) {
                                    points.add(LatLng(p.latitude, p.longitude))
                                }
                            }
                        }
                        LianXunTaskType.YE.value -> {
                            spBean?.pointsYe?.let {
                                for (p in it) {
                                    points.add(LatLng(p.latitude, p.longitude))
                                }
                            }
                        }
                    }
                    addPolyLine(points)
                }
            }
        }
    }

    private fun locateAndZoom(loc: BDLocation, latLng: LatLng) {
        // A GPS-only or offline fix has no address text.
        mCurrentAddress = loc.addrStr ?: ""
        mCurrentLat = loc.latitude
        mCurrentLon = loc.longitude
        mCurrentRadius = loc.radius
        // The marker uses the latest heading from onSensorChanged, and the camera keeps
        // mCurrentZoom, the user's last zoom.
        val locData = MyLocationData.Builder()
                .accuracy(loc.radius)
                .direction(mCurrentDirection).latitude(loc.latitude)
                .longitude(loc.longitude).build()
        map.setMyLocationData(locData)
        animateMapStatus(latLng, mCurrentZoom)
    }

    /**
     * Animated move used for each accepted fix. setMapStatus below jumps without animation and is
     * used only for the starting view.
     */
    private fun animateMapStatus(latLng: LatLng, zoom: Float) {
        mapStatus = MapStatus.Builder().target(latLng).zoom(zoom).build()
        map.animateMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus))
    }

    private fun setMapStatus(latLng: LatLng, zoom: Float) {
        mapStatus = MapStatus.Builder().target(latLng).zoom(zoom).build()
        map.setMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus))
    }

    /**
     * 设置地图站点（巡逻点用）
     */
    private fun setMarkers() {
        //巡逻点的起点站点
        val lat = task?.lat
        val lon = task?.lon
        if(!lat.isNullOrBlank() && !lon.isNullOrBlank()) {
            val startLatLng = LatLng(lat.toDouble(), lon.toDouble())
            val options: MarkerOptions? = MarkerOptions().position(startLatLng).icon(startPoint)
            if (options != null) {
                map.addOverlay(options)
            }
        }
        //巡逻点的途经站点
        val options = java.util.ArrayList<OverlayOptions>()
        // Waypoints are collected and added in one addOverlays call, which is skipped when none
        // are valid.
        task?.taskProcess?.forEach {
            val wayLat = it.lat
            val wayLon = it.lon
            if(!wayLat.isNullOrBlank() && !wayLon.isNullOrBlank()) {
                val wayLatLng = LatLng(wayLat.toDouble(), wayLon.toDouble())
                val optionTemp: MarkerOptions? = MarkerOptions().position(wayLatLng).icon(passagePoint)
                optionTemp?.let {
                    options.add(it)
                }
            }
        }
        if(options.size > 0) {
            map.addOverlays(options)
        }
        //巡逻点的终点站点
        val endLat = task?.endLat
        val endLon = task?.endLon
        if(!endLat.isNullOrBlank() && !endLon.isNullOrBlank()) {
            val endLatLng = LatLng(endLat.toDouble(), endLon.toDouble())
            val optionEnd: MarkerOptions? = MarkerOptions().position(endLatLng).icon(endPoint)
            if (optionEnd != null) {
                map.addOverlay(optionEnd)
            }
        }
    }

    /**
     * 开始任务
     */
    @SuppressLint("CheckResult")
    internal fun startTask() {
        // Stamps only the start time of the current segment. A currentTask that matches none of
        // the four leaves every time unset but still starts tracking.
        when(spBean?.currentTask) {
            LianXunTaskType.DINDIAN.value -> {
                spBean?.startTimeDin = dateTime(Date())
            }
            LianXunTaskType.SHANG.value -> {
                spBean?.startTimeShang = dateTime(Date())
            }
            LianXunTaskType.XIA.value -> {
                spBean?.startTimeXia = dateTime(Date())
            }
            LianXunTaskType.YE.value -> {
                spBean?.startTimeYe = dateTime(Date())
            }
        }
        // Keeps the screen on while tracking. It is cleared when a SHANG or TYPE_5 XIA segment
        // closes, or in taskEditSubmitSuccess.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // Set before start so the next detail dialog sends its end button to doReport.
        spBean?.taskStatus = LianXunTaskStatus.TASKSTATUS_DOING.value
        locService?.start()
    }

    /**
     * 任务结束，执行汇报APP逻辑
     */
    @SuppressLint("CheckResult")
    internal fun doReport() {
        // The report text comes back from LianXunReportActivity under REPORT_KEY, or as "" when
        // absent.
        val bridger: ActivityBridger = ActivityBridger().bind(this)
        bridger.targetActivity = LianXunReportActivity::class.java
        bridger.implicitIntent = null
        // Only the DINDIAN branch checks the DOING status again. DINDIAN, YE and non-TYPE_5 XIA
        // upload with isSubmitTask true, which lets polyLineSubmitSuccess send the whole task.
        // SHANG and TYPE_5 XIA instead close the segment, advance currentTask and reset to the
        // default status, so the next startTask opens the next segment.
        Observable.create<ActivityBridger.ResultHolder>(bridger.observableOnSubscribe)
                .subscribeOn(Schedulers.io())
                .map {
                    it.data?.extras?.getString(LianXunReportActivity.REPORT_KEY) ?: ""
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { report ->
                    when(spBean?.currentTask){
                        LianXunTaskType.DINDIAN.value -> {
                            if(spBean?.taskStatus == LianXunTaskStatus.TASKSTATUS_DOING.value) {
                                spBean?.reportDin = report
                                // Each stored point becomes one upload row, tagged with the task
                                // id and the segment's point type, with the coordinates sent as
                                // decimal strings.
                                val polyLinePoints = ArrayList<PolyLinePointBean>()
                                spBean?.points?.let {
                                    for (point in it) {
                                        val bean = PolyLinePointBean()
                                        bean.patrolId = task?.id
                                        bean.polyLinePointsType = PointsType.DINDIAN.value
                                        bean.lat = point.latitude.toString()
                                        bean.lon = point.longitude.toString()
                                        polyLinePoints.add(bean)
                                    }
                                }
                                mPresenter.polyLineSubmit(SubmitPolyLineRequestBean().apply { this.polyLinePoints = polyLinePoints }, true)
                            }
                        }
                        // Closes the SHANG segment. Afterwards startTask's status check passes
                        // again and isFirstLoc is true, so the XIA track starts empty of drawn
                        // line and with a new first-fix check.
                        LianXunTaskType.SHANG.value -> {
                            spBean?.reportShang = report
                            spBean?.endTimeShang = dateTime(Date())
                            spBean?.currentTask = LianXunTaskType.XIA.value
                            spBean?.taskStatus = LianXunTaskStatus.TASKSTATUS_DEFAULT.value
                            locService?.stop()
                            locMarker?.remove()
                            locMarker = null
                            polyLine?.remove()
                            polyLine = null
                            isFirstLoc = true
                            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                            val polyLinePoints = ArrayList<PolyLinePointBean>()
                            spBean?.pointsShang?.let {
                                for (point in it) {
                                    val bean = PolyLinePointBean()
                                    bean.patrolId = task?.id
                                    bean.polyLinePointsType = PointsType.SHANG.value
                                    bean.lat = point.latitude.toString()
                                    bean.lon = point.longitude.toString()
                                    polyLinePoints.add(bean)
                                }
                            }
                            // Passes false, so polyLineSubmitSuccess only shows the toast and does
                            // not send the task.
                            mPresenter.polyLineSubmit(SubmitPolyLineRequestBean().apply { this.polyLinePoints = polyLinePoints }, false)
                        }
                        LianXunTaskType.XIA.value -> {
                            // A null patrolType does nothing here: the report is not stored and
                            // nothing is uploaded.
                            when(task?.patrolType) {
                                null -> {}
                                // TYPE_5 continues with a YE segment, so XIA is closed the same
                                // way as SHANG. Other types end the task after XIA.
                                LianXunActivity.TYPE_5 -> {
                                    spBean?.reportXia = report
                                    spBean?.endTimeXia = dateTime(Date())
                                    spBean?.currentTask = LianXunTaskType.YE.value
                                    spBean?.taskStatus = LianXunTaskStatus.TASKSTATUS_DEFAULT.value
                                    locService?.stop()
                                    locMarker?.remove()
                                    locMarker = null
                                    polyLine?.remove()
                                    polyLine = null
                                    isFirstLoc = true
                                    window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                                    val polyLinePoints = ArrayList<PolyLinePointBean>()
                                    spBean?.pointsXia?.let {
                                        for (point in it) {
                                            val bean = PolyLinePointBean()
                                            bean.patrolId = task?.id
                                            bean.polyLinePointsType = PointsType.XIA.value
                                            bean.lat = point.latitude.toString()
                                            bean.lon = point.longitude.toString()
                                            polyLinePoints.add(bean)
                                        }
                                    }
                                    mPresenter.polyLineSubmit(SubmitPolyLineRequestBean().apply { this.polyLinePoints = polyLinePoints }, false)
                                }
                                else -> {
                                    spBean?.reportXia = report
                                    val polyLinePoints = ArrayList<PolyLinePointBean>()
                                    spBean?.pointsXia?.let {
                                        for (point in it) {
                                            val bean = PolyLinePointBean()
                                            bean.patrolId = task?.id
                                            bean.polyLinePointsType = PointsType.XIA.value
                                            bean.lat = point.latitude.toString()
                                            bean.lon = point.longitude.toString()
                                            polyLinePoints.add(bean)
                                        }
                                    }
                                    mPresenter.polyLineSubmit(SubmitPolyLineRequestBean().apply { this.polyLinePoints = polyLinePoints }, true)
                                }
                            }
                        }
                        LianXunTaskType.YE.value -> {
                            spBean?.reportYe = report
                            val polyLinePoints = ArrayList<PolyLinePointBean>()
                            spBean?.pointsYe?.let {
                                for (point in it) {
                                    val bean = PolyLinePointBean()
                                    bean.patrolId = task?.id
                                    bean.polyLinePointsType = PointsType.YE.value
                                    bean.lat = point.latitude.toString()
                                    bean.lon = point.longitude.toString()
                                    polyLinePoints.add(bean)
                                }
                            }
                            mPresenter.polyLineSubmit(SubmitPolyLineRequestBean().apply { this.polyLinePoints = polyLinePoints }, true)
                        }
                    }
                }
    }

    override fun polyLineSubmitSuccess(isSuccess:Boolean, isSubmitTask:Boolean) {
        if(isSuccess) {
            customToast("线路轨迹上传成功")
            // isSubmitTask is the flag doReport passed to polyLineSubmit, so the task is sent only
            // after its final track has uploaded.
            if (isSubmitTask) {
                //任务全部完成后提交汇报
                when(spBean?.currentTask) {
                    // With XIA current, the task ended after two segments. The report joins the
                    // SHANG and XIA texts, and the XIA end time is the current time, not a stored
                    // value.
                    LianXunTaskType.XIA.value -> {
                        val report = "上午巡逻汇报：" + spBean?.reportShang + ";\n下午巡逻汇报：" + spBean?.reportXia
                        task?.apply {
                            patrolReport = report
                            status = 1
                            patrolStartTime = spBean?.startTimeShang
                            patrolEndTime = spBean?.endTimeShang
                            patrolAfternoonStartTime = spBean?.startTimeXia
                            patrolAfternoonEndTime = dateTime(Date())
                        }
                        mPresenter.taskEditSubmit(task)
                    }
                    // Joins all three reports; the YE end time is the current time.
                    LianXunTaskType.YE.value -> {
                        val report = "上午巡逻汇报：" + spBean?.reportShang + ";\n下午巡逻汇报：" + spBean?.reportXia + ";\n夜间巡逻汇报：" + spBean?.reportYe
                        task?.apply {
                            patrolReport = report
                            status = 1
                            patrolStartTime = spBean?.startTimeShang
                            patrolEndTime = spBean?.endTimeShang
                            patrolAfternoonStartTime = spBean?.startTimeXia
                            patrolAfternoonEndTime = spBean?.endTimeXia
                            patrolNightStartTime = spBean?.startTimeYe
                            patrolNightEndTime = dateTime(Date())
                        }
                        mPresenter.taskEditSubmit(task)
                    }
                    LianXunTaskType.DINDIAN.value -> {
                        task?.apply {
                            patrolReport = spBean?.reportDin
                            status = 1
                            patrolStartTime = spBean?.startTimeDin
                            patrolEndTime = dateTime(Date())
                        }
                        mPresenter.taskEditSubmit(task)
                    }
                }
            }
        }else{
            // For DINDIAN, YE and non-TYPE_5 XIA the status is still DOING, so ending again from
            // the dialog repeats the upload. For SHANG and TYPE_5 XIA the segment was already
            // closed before the upload.
            showErrorDialog("轨迹上传失败")
        }
    }

    override fun taskEditSubmitSuccess() {
        //停止服务
        locService?.stop()
        locMarker?.remove()
        locMarker = null
        polyLine?.remove()
        polyLine = null
        isFirstLoc = true
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // spBean is an unmanaged copy, so the stored row is looked up and removed in a transaction.
        gsDBManager.apply {
            beginTransaction()
            where(LianXunMyDetailSpBean::class.java).equalTo("taskId", spBean?.taskId).findFirst()?.deleteFromRealm()
            commitTransaction()
        }
        // Stops onDestroy from calling spBean.update() for a task that has been submitted.
        isClearSPBean = true
        userInfo.myLianXunListUpdate = true
    }

    /**
     * 通过消除累计定位误差的方式找到最精确的定位点
     */
    private fun getMostAccuracyLocation(loc: BDLocation): LatLng? {
        val latLng = LatLng(loc.latitude, loc.longitude)
        //第一次只是存点不承载工作
        if (lastLatLng.latitude == 0.0) {
            lastLatLng = latLng
            return null
        }
        //如果第二个点与第一个点之间的间距大于10m，不采用
        if (DistanceUtil.getDistance(lastLatLng, latLng) > 10) {
            lastLatLng = latLng
            return null
        }
        // Example: fix A is stored; fix B is 15 m from A, so it is rejected and becomes the
        // anchor; fix C is 6 m from B, so C is returned. Every call moves lastLatLng to the newest
        // fix, accepted or not.
        lastLatLng = latLng
        return latLng
    }

    /**
     * 画线
     */
    private fun addPolyLine(points:ArrayList<LatLng>) {
        // An empty list draws nothing and leaves the old line in place.
        if(points.size == 0) return
        polyLine?.remove()
        val options = PolylineOptions().width(10).color(Color.RED).points(points)
        polyLine = map.addOverlay(options) as Polyline
    }

    override fun onSensorChanged(sensorEvent: SensorEvent?) {
        // values[0] of the orientation sensor is the azimuth in degrees; a missing event reads as
        // 0.
        val x = sensorEvent?.values?.get(0) ?: 0.0f
        // Only changes over 1 degree redraw. lastX is updated on every event, so turning 0.5
        // degrees per event never passes: 90, 90.5 and 91 each differ by 0.5 from the one before.
        if (Math.abs(x - lastX) > 1.0) {
            mCurrentDirection = x
            // Before tracking has an accepted fix, the heading is kept for locateAndZoom, but no
            // marker is drawn because the position is not yet valid.
            if (isFirstLoc) {
                lastX = x
                return
            }
            val locData = MyLocationData.Builder()
                    .accuracy(mCurrentRadius)
                    .direction(mCurrentDirection)
                    .latitude(mCurrentLat)
                    .longitude(mCurrentLon).build()
            map.setMyLocationData(locData)
        }
        lastX = x
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}


    //Activity相关生命周期
    override fun onResume() {
        super.onResume()
        log("========onResume==============")
        mapView.onResume()
        // Registered again on every resume because onStop unregisters it. TYPE_ORIENTATION is the
        // deprecated fused orientation sensor.
        mSensorManager?.registerListener(this, mSensorManager?.getDefaultSensor(Sensor.TYPE_ORIENTATION), SensorManager.SENSOR_DELAY_UI)
        // Set only by the take-photo button. It calls reStart when the service reports that it is
        // not started.
        if(isReStartLoc) {
            isReStartLoc = false
            locService?.let {
                if(!it.isStarted) {
                    //服务未开启时重新开启
                    locService?.reStart()
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        log("========onPause==============")
        mapView.onPause()
    }

    override fun onStop() {
        super.onStop()
        log("========onStop==============")
        mSensorManager?.unregisterListener(this)
    }

    override fun onDestroy() {
        log("========onDestroy==============")
        // Removed first, so fixes delivered after this point no longer reach this activity's map.
        locService?.unregisterListener(locListener)
        if(locService?.isStarted == true) {
            locService?.stop()
        }
        map.clear()
        mapView.onDestroy()
        // The bitmaps are recycled only after map.clear() has removed the markers that use them.
        startPoint.recycle()
        endPoint.recycle()
        passagePoint.recycle()
        // Calls update on the in-progress bean with its points, reports and status, so that a
        // later onCreate for this task can find DOING and offer recovery.
        if(!isClearSPBean) {
            //应用退出但任务中没清除持久化信息时执行更新
            spBean?.update()
        }
        MainApplication.instance.appStatus.setListener(null)

        super.onDestroy()
    }
}
