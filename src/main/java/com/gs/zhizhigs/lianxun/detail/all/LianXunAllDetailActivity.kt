/*
 * Shows one patrol task taken from the launching intent: its name and assigned patroller, and, for
 * patrolMode 2, its start, waypoints and end as text, plus markers on a Baidu map for each point
 * that has coordinates. onCreate reads the task, creates the presenter and then runs initView.
 * initView requests route lines from the presenter and calls setMarkers. showPolyLine takes each
 * returned line and draws it with start and end markers, then moves the camera. The map view's
 * lifecycle follows the activity through onResume, onPause and onDestroy.
 */
package com.gs.zhizhigs.lianxun.detail.all

import android.graphics.Color
import android.os.Bundle
import android.view.View
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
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
import com.gs.zhizhigs.beans.lianxun.TaskPointBean
import com.gs.zhizhigs.component.OnToolBarBackClickListener
import com.gs.zhizhigs.lianxun.LianXunActivity
import com.gs.zhizhigs.lianxun.LianXunTaskListFragment
import kotlinx.android.synthetic.main.activity_lian_xun_all_detail.*

/**
 * @描述 连巡节点详情页面
 */
class LianXunAllDetailActivity : BaseActivity(), LianXunAllDetailContract.ParentView {

    // Assigned in onCreate before initView runs, and initView already calls it, so nothing may use
    // it before that point.
    private lateinit var mPresenter: LianXunAllDetailContract.Presenter
    // Null when the intent had no extras. Every read uses safe calls, so a missing task adds no
    // markers and sends no polyline requests.
    private var task: LianXunTaskBean? = null
    // Set at the start of initView; setMarkers, drawHistoryTrack and both animateMapStatus
    // overloads need it to be set first.
    lateinit var map: BaiduMap

    override fun getPresenter(): LianXunAllDetailContract.Presenter {
        return mPresenter
    }

    override fun setContentViewId(): Int {
        return R.layout.activity_lian_xun_all_detail
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (intent?.extras != null)
            // Extras must hold a LianXunTaskBean under TASKBEAN_KEY, or the cast throws. Without
            // extras, task stays null and the fields stay empty.
            task = intent?.extras!!.getSerializable(LianXunTaskListFragment.TASKBEAN_KEY) as LianXunTaskBean

        // The presenter must exist before initView, which sends polyline requests through it.
        mPresenter = LianXunAllDetailPresenter(this)
        initView()
    }

