/*
 * Shows one patrol task on a Baidu map. onCreate reads the task bean from the intent extras and
 * creates the presenter, and initView then puts a MapView into the frame and requests tracks
 * through getPolyLine. For patrolMode 2 it first adds markers for the task's points and asks for
 * one track; otherwise it asks for two or three tracks by point type, each with its own colour.
 * showPolyLine draws each track with start and end icons and moves the camera to it. Tapping the
 * detail panel opens a dialog and hides the panel until the dialog ends, and the map view follows
 * the activity's lifecycle.
 */
package com.gs.zhizhigs.lianxun.detail

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BaiduMapOptions
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MapView
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.map.OverlayOptions
import com.baidu.mapapi.map.PolylineOptions
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.model.LatLngBounds
import com.gs.zhizhigs.R
import com.gs.zhizhigs.base.base.BaseActivity
import com.gs.zhizhigs.base.http.Error
import com.gs.zhizhigs.base.util.ext.log
import com.gs.zhizhigs.base.util.ext.openErrorDialog
import com.gs.zhizhigs.beans.lianxun.LianXunTaskBean
import com.gs.zhizhigs.beans.lianxun.PointsType
import com.gs.zhizhigs.component.CustomToolBar
import com.gs.zhizhigs.component.OnToolBarBackClickListener
import com.gs.zhizhigs.lianxun.LianXunActivity
import com.gs.zhizhigs.lianxun.LianXunTaskListFragment

/**
 * <p>Summary: 任务详情
 */
class LianXunTaskDetailActivity : BaseActivity(), LianXunTaskDetailContract.ParentView {
    /**
     * Assigned in onCreate before initView runs, since initView requests tracks through it.
     */
    private lateinit var mPresenter: LianXunTaskDetailContract.Presenter

    /**
     * Stays null when the extras are missing or lack the key; then no markers, tracks or detail
     * dialog appear, only the map at its starting centre.
     */
    private var task: LianXunTaskBean? = null

    /**
     * Created in initView; onResume, onPause and onDestroy assume initView has already run.
     */
    lateinit var mapView: MapView
    lateinit var map: BaiduMap

    override fun getPresenter(): LianXunTaskDetailContract.Presenter {
        return mPresenter
    }

    override fun setContentViewId(): Int {
        return R.layout.activity_lian_xun_task_detail
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The nullable cast lets a missing value stay null, but a value of another type throws
        // ClassCastException.
        intent.extras?.let {
            task = it.getSerializable(LianXunTaskListFragment.TASKBEAN_KEY) as LianXunTaskBean?
        }
        mPresenter = LianXunTaskDetailPresenter(this)
        initView()
    }

