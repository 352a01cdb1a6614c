/*
 * Shows the last reported location of a prevention record as a marker on a Baidu map. onCreate
 * reads the id from the intent, builds the presenter and calls initView, which binds the map and
 * asks the presenter for the location; the answer comes back through showLastLoc. A usable
 * latitude/longitude pair goes to updateStatus, which moves the map if needed and then passes the
 * point to addMarker, which creates, places or walks one shared marker. The map view follows the
 * activity's resume, pause and destroy calls.
 */
package com.gs.zhizhigs.fangxun.managermap

import android.os.Bundle

import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BitmapDescriptor
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.Marker
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.model.LatLng
import com.gs.zhizhigs.MainApplication
import com.gs.zhizhigs.R
import com.gs.zhizhigs.base.base.BaseActivity
import com.gs.zhizhigs.base.http.Error
import com.gs.zhizhigs.base.util.GeneralUtils
import com.gs.zhizhigs.base.util.ext.openErrorDialog
import com.gs.zhizhigs.beans.fangxun.FangXunImageAndLocBean
import com.gs.zhizhigs.component.OnToolBarBackClickListener
import kotlinx.android.synthetic.main.activity_fang_xun_manager_map.*

class FangXunManagerMapActivity : BaseActivity(),FangXunManagerMapContract.ParentView{

    override fun setContentViewId(): Int {
        return R.layout.activity_fang_xun_manager_map
    }

    companion object {
        const val id_key = "id_key"   // 传入的preventionId对应的key
    }

    private lateinit var mPresenter: FangXunManagerMapContract.Presenter
    // Stays 0 when the intent has no extras or no id_key entry, and the location request is still
    // sent with 0.
    private var preventionId = 0

    override fun getPresenter(): FangXunManagerMapContract.Presenter {
        return mPresenter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must be assigned before initView, which calls getLastLoc on it; until then the lateinit
        // property would throw.
        mPresenter = FangXunManagerMapPresenter(this)

        val extras = intent.extras
        if (extras != null) {
            preventionId = extras.getInt(id_key, 0)
        }
        initView()
    }



    private lateinit var mainApp: MainApplication

    private lateinit var fangXunMap: BaiduMap
    // Null until animateMapStatus or setMapStatus first runs; while it is null, updateStatus
    // always moves the map.
    private var mapStatus: MapStatus? = null

    private fun initView() {

        toolbar_fangXunMap.setOnToolBarBackClickListener(object : OnToolBarBackClickListener{
            override fun onClick() {
                onBackPressedSupport()
            }

        })
        mainApp = MainApplication.instance

        fangXunMap = fangXunMap_map.map

        mPresenter.getLastLoc(preventionId)
    }

    override fun showLastLoc(bean: FangXunImageAndLocBean?) {
        bean?:return

        val lat = bean.lat
        val lon = bean.lon
        if (lat.isNullOrBlank() || lon.isNullOrBlank())
            return
        updateStatus(LatLng(lat.toDouble(), lon.toDouble()))
    }


    /**
     * 前往此经纬度， 但是不一定放在中心点
     */
    private fun updateStatus(latLng: LatLng) {
        if (fangXunMap.projection != null) {  //当地图创建完成，加载完成后可以调用这个方法。Projection是投影类。
            val point = fangXunMap.projection.toScreenLocation(latLng)    //获取给定经纬度在当前屏幕的投影point
            // The margins are 200 px at the top and sides and 500 px at the bottom. For example,
            // with a screen height of 1920, any point.y above 1420 triggers the animation. A point
            // well inside the margins leaves the map where it is once mapStatus exists.
            if (point.y < 200 || point.y > mainApp.screenHeight - 500 || point.x < 200 || point.x > mainApp.screenWidth - 200 || mapStatus == null) {
                //如果投影在屏幕外，或者靠近边框，为了有限显示所以要改变地图中点，但此时位置不一定是放在中心点
                animateMapStatus(latLng, 15f)
            }
        } else if (mapStatus == null) {    //投影不可用且还没有地图状态时，直接设置地图状态
            // If the projection is missing but mapStatus is already set, the map is not moved at
            // all; only the marker below is updated.
            setMapStatus(latLng, 15f)
        }
        // The marker is updated whether or not the map was moved.
        addMarker(latLng)
    }