    private fun initView() {
        toolbar_allDetail.setOnToolBarBackClickListener(object : OnToolBarBackClickListener{
            override fun onClick() {
                onBackPressedSupport()
            }
        })

        map = allDetail_map.getMap()
        // Fixed starting camera at zoom 15; setMarkers later recenters on the start point when the
        // task has its coordinates.
        val mapStatus = MapStatus.Builder().target(LatLng(25.479355, 119.569932)).zoom(15f).build()
        map.setMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus))

        // Only patrolMode 1 fetches route lines, one request per point type, each with its own
        // colour. TYPE_5 tasks get a third, blue line.
        if (task?.patrolMode == 1 && task?.id != null) {
            task?.id?.let {
                mPresenter.getPolyLine(it, PointsType.SHANG.value, Color.YELLOW)
                mPresenter.getPolyLine(it, PointsType.XIA.value, Color.RED)
                if (task?.patrolType == LianXunActivity.TYPE_5)
                    mPresenter.getPolyLine(it, PointsType.YE.value, Color.BLUE)
            }
        }

        allDetail_name.text = task?.taskName
        // patrolMode 2 shows the start, waypoint and end rows. Any other mode, or a null task,
        // hides all three rows.
        when (task?.patrolMode) {
            2 -> {
                //有终点时显示起点、途经地和终点
                allDetail_start.visibility = View.VISIBLE
                allDetail_end.visibility = View.VISIBLE
                allDetail_passage.visibility = View.VISIBLE

                allDetail_start.text = task?.startPoint

                // Addresses are joined with commas, and a count prefix is added for two or more:
                // points A, B, C give "途经3地:A,B,C", while one point gives only its address. A null
                // or empty list hides the row.
                val list = task?.taskProcess
                if (list != null && list.isNotEmpty()) {
                    allDetail_passage.visibility = View.VISIBLE
                    val stringBuffer = StringBuffer()
                    if (list.size > 1) stringBuffer.append("途经${list.size}地:")
                    list.forEachIndexed { index, result ->
                        stringBuffer.append(result.address)
                        if (index != list.size - 1) stringBuffer.append(",")
                    }

                    allDetail_passage.text = stringBuffer.toString()
                } else {
                    allDetail_passage.visibility = View.GONE
                }

                allDetail_end.text = task?.endPoint
            }
            else -> {
                //没有终点时隐藏起点、途经地和终点
                allDetail_start.visibility = View.GONE
                allDetail_end.visibility = View.GONE
                allDetail_passage.visibility = View.GONE
            }
        }

        allDetail_people.text = "指派巡逻人员:${task?.patrolUserName}"

        setMarkers()
    }

    private fun setMarkers() {
        val markers = arrayListOf<OverlayOptions>()
        //起点
        val startPointLat = task?.lat
        val startPointLon = task?.lon
        if (!startPointLat.isNullOrBlank() && !startPointLon.isNullOrBlank()) {
            val latLng = LatLng(startPointLat.toDouble(), startPointLon.toDouble())
            val options = MarkerOptions()
                .position(latLng)
                .perspective(true)
                .flat(true)
                .animateType(MarkerOptions.MarkerAnimateType.grow)
            val bundle = Bundle()
            bundle.putSerializable("TaskBean", task?.startPoint)
            val overlayOptions = options.extraInfo(bundle).icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_start))
            overlayOptions?.let { markers.add(it) }
        }

        //终点
        val endPointLat = task?.endLat
        val endPointLon = task?.endLon
        if (!endPointLat.isNullOrBlank() && !endPointLon.isNullOrBlank()) {
            val latLng = LatLng(endPointLat.toDouble(), endPointLon.toDouble())
            // The end marker is the only draggable one and is drawn at zIndex 9.
            val options = MarkerOptions()
                .position(latLng)
                .perspective(true)
                .flat(true)
                .draggable(true)
                .zIndex(9)
                .animateType(MarkerOptions.MarkerAnimateType.grow)
            val bundle = Bundle()
            bundle.putSerializable("TaskBean", task?.endPoint)
            val overlayOptions = options.extraInfo(bundle).icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_end))
            overlayOptions?.let { markers.add(it) }
        }

        //途经地
        task?.taskProcess?.let {
            it.forEach { taskPointBean: TaskPointBean ->
                val pointLat = taskPointBean.lat
                val pointLon = taskPointBean.lon
                if (!pointLat.isNullOrBlank() && !pointLon.isNullOrBlank()) {
                    val latLng = LatLng(pointLat.toDouble(), pointLon.toDouble())
                    val options = MarkerOptions()
                        .position(latLng)
                        .perspective(true)
                        .flat(true)
                        .animateType(MarkerOptions.MarkerAnimateType.grow)
                    val bundle = Bundle()
                    bundle.putSerializable("TaskBean", taskPointBean)
                    val overlayOptions = options.extraInfo(bundle).icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_passage))
                    overlayOptions?.let { option -> markers.add(option) }
                }
            }
        }

        // The batch add is skipped when the list is empty. The camera then animates to the start
        // point at zoom 18, if the start point has coordinates.
        if (markers.size > 0) map.addOverlays(markers)
        if (!startPointLat.isNullOrBlank() && !startPointLon.isNullOrBlank())
            animateMapStatus(LatLng(startPointLat.toDouble(), startPointLon.toDouble()), 18f)
    }

    // A null or empty list draws nothing.
    override fun showPolyLine(list: ArrayList<LatLng>?, lineColor: Int) {
        if (!list.isNullOrEmpty()) {
            drawHistoryTrack(list, lineColor)
        }
    }

    // A single point gets only a start marker and a zoom-18 camera centred on it. Two or more
    // points get start and end markers on the first and last points, a width-10 line in lineColor,
    // and a camera fitted to all points. Overlays are added without clearing, so each line
    // initView requested stays on the map.
    private fun drawHistoryTrack(points: ArrayList<LatLng>, lineColor: Int) {
        log("*****drawHistoryTrack******")
        if (points.size == 1) {
            val startPoint = points[0]

            val options = MarkerOptions()
                .position(startPoint)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_start))
            map.addOverlay(options)

            animateMapStatus(points[0], 18f)
        } else {
            val startPoint = points[0]
            val startOptions = MarkerOptions()
                .position(startPoint)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_start))

            val endPoint = points[points.size - 1]
            val endOptions = MarkerOptions()
                .position(endPoint)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_end))

            val polyLineOptions = PolylineOptions()
                .width(10)
                .color(lineColor)
                .points(points)

            map.addOverlay(startOptions)
            map.addOverlay(endOptions)
            map.addOverlay(polyLineOptions)

            animateMapStatus(points)
        }
    }

    /**
     * 移动到位置，调整缩放等级
     */
    private fun animateMapStatus(latLng: LatLng, zoom: Float) {
        val mapStatus = MapStatus.Builder().target(latLng).zoom(zoom).build()
        map.animateMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus))
    }

    /**
     * 地图调整到一个可视范围
     */
    private fun animateMapStatus(points: List<LatLng>) {
        // Returns early on an empty list; otherwise every point is added to the bounds so the
        // camera fits the whole track.
        if (points.isEmpty()) return
        val builder = LatLngBounds.Builder()
        points.forEach { point ->
            builder.include(point)
        }
        val newLatLngBounds = MapStatusUpdateFactory.newLatLngBounds(builder.build())
        map.animateMapStatus(newLatLngBounds)
    }

    // The map view's lifecycle calls follow the activity's own, so the map pauses and resumes with
    // the screen.
    override fun onResume() {
        super.onResume()
        allDetail_map.onResume()
    }

    override fun onPause() {
        super.onPause()
        allDetail_map.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (allDetail_map != null)
            allDetail_map.onDestroy()
    }

    // Wraps the text in an Error so that openErrorDialog can show it.
    override fun showErrorDialog(msg: String) {
        val error = Error()
        error.message = msg
        openErrorDialog(error)
    }

    override fun showLoading(msg: String) {
        showLoadingDialog(msg)
    }

    override fun hideLoading() {
        hideLoadingDialog()
    }

    // Network state changes are ignored on this screen.
    override fun notifyNetWorkError(isOk: Boolean) {
    }
}