    private fun initView() {
        findViewById<CustomToolBar>(R.id.toolbar_taskDetail).setOnToolBarBackClickListener(object : OnToolBarBackClickListener {
            override fun onClick() {
                onBackPressedSupport()
            }
        } )
        val option = BaiduMapOptions().zoomControlsEnabled(false)
        mapView = MapView(this, option)
        val frameLayout = findViewById<FrameLayout>(R.id.taskDetail_frame)
        frameLayout.addView(mapView)

        map = mapView.map

        // Fixed starting centre at zoom 15; every track drawn later animates the camera again, so
        // the last track drawn sets the final view.
        val latLng = LatLng(25.479355,119.569932)
        val mapStatus = MapStatus.Builder().target(latLng).zoom(15.0f).build()
        map.setMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus))
        // Mode 2 gets the task's markers plus one yellow DINDIAN track. Any other mode gets a
        // yellow SHANG and a red XIA track, and TYPE_5 also gets a blue YE track. No request is
        // made when the id is null.
        if(task?.patrolMode == 2){
            setMarkers()

            task?.id?.let {
                mPresenter.getPolyLine(it, PointsType.DINDIAN.value, Color.YELLOW)
            }
        }else {
            task?.let {
                it.id?.let { taskId ->
                    mPresenter.getPolyLine(taskId, PointsType.SHANG.value, Color.YELLOW)
                    mPresenter.getPolyLine(taskId, PointsType.XIA.value, Color.RED)

                    if(task?.patrolType == LianXunActivity.TYPE_5){
                        mPresenter.getPolyLine(taskId, PointsType.YE.value, Color.BLUE)
                    }
                }
            }
        }
        findViewById<LinearLayout>(R.id.taskDetail_detail).setOnClickListener {
            showDetailDialog()
        }
    }

    /**
     * 设置标记物
     */
    private fun setMarkers() {
        // Markers are gathered first and added to the map together in one addOverlays call at the
        // end.
        val options = ArrayList<OverlayOptions>()
        val startLat = task?.lat
        val startLon = task?.lon
        if(!startLat.isNullOrBlank() && !startLon.isNullOrBlank()) {
            val latLng = LatLng(startLat.toDouble(), startLon.toDouble())
            val bundle: Bundle = Bundle()
            // The start point bean rides on the marker as extra info under "TaskBean"; the end and
            // process markers use the same key.
            bundle.putSerializable("TaskBean",task?.startPoint)

            val option = MarkerOptions().position(latLng).perspective(true).flat(true).animateType(MarkerOptions.MarkerAnimateType.grow).extraInfo(bundle)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_passage))


            option?.let {
                options.add(it)
            }
        }
        val endLat = task?.endLat
        val endLon = task?.endLon
        if(!endLat.isNullOrBlank() && !endLon.isNullOrBlank()) {
            val latLng = LatLng(endLat.toDouble(), endLon.toDouble())
            val bundle = Bundle()
            bundle.putSerializable("TaskBean",task?.endPoint)

            val option = MarkerOptions().position(latLng).perspective(true).flat(true).draggable(true).zIndex(9)
                    .animateType(MarkerOptions.MarkerAnimateType.grow).extraInfo(bundle)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_passage))

            option?.let {
                options.add(it)
            }
        }

        // Each taskProcess entry with both coordinates set becomes a marker that carries the entry
        // itself; entries with a blank coordinate are skipped.
        task?.let {task ->
            task.taskProcess?.let {taskProcess ->

                taskProcess.forEach {
                    val lat = it.lat
                    val lon = it.lon
                    if(!lat.isNullOrBlank() && !lon.isNullOrBlank()) {
                        val latLng = LatLng(lat.toDouble(), lon.toDouble())
                        val bundle = Bundle()
                        bundle.putSerializable("TaskBean",it)
                        val option = MarkerOptions().position(latLng).perspective(true).flat(true)
                                .animateType(MarkerOptions.MarkerAnimateType.grow).extraInfo(bundle)
                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_passage))

                        option?.let {
                            options.add(it)
                        }
                    }
                }
            }
        }

        // Skips the map call when neither the endpoints nor any process entry had usable
        // coordinates.
        if (options.size > 0) {
            // 在地图上批量添加
            map.addOverlays(options)

        }
    }

    /**
     * Null or empty lists draw nothing and leave the camera where it is.
     */
    override fun showPolyLine(list: ArrayList<LatLng>?, lineColor: Int) {
        list?.let {
            if(it.size != 0) {
                drawHistoryTrack(it, lineColor )
            }
        }
    }


    /**
     * 绘制历史轨迹
     *
     */
    private fun drawHistoryTrack(points: ArrayList<LatLng>, lineColor: Int) {
        log("*****drawHistoryTrack******")
        // One point cannot make a line, so it gets only a start icon and the camera zooms to 18 on
        // it.
        if(points.size == 1) {
            val addrMarker = MarkerOptions().position(points[0]).icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_start))
            map.addOverlay(addrMarker)
            animateMapStatus(points[0], 18f)
        }else {
            // For five points, the start icon goes on points[0], the end icon on points[4], and a
            // line of width 10 runs through all five.
            val startPointMarker = MarkerOptions().position(points[0]).icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_start))
            val endPointMarker = MarkerOptions().position(points[points.size - 1]).icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_end))
            // 添加路线（轨迹）
            val polylineOptions = PolylineOptions().width(10).color(lineColor).points(points)
            map.addOverlay(startPointMarker)
            map.addOverlay(endPointMarker)
            map.addOverlay(polylineOptions)

            // 设置经纬度范围
            animateMapStatus(points)
        }
    }

    /**
     * 跟随地图
     */
    private fun animateMapStatus(latLng: LatLng, zoomRate: Float) {
        val mapStatusBuilder = MapStatus.Builder().target(latLng).zoom(zoomRate)
        val mapStatus = mapStatusBuilder.build()
        map.animateMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus))
    }
    /**
     * Fits the camera to a box that holds every point of the track instead of using a fixed zoom.
     */
    private fun animateMapStatus(latLngs: List<LatLng>?) {

        // if no points are received, nothing need to be done
        if (latLngs == null || latLngs.isEmpty()) {
            return
        }

        val builder = LatLngBounds.Builder()
        for (i in latLngs.indices) {
            builder.include(latLngs[i])
        }

        // update mapStatus
        val update = MapStatusUpdateFactory.newLatLngBounds(builder.build())
        map.animateMapStatus(update)
    }

    private fun showDetailDialog() {
        task?.let {
            // The panel is hidden while the dialog is open and is shown again by the
            // completed-or-cancel listener.
            findViewById<LinearLayout>(R.id.taskDetail_detail).visibility = View.GONE
            val taskDetailDialogFragment = TaskDetailDialogFragment.newInstance(it)
            taskDetailDialogFragment.setOnCompletedOrCancelListener {
                findViewById<LinearLayout>(R.id.taskDetail_detail).visibility = View.VISIBLE
            }

            taskDetailDialogFragment.show(this)
        }
    }

    override fun showLoading(msg: String) {
        showLoadingDialog(msg)
    }

    override fun hideLoading() {
        hideLoadingDialog()
    }

    override fun showErrorDialog(msg: String) {
        val error = Error()
        error.message = msg
        this.openErrorDialog(error)
    }

    override fun notifyNetWorkError(isOk: Boolean) {

    }

    override fun onResume() {
        super.onResume()
        mapView.onResume()
    }

    override fun onPause() {
        super.onPause()
        mapView.onPause()
    }

    /**
     * The map's overlays are cleared before the MapView is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        map.clear()
        mapView.onDestroy()
    }

}
