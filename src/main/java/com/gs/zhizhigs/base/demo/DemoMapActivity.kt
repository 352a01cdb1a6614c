/*
 * Shows a Baidu map that follows the device's location and runs a nearby POI search around each
 * location fix. onCreate wires two listener objects. The location listener moves the map and the
 * my-location marker, logs the fix's POI names and calls setPoiSearch. The search results come
 * back to poiSearchListener, which logs them. poiSearch, baiduMap and locationService are lateinit
 * and assigned in onCreate, so the listeners rely on those assignments having happened before
 * callbacks arrive. The lifecycle overrides forward to the map view, and onDestroy releases the
 * location service and the search.
 */
package com.gs.zhizhigs.base.demo

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.baidu.location.LocationClientOption
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.map.MyLocationData
import com.baidu.mapapi.map.OverlayOptions
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener
import com.baidu.mapapi.search.poi.PoiDetailResult
import com.baidu.mapapi.search.poi.PoiDetailSearchResult
import com.baidu.mapapi.search.poi.PoiIndoorResult
import com.baidu.mapapi.search.poi.PoiNearbySearchOption
import com.baidu.mapapi.search.poi.PoiResult
import com.baidu.mapapi.search.poi.PoiSearch
import com.baidu.mapapi.utils.SpatialRelationUtil
import com.gs.zhizhigs.MainApplication
import com.gs.zhizhigs.R
import com.gs.zhizhigs.base.util.ext.log
import com.gs.zhizhigs.base.util.location.LocationService
import kotlinx.android.synthetic.main.activity_demo_map.*
import org.jetbrains.anko.sdk27.coroutines.onClick

class DemoMapActivity : AppCompatActivity() {

