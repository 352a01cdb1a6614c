/*
 * Lets the user pick a place on a Baidu map and returns it to the calling screen as a LocationBean
 * under address_key. Three inputs start a nearby POI search whose results fill one shared list:
 * the device location, taps on map POIs and entries chosen in the search dialog. A tap on blank
 * map instead reverse-geocodes that point into a single entry. Each path sets currentLocation,
 * moves the single marker and recentres the map, and tapping a list row does the same for that
 * row. initListener must run before initView, which hands the listeners to the SDK, and the
 * location service and POI search are released in onDestroy.
 */
package com.gs.zhizhigs.takephoto.add.addressmap

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.baidu.location.LocationClientOption
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BaiduMapOptions
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.MapPoi
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MapView
import com.baidu.mapapi.map.Marker
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.map.MyLocationData
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.search.core.PoiInfo
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener
import com.baidu.mapapi.search.poi.PoiDetailResult
import com.baidu.mapapi.search.poi.PoiDetailSearchResult
import com.baidu.mapapi.search.poi.PoiIndoorResult
import com.baidu.mapapi.search.poi.PoiNearbySearchOption
import com.baidu.mapapi.search.poi.PoiResult
import com.baidu.mapapi.search.poi.PoiSearch
import com.gs.zhizhigs.R
import com.gs.zhizhigs.base.base.BaseActivity
import com.gs.zhizhigs.base.util.ext.statusBarHeight
import com.gs.zhizhigs.base.util.location.LocationService
import com.gs.zhizhigs.base.util.location.MapUtil
import com.gs.zhizhigs.beans.takephoto.LocationBean
import com.gs.zhizhigs.component.IViewItemClickListener

/*
    添加照片，位置选择地图Activity
 */
class TakePhotoMapActivity : BaseActivity() {

    private lateinit var mapView: MapView
    /**
     * The location sent back on save. It is replaced by whichever list row, map tap or search
     * result was applied last, and stays null until one arrives.
     */
    private var currentLocation: LocationBean? = null


    /*
        百度地图相关实例
     */
    private lateinit var map: BaiduMap
    private lateinit var locationService: LocationService
    private lateinit var poiSearch: PoiSearch
    /**
     * The only marker for the chosen place. setSelectedMarker removes it before adding a new one,
     * so at most one is shown.
     */
    private var selectedMarker: Marker? = null

    private lateinit var locListener: BDAbstractLocationListener
    private lateinit var poiSearchListener: OnGetPoiSearchResultListener


    // 附近地址集合
    private var poiAddressAdapter: TakePhotoMapAddressAdapter? = null
    /**
     * The adapter reads this same list instance. It is cleared and refilled in place and then
     * notifyDataSetChanged is called, so it must not be reassigned.
     */
    private val poiAddressList = ArrayList<LocationBean>()

    companion object {
        // Intent extra key under which the chosen LocationBean is returned.
        const val address_key = "address"
        const val loc_requestCode = 222
    }

    override fun setContentViewId(): Int = R.layout.activity_take_photo_map

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val paddingView = findViewById<LinearLayout>(R.id.takePhoto_map)
        val statusHeight = statusBarHeight
        // Shifts the layout down by the status bar height so the top controls sit below it.
        paddingView.setPadding(0, statusHeight, 0, 0)