    private fun animateMapStatus(latLng: LatLng, zoom: Float) {
        mapStatus = MapStatus.Builder()  //地图状态构造：Builder 一个地图状态的帮助类
                .target(latLng)   //target：地图操作的中心地理坐标
                .zoom(zoom)       //zoom：地图的缩放级别
                .build()
        val animateMapStatus = MapStatusUpdateFactory.newMapStatus(
                mapStatus)  //newMapStatus(MapStatus mapStatus)：根据指定的地图状态构造MapStatusUpdate对象
        fangXunMap.animateMapStatus(animateMapStatus)  //animateMapStatus(MapStatusUpdate update)：使用新的地图状态更新地图，带动画效果
    }

    private fun setMapStatus(latLng: LatLng, zoom: Float) {
        mapStatus = MapStatus.Builder()
                .target(latLng)
                .zoom(zoom)
                .build()
        val mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mapStatus)
        fangXunMap.setMapStatus(mapStatusUpdate)
    }




    // One marker is reused for every location.
    private var mMoveMarker: Marker? = null
    private fun addMarker(latLng: LatLng) {

        // The first call only creates the marker and returns, leaving lastPoint null. The second
        // call records lastPoint and jumps the marker there. Later calls hand the point to
        // moveLooper.
        if (mMoveMarker == null) {
            val bdA = BitmapDescriptorFactory.fromResource(R.drawable.icon_point)

            mMoveMarker = addOverlay(latLng, bdA) //添加标记
            return
        }
        if (lastPoint == null) {
            lastPoint = latLng
            mMoveMarker?.setPosition(latLng)
        } else {
            moveLooper(latLng)
        }
    }

    private var lastPoint: LatLng? = null
    private fun addOverlay(latLng: LatLng, icon: BitmapDescriptor): Marker {
        val options = MarkerOptions()
                .position(latLng)
                .draggable(true)
                .zIndex(9)
                .icon(icon)
        // addOverlay returns the generic overlay type, so the cast is needed to use Marker methods
        // such as setPosition and setRotate.
        return fangXunMap.addOverlay(options) as Marker
    }

    // Steps the marker by latitude from lastPoint toward latLng along the straight line through
    // both points, first turning it by the angle between them.
    private fun moveLooper(latLng: LatLng) {
        mMoveMarker?.setPosition(lastPoint) //标的位置从lastPoint开始
        mMoveMarker?.setRotate(GeneralUtils.getAngle(lastPoint!!, latLng).toFloat())  //设置标的旋转角度
        val slope: Double = GeneralUtils.getSlope(lastPoint!!, latLng) //求上一个点与这一个点定位的斜率
        val isYReduce = lastPoint!!.latitude > latLng.latitude   //目前面对的点的高度与点的高度的比较，判断是下降了，还是上升了！true则为下降，false则为上升
        val intercept = GeneralUtils.getInterception(slope, lastPoint!!)  //假设直线的函数是 y=ax+b 则截距为b
        // The sign flips with isYReduce, so subtracting the step moves y toward the target
        // latitude, provided getXMoveDistance returns a positive value.
        val xMoveDistance = if (isYReduce) GeneralUtils.getXMoveDistance(slope) else -1 * GeneralUtils.getXMoveDistance(slope)  //每次循环纬度的步长，方向由isYReduce决定
        var y = lastPoint!!.latitude   //上一个点的y
        // The loop stops once y crosses the target latitude, so the target itself is not set by
        // the last step.
        while (y > latLng.latitude == isYReduce) {    //与终点纬度的大小关系不变时，就一直在这个循环中
            val mLatLng: LatLng
            mLatLng = if (slope != java.lang.Double.MAX_VALUE) {
                // Example: with slope 2, intercept 10 and y 30, the longitude is (30 − 10) / 2 =
                // 10.
                LatLng(y, (y - intercept) / slope)    //因为在此处 y=ax+b  x=(y-b)/a
            } else {
                //斜率为Double.MAX_VALUE时按竖直方向移动，经度保持不变
                LatLng(y, lastPoint!!.longitude)
            }
            mMoveMarker?.setPosition(mLatLng)
            y -= xMoveDistance
        }
    }






    override fun onResume() {
        super.onResume()
        fangXunMap_map.onResume()
    }

    override fun onPause() {
        super.onPause()
        fangXunMap_map.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The safe call keeps teardown from touching the view when it is unavailable.
        fangXunMap_map?.onDestroy()
    }

    override fun showErrorDialog(msg: String) {
        this.openErrorDialog(Error().apply {
            message = msg
        })
    }

    override fun showLoading(msg: String) {
        this.showLoadingDialog(msg)
    }

    override fun hideLoading() {
        this.hideLoadingDialog()
    }

    private fun getCurrentTrackPoint() {

    }

    override fun notifyNetWorkError(isOk: Boolean) {

    }


}