    /**
     * Created in onCreate and used by setPoiSearch on every location fix; destroyed in onDestroy.
     */
    lateinit var poiSearch: PoiSearch
    lateinit var baiduMap: BaiduMap
    lateinit var locationService: LocationService
    lateinit var app: MainApplication

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_demo_map)

        // The result listener is attached before any search can be issued, because searches start
        // from the location listener.
        poiSearch = PoiSearch.newInstance()
        poiSearch.setOnGetPoiSearchResultListener(poiSearchListener)


        locationService = LocationService.getInstance(applicationContext)
        // Asks for high-accuracy fixes in bd09ll coordinates, with address, location description
        // and POI list, because the listener reads addrStr, locationDescribe and poiList from each
        // fix.
        val option = LocationClientOption()
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy)
        option.coorType = "bd09ll"
        option.openGps = true
        option.setIsNeedAddress(true)
        option.setIsNeedLocationDescribe(true)
        option.setIsNeedLocationPoiList(true)
        locationService.setLocationOption(option)
        // Registered before start so it receives fixes from the first one; the same object is
        // unregistered in onDestroy.
        locationService.registerListener(myLocationListener)
        locationService.start()

        // baiduMap must be set before the location listener runs, since that listener writes to
        // it.
        baiduMap = map_demo.map
        baiduMap.setMyLocationEnabled(true)
        text_map.onClick {
        }


        // Runtime permission requests exist only from API 23; older versions rely on the manifest.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkPermission()
        }

        app = MainApplication.instance
    }

    /**
     * Created as a property initializer at construction, so it already exists when onCreate
     * registers it. Each fix recentres the map at zoom 18, updates the my-location data with the
     * fix's radius as accuracy, shows the coordinates and starts a new nearby search. Searches
     * therefore repeat for every fix the service delivers.
     */
    val myLocationListener = object : BDAbstractLocationListener() {
        override fun onReceiveLocation(location: BDLocation) {
            location.let {
                val lat = it.latitude
                val lng = it.longitude
                val accuracy = it.radius
                text_map.text = "lat:" + lat + ", long:" + lng

                val locData = MyLocationData.Builder()
                        .accuracy(accuracy)
                        .latitude(lat)
                        .longitude(lng)
                        .direction(100f)
                        .build()
                baiduMap.setMyLocationData(locData)

                val update = MapStatusUpdateFactory.newMapStatus(MapStatus.Builder()
                        .zoom(18f)
                        .target(LatLng(lat, lng))
                        .build())
                baiduMap.animateMapStatus(update)

                // If poiList is null, an empty string is logged. With POIs named A and B, the log
                // reads **{name:A},**{name:B},
                val pois = it.poiList
                val sb = StringBuilder()
                pois?.let {
                    for (v in pois) {
                        sb.append("**{name:" + v.name + "},")
                    }
                }
                log(sb.toString())

                // The search keyword joins the location description and the full address with a
                // literal $ between them.
                val address = it.locationDescribe + "$" + it.addrStr
                setPoiSearch(LatLng(lat, lng), address)

            }
        }
    }

    /**
     * Receives the results of searchNearby; only the POI list callback does anything.
     */
    val poiSearchListener = object : OnGetPoiSearchResultListener {
        override fun onGetPoiResult(result: PoiResult?) {
            // A null result logs nothing, and a result with no POI list logs an empty string.
            // Otherwise each POI adds its name, coordinates and address to one log line.
            result?.let {
                val pois = it.allPoi
                val sb = StringBuilder()
                pois?.let {
                    for (v in pois) {
                        sb.append("**{name:" + v.name + ",")
                        sb.append("latLng:(lat:" + v.location.latitude + ",lng:" + v.location.longitude + "),")
                        sb.append("address:" + v.address + "},")
                    }
                }
                log(sb.toString())
            }
        }

        override fun onGetPoiDetailResult(result: PoiDetailResult?) {
        }

        override fun onGetPoiIndoorResult(result: PoiIndoorResult?) {
        }

        override fun onGetPoiDetailResult(result: PoiDetailSearchResult?) {
        }

    }


    /**
     * Searches within 1000 m of loc for the keyword, limiting results to that radius. It asks for
     * the first page of at most 20 results, which arrive asynchronously in poiSearchListener.
     */
    private fun setPoiSearch(loc: LatLng, address: String) {
        log("**name:" + address)
        val option = PoiNearbySearchOption()
        option.keyword(address)
        option.location(loc)
        option.radius(1000)
        option.radiusLimit(true)
        option.pageCapacity(20)
        option.pageNum(0)
        option.scope(1)
        poiSearch.searchNearby(option)
    }


    private fun showMarkers(lat: Double, lng: Double, radius: Int) {
        // markers
        val overlays = mutableListOf<OverlayOptions>()
        val latLng1 = LatLng(lat + 0.002f, lng + 0.002f)
        val latLng2 = LatLng(lat - 0.002f, lng - 0.002f)
        val latLng3 = LatLng(lat + 0.05f, lng - 0.05f)
        val latLng4 = LatLng(lat - 0.05f, lng + 0.05f)
        if (SpatialRelationUtil.isCircleContainsPoint(LatLng(lat, lng), radius, latLng1)) {
            val marker = MarkerOptions().position(latLng1)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_address_point))
            overlays.add(marker)
        }
        if (SpatialRelationUtil.isCircleContainsPoint(LatLng(lat, lng), radius, latLng2)) {
            val marker = MarkerOptions().position(latLng2)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_address_point))
            overlays.add(marker)
        }
        if (SpatialRelationUtil.isCircleContainsPoint(LatLng(lat, lng), radius, latLng3)) {
            val marker = MarkerOptions().position(latLng3)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_address_point))
            overlays.add(marker)
        }
        if (SpatialRelationUtil.isCircleContainsPoint(LatLng(lat, lng), radius, latLng4)) {
            val marker = MarkerOptions().position(latLng4)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_address_point))
            overlays.add(marker)
        }
        baiduMap.addOverlays(overlays)
    }


    /**
     * Forwards the activity lifecycle to the map view so it resumes and pauses with the activity.
     */
    override fun onResume() {
        super.onResume()
        map_demo.onResume()
    }

    override fun onPause() {
        super.onPause()
        map_demo.onPause()
    }

    /**
     * The listener is unregistered before the service stops, and the map view is destroyed before
     * super.onDestroy.
     */
    override fun onDestroy() {
        locationService.unregisterListener(myLocationListener)
        locationService.stop()
        baiduMap.setMyLocationEnabled(false)
        poiSearch.destroy()
        map_demo.onDestroy()
        super.onDestroy()
    }

    private fun checkPermission() {
        val permissions = arrayOf<String>(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE)
        // 123 identifies this request in onRequestPermissionsResult, which starts location again
        // once it is granted.
        ActivityCompat.requestPermissions(this, permissions, 123)
    }

    /**
     * firstOrNull treats an empty result array, as from a cancelled request, as not granted. Only
     * the first permission, fine location, is checked.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Location was started before the grant and gave no fix.
        if (requestCode == 123 && grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) {
            locationService.reStart()
        }
    }


}
