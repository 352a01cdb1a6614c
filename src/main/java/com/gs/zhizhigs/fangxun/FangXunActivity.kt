/*
 * Shows a list of records fetched by the presenter as markers on a Baidu map, each with a name
 * label, and opens a detail screen when a marker is tapped. onCreate builds and starts
 * FangXunPresenter, then initView centres the map, requests the list and installs the marker click
 * handler. The presenter answers through showFangXunInfoList, which passes the list to setMarkers.
 * A tap reads the bean stored under FANGXUNINFO_KEY, starts FangXunDetailActivity with its id and
 * sets isRefresh, so the next onResume requests the list again. The MapView's lifecycle is
 * forwarded from onResume, onPause and onDestroy.
 */
package com.gs.zhizhigs.fangxun

import android.content.Intent
import android.os.Bundle
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.InfoWindow
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MapView
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.map.OverlayOptions
import com.baidu.mapapi.model.LatLng
import com.gs.zhizhigs.R
import com.gs.zhizhigs.base.base.BaseActivity
import com.gs.zhizhigs.base.http.Error
import com.gs.zhizhigs.base.ui.widget.InfoPickView
import com.gs.zhizhigs.base.util.ext.log
import com.gs.zhizhigs.base.util.ext.openErrorDialog
import com.gs.zhizhigs.beans.fangxun.FangXunInfoBean
import com.gs.zhizhigs.beans.fangxun.FangXunInfoRequestBean
import com.gs.zhizhigs.component.CustomToolBar
import com.gs.zhizhigs.component.OnToolBarBackClickListener
import com.gs.zhizhigs.fangxun.detail.FangXunDetailActivity
import java.io.Serializable
import java.util.ArrayList

class FangXunActivity : BaseActivity(), FangXunContract.ParentView {

    private lateinit var mPresenter: FangXunContract.Presenter
    private lateinit var fangXunMap: BaiduMap

    companion object {
        /**
         * Bundle key shared by setMarkers, which stores each bean in its marker's extra info, and
         * the click listener, which reads it back.
         */
        const val FANGXUNINFO_KEY = "FangXunInfo"
    }

    override fun getPresenter(): FangXunContract.Presenter = mPresenter

    override fun setContentViewId(): Int {
        return R.layout.activity_fang_xun
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter must exist before initView runs, since initView calls getFangXunInfoList
        // on it.
        mPresenter = FangXunPresenter(this)
        mPresenter.start()
        initView()
    }

    private fun initView() {
        findViewById<CustomToolBar>(R.id.toolbar_fangXun).setOnToolBarBackClickListener(object : OnToolBarBackClickListener {
            override fun onClick() {
                onBackPressedSupport()
            }
        })
        val map = findViewById<MapView>(R.id.fangXun_map)
        // The non-null assertion throws if the layout has no view with this id; every later map
        // call goes through fangXunMap.
        fangXunMap = map!!.map

        // Fixed start centre and zoom, applied before any data arrives; setMarkers later moves the
        // camera to the loaded points.
        val startLat = 25.479355
        val startLng = 119.569932
        val zoom = 15f
        val status = MapStatus.Builder()
            .target(LatLng(startLat, startLng))
            .zoom(zoom)
            .build()
        fangXunMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(status))
        // The result arrives later through showFangXunInfoList, not as a return value.
        mPresenter.getFangXunInfoList(FangXunInfoRequestBean())

        fangXunMap.setOnMarkerClickListener { marker ->
            val bean =
                marker?.let { it.extraInfo.getSerializable(FANGXUNINFO_KEY) as FangXunInfoBean? }
            bean?.run {
                val detailIntent = Intent(this@FangXunActivity, FangXunDetailActivity::class.java).apply {
                    putExtra(FangXunDetailActivity.id_key, bean.id as Serializable)
                }
                startActivity(detailIntent)
                // Makes the list reload when this screen resumes after the detail screen.
                isRefresh = true
                // True reports the click as handled; false lets the map apply its default
                // handling.
                return@setOnMarkerClickListener true
            }
            false
        }

    }


    override fun showFangXunInfoList(list: ArrayList<FangXunInfoBean>?) {
        log("********FangXunActivity  showFangXunInfoList************")
        log("************FangXunActivity list:${list?.size}**************")
        setMarkers(list)

    }

    private fun setMarkers(list: java.util.ArrayList<FangXunInfoBean>?) {
        list?.run {
            // An empty list returns before clear(), so markers already on the map stay; a null
            // list skips the whole block.
            if (this.size == 0) return
            // A reload (onResume after the detail screen) replaces the markers instead of adding more.
            fangXunMap.clear()

            val options = arrayListOf<OverlayOptions>()
            val infoWindowList = arrayListOf<InfoWindow>()
            list.forEach {
                val lat = it.lat
                val lon = it.lon
                if (!lat.isNullOrBlank() && !lon.isNullOrBlank()) {
                    val latitude = lat.toDouble()
                    val longitude = lon.toDouble()
                    val point = LatLng(latitude, longitude)
                    val option = MarkerOptions()
                        .position(point)
                        .perspective(true)
                        .flat(true)
                        .animateType(MarkerOptions.MarkerAnimateType.grow)

                    //防洪信息
                    val bundle = Bundle().apply {
                        // The whole bean travels with the marker, so the click handler can read
                        // its id without another lookup.
                        putSerializable(FANGXUNINFO_KEY, it)
                    }

                    val markerOption =
                        option.extraInfo(bundle).icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_passage))
                    if (markerOption != null) {
                        options.add(markerOption)
                    }

                    //名称
                    val infoWindow =
                        InfoPickView.getPopupWindow(this@FangXunActivity, point, it.name ?: "")
                    infoWindowList.add(infoWindow)

                    //缩放到当前markerinfo信息
                    val status = MapStatus.Builder()
                        .target(LatLng(latitude, longitude))
                        .zoom(15f)
                        .build()
                    // Runs for each placed record, so the camera ends on the last valid record in
                    // list order; with records A and B both valid, the map is left centred on B at
                    // zoom 15.
                    fangXunMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(status))

                }
            }

            if (options.size > 0) {
                // All markers are added in one call after the loop.
                fangXunMap.addOverlays(options)
            }

            if (infoWindowList.size > 0) {
                // The labels are shown together, after the markers are added.
                fangXunMap.showInfoWindows(infoWindowList)
            }
        }
    }

    /**
     * Set by the marker click handler and read in onResume; nothing in this code clears it.
     */
    private var isRefresh = false

    override fun onResume() {
        super.onResume()
        // The MapView needs the activity's lifecycle events forwarded to it.
        findViewById<MapView>(R.id.fangXun_map).onResume()
        if (isRefresh) {
            log("*******FangXunActivity Refresh Data*********")
            mPresenter.getFangXunInfoList(FangXunInfoRequestBean())
        }
    }

    override fun onPause() {
        super.onPause()
        findViewById<MapView>(R.id.fangXun_map).onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The ?. skips the call when the view is not found.
        findViewById<MapView>(R.id.fangXun_map)?.onDestroy()
    }

    /**
     * Network-state notifications are ignored; the user sees errors only through showErrorDialog.
     */
    override fun notifyNetWorkError(isOk: Boolean) {
        //do nothing
    }

    override fun showLoading(msg: String) {
        showLoadingDialog(msg)
    }

    override fun hideLoading() {
        hideLoadingDialog()
    }

    override fun showErrorDialog(msg: String) {
        // Wraps the text in an Error so the shared openErrorDialog extension can display it.
        openErrorDialog(Error().apply {
            message = msg
        })
    }
}