        // 初始化
        initListener()
        // initListener has to run first: initView passes locListener and poiSearchListener to the
        // SDK, and reading those lateinit fields earlier would throw.
        initView()
    }


    private fun initView() {
        //取消
        findViewById<LinearLayout>(R.id.takePhoto_map_cancel).setOnClickListener { onBackPressedSupport() }

        //保存
        findViewById<LinearLayout>(R.id.takePhoto_map_ok).setOnClickListener {
            val intent = Intent()
            // With nothing chosen the result is still RESULT_OK, but the intent carries no address
            // extra, so the caller must handle its absence.
            if (currentLocation != null)
                intent.putExtra(address_key, currentLocation)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }


        //搜索
        findViewById<LinearLayout>(R.id.takePhoto_map_search).setOnClickListener {
            // 搜索提醒
            val searchDialog = TakePhotoMapAddressDialogFragment.newInstance()
            searchDialog.setOnItemClickListener { bean->
                val point = bean.pt
                // The search keyword is the entry's key and district joined by a literal dollar
                // sign, the same form built from the device location below.
                val address = "${bean.key}$${bean.district}"

                setPoiSearch(point, address)
            }
            searchDialog.show(this)
        }

        //地图
        val options = BaiduMapOptions().zoomControlsEnabled(false)
        // The MapView is created in code rather than inflated. It is added to the frame, and every
        // later map call goes through its map.
        mapView = MapView(this, options)

        val mapViewFrame = findViewById<FrameLayout>(R.id.takePhoto_map_frame)
        mapViewFrame.addView(mapView)

        map = mapView.map
        map.isMyLocationEnabled = true //可定位
        map.setOnMapClickListener(object : BaiduMap.OnMapClickListener {
            override fun onMapClick(p0: LatLng?) {
                p0?.run {
                    // Blank-map taps are reverse-geocoded asynchronously, and the callback
                    // replaces the list with one checked entry for that point instead of searching
                    // nearby POIs.
                    MapUtil.getGeoCodeAddress(p0) {
                        val location = LocationBean()
                        location.name = it.sematicDescription
                        location.address = it.address
                        location.location = it.location
                        location.isChecked = true

                        showAddressList(location)
                    }
                }
            }

            override fun onMapPoiClick(p0: MapPoi?): Boolean {
                // A tapped map POI starts a nearby search keyed by its name around its position.
                p0?.run { setPoiSearch(p0.position, p0.name) }
                return false
            }
        })

        poiSearch = PoiSearch.newInstance()
        // Results of every setPoiSearch call arrive asynchronously in
        // poiSearchListener.onGetPoiResult.
        poiSearch.setOnGetPoiSearchResultListener(poiSearchListener)

        /*
            注册百度地图定位服务
         */
        locationService = LocationService.getInstance(applicationContext)

        //定位参数配置
        val option = LocationClientOption()
        option.locationMode = LocationClientOption.LocationMode.Hight_Accuracy//设置定位模式，高精度
        option.scanSpan = 0//设置发起定位请求的间隔，int类型，单位ms
        option.coorType = "bd09ll"//设置返回经纬度坐标类型
        option.openGps = true//设置使用gps
        option.setIsNeedAddress(true)//设置需要地址信息
        option.setIsNeedLocationDescribe(true)//设置需要地址描述
        option.setIsNeedLocationPoiList(true)//设置需要周边POI
        locationService.setLocationOption(option)

        locationService.registerListener(locListener)
        // A fix that arrives after the user has already picked a place starts a new search, and a
        // non-empty result replaces that pick.
        locationService.start()


        //初始化附近地址
        poiAddressAdapter = TakePhotoMapAddressAdapter(
            poiAddressList,
            object : IViewItemClickListener {
                override fun onItemClick(position: Int, bean: Any) {
                    // A row tap marks that row and makes its bean the selection. The cast relies
                    // on the adapter passing items of poiAddressList.
                    poiAddressAdapter?.setChecked(position)

                    currentLocation = bean as LocationBean
                    setSelectedMarker(currentLocation)
                }
            }
        )

        findViewById<RecyclerView>(R.id.takePhoto_map_recycler).apply {
            layoutManager = LinearLayoutManager(this@TakePhotoMapActivity)
        }
        findViewById<RecyclerView>(R.id.takePhoto_map_recycler).adapter = poiAddressAdapter
    }


    private fun initListener() {
        locListener = object : BDAbstractLocationListener() {
            override fun onReceiveLocation(loc: BDLocation?) {
                loc?.run {
                    val locData = MyLocationData.Builder()
                        .accuracy(radius) //精确度
                        .latitude(latitude) //纬度
                        .longitude(longitude) //经度
                        .direction(100F)
                        .build()
                    // Each fix moves the my-location indicator, then recentres the map at zoom 19.
                    map.setMyLocationData(locData)

                    animateMap(LatLng(latitude, longitude), 19F)
                    // The keyword is the location description and street address joined by a
                    // dollar sign, searched around the fix.
                    setPoiSearch(LatLng(latitude, longitude), "${locationDescribe}$$addrStr")
                }
            }
        }

        poiSearchListener = object : OnGetPoiSearchResultListener {
            override fun onGetPoiResult(p0: PoiResult?) {
                p0?.run {
                    val searchResult = allPoi
                    // A missing or empty result leaves the current list, selection and marker
                    // untouched.
                    if (searchResult != null && searchResult.isNotEmpty())
                        showPoiAddressList(searchResult)
                }
            }

            override fun onGetPoiIndoorResult(p0: PoiIndoorResult?) {}
            override fun onGetPoiDetailResult(p0: PoiDetailResult?) {}
            override fun onGetPoiDetailResult(p0: PoiDetailSearchResult?) {}
        }
    }

    /*
        搜索附近POI
     */
    fun setPoiSearch(loc: LatLng, address: String) {
        // Requests the first page (pageNum 0) of up to 20 POIs matching the keyword within 1000
        // metres of loc, with radiusLimit keeping results inside that circle. The result comes
        // back asynchronously to poiSearchListener.
        var nearbyOption = PoiNearbySearchOption()
        nearbyOption.keyword(address)
        nearbyOption.location(loc)
        nearbyOption.radius(1000)
        nearbyOption.radiusLimit(true)
        nearbyOption.pageCapacity(20)
        nearbyOption.pageNum(0)
        nearbyOption.scope(2)
        poiSearch.searchNearby(nearbyOption)
    }

    /*
        显示地图点击位置
     */
    fun showAddressList(location: LocationBean) {
        // Replaces the whole list with the single tapped point, and the adapter's earlier
        // selection is cleared before the refresh.
        poiAddressList.clear()

        poiAddressList.add(location)
        currentLocation = location
        setSelectedMarker(currentLocation)
        poiAddressAdapter?.clearSelect()

        poiAddressAdapter?.notifyDataSetChanged()
    }

    /*
        显示附近POI
     */
    private fun showPoiAddressList(addressList: List<PoiInfo>) {
        poiAddressList.clear()

        // Converts each PoiInfo into a LocationBean and checks only the first; for example, three
        // results get checked flags true, false, false.
        for ((index,bean) in addressList.withIndex()) {
            val location = LocationBean()
            location.name = bean.name
            location.address = bean.address
            location.location = bean.location
            location.isChecked = (index == 0)

            poiAddressList.add(location)
        }
        // The only caller passes non-empty lists, so index 0 exists. The first result becomes the
        // selection and gets the marker.
        currentLocation = poiAddressList[0]
        setSelectedMarker(currentLocation)
        poiAddressAdapter?.clearSelect()

        poiAddressAdapter?.notifyDataSetChanged()
    }

    /*
        地点选择标志
     */
    private fun setSelectedMarker(bean: LocationBean?) {
        // A null bean or a bean without coordinates leaves the old marker and map position as they
        // are.
        if (bean == null) return

        bean.location?.run {
            selectedMarker?.remove()

            //定义Maker坐标点
            val markerOptions = MarkerOptions()
                .position(this)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_address_point))
            // The overlay returned for these options is cast to Marker so it can be removed on the
            // next selection.
            selectedMarker = map.addOverlay(markerOptions) as Marker?

            animateMap(this, 19F)
        }
    }

    /*
        动画移动
     */
    private fun animateMap(point: LatLng, zoom: Float) {
        val mapStatus = MapStatus.Builder()
            .target(point)
            .zoom(zoom)
            .build()
        // Centre and zoom change together in one animated status update.
        map.animateMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus))
    }

    override fun onResume() {
        super.onResume()
        // MapView has to receive the host's lifecycle calls, here and in onPause and onDestroy.
        mapView.onResume()
    }

    override fun onPause() {
        super.onPause()
        mapView.onPause()
    }

    override fun onDestroy() {
        // Location updates are detached and stopped before the map is destroyed, so no late fix
        // reaches setMyLocationData on a destroyed map.
        locationService.unregisterListener(locListener)
        locationService.stop()
        map.isMyLocationEnabled = false

        // Releases the POI search instance created in initView.
        poiSearch.destroy()
        mapView.onDestroy()
        super.onDestroy()
    }
}
