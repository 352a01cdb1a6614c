/*
 * Shows groups from the presenter as markers on a Baidu map and opens a bottom dialog when one is
 * tapped. onViewCreated starts the presenter, centers the map on fixed coordinates and registers
 * the marker click listener; onLazyInitView then asks for the list, which comes back through
 * updateDataList into setMarkers. Each marker carries its bean in a Bundle under LOOKINFO_KEY, and
 * the click listener reads that bean back and passes it to the dialog. The MapView's resume, pause
 * and destroy calls follow the fragment's own lifecycle.
 */
package com.gs.zhizhigs.home.fragment.view

import android.os.Bundle
import android.view.View

import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.InfoWindow
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.Marker
import com.baidu.mapapi.map.MapView
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.map.OverlayOptions
import com.baidu.mapapi.model.LatLng
import com.gs.zhizhigs.R
import com.gs.zhizhigs.base.ui.widget.InfoPickView
import com.gs.zhizhigs.beans.home.LookGroupBean
import com.gs.zhizhigs.component.CustomToolBar
import com.gs.zhizhigs.home.HomeActivity
import com.gs.zhizhigs.home.HomeContract
import com.gs.zhizhigs.home.fragment.BaseHomeFragment
import com.gs.zhizhigs.home.fragment.presenter.LookPresenter
import com.gs.zhizhigs.look.LookDetailActivity
import com.gs.zhizhigs.look.LookPickViewDialog

import androidx.fragment.app.FragmentTransaction

import org.jetbrains.anko.startActivity

class LookFragment : BaseHomeFragment(), HomeContract.LookView {
    private var presenter: HomeContract.LookPresenter? = null
    /**
     * Assigned from the MapView in onViewCreated; setMarkers and the click listener both use it,
     * so it has to be set before any list arrives.
     */
    private lateinit var lookMap: BaiduMap

    companion object {
        /**
         * Bundle key shared by both sides: setMarkers writes each bean into its marker's extraInfo
         * under this key, and onMarkerClick reads it back.
         */
        const val LOOKINFO_KEY = "LookInfo"
    }

    override fun setCreateViewId(): Int {
        return R.layout.fragment_look
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter = LookPresenter(this)
        presenter?.start()
        //地图定位在指定位置
        val mv = requireView().findViewById<MapView>(R.id.mapView_look_map)
        lookMap = mv.map

        // Initial camera at zoom 15; setMarkers moves it again once data arrives.
        val latlng = LatLng(25.479355, 119.569932)
        val mapStatus = MapStatus.Builder().target(latlng).zoom(15f)
        lookMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus.build()))
        lookMap.setOnMarkerClickListener(object : BaiduMap.OnMarkerClickListener {
            override fun onMarkerClick(marker: Marker?): Boolean {
                if (marker != null) {
                    // extraInfo is the Bundle attached in setMarkers; a marker without a bean
                    // under this key gives null here, and the tap falls through to return false.
                    val bean = marker.extraInfo.getSerializable(LOOKINFO_KEY) as LookGroupBean?
                    bean?.let {
                        // The dialog is shown through this transaction, so it gets the fade
                        // transition; if there is no fragment manager, ft is null and nothing is
                        // shown.
                        val fm = fragmentManager
                        val ft = fm?.beginTransaction()
                        ft?.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)

                        val f = LookPickViewDialog()
                        val bd = Bundle()
                        bd.putSerializable(LookPickViewDialog.KEY_VALUE, bean)
                        f.arguments = bd
                        // A tap on an item in the dialog opens LookDetailActivity with that item's
                        // bean under LookDetail_key.
                        f.setOnItemClickListener { _, lookBean ->
                            requireActivity().startActivity<LookDetailActivity>(LookDetailActivity.LookDetail_key to lookBean)
                        }
                        ft?.let { fmt -> f.show(fmt, "视频监控上拉框") }
                        // Returning true consumes the click; returning false lets the map handle
                        // taps on markers that carry no bean.
                        return true
                    }
                }
                return false
            }
        })
    }

    override fun onLazyInitView(savedInstanceState: Bundle?) {
        if (activity?.isFinishing == true) {
            return
        }
        super.onLazyInitView(savedInstanceState)
        // The list is requested only here, and not at all if the host activity is already
        // finishing.
        presenter?.getLookList()
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        // The toolbar's network indicator is refreshed from HomeActivity's flag each time the
        // fragment becomes visible.
        requireView().findViewById<CustomToolBar>(R.id.toolbar_look).onNetChange(HomeActivity.isNetWorkOk)
    }

    fun onNetWorkStateChanged(isOk: Boolean) {
        requireView().findViewById<CustomToolBar>(R.id.toolbar_look).onNetChange(isOk)
    }

    override fun updateDataList(list: ArrayList<LookGroupBean>?) {
        setMarkers(list)
    }

    private fun setMarkers(list: ArrayList<LookGroupBean>?) {
        list?.let {
            // A null or empty list returns at once and leaves the map unchanged.
            if (it.size == 0) return
            val markers = ArrayList<OverlayOptions>()
            val windows = ArrayList<InfoWindow>()
            list.forEach { bean ->
                val ilat = bean.lat
                val ilon = bean.lon
                // beans without coordinates are skipped
                if (ilat.isNullOrBlank() || ilon.isNullOrBlank()) {
                    // return@forEach ends only this bean's lambda, so the loop goes on with the
                    // next bean.
                    return@forEach
                } else {
                    val lat = ilat.toDouble()
                    val lon = ilon.toDouble()

                    val latlng = LatLng(lat, lon)
                    val options = MarkerOptions().position(latlng).perspective(true).flat(true).animateType(MarkerOptions.MarkerAnimateType.grow)
                    val bd = Bundle()
                    bd.putSerializable(LOOKINFO_KEY, bean)
                    // The bean Bundle and the icon are set on the same builder, so each marker
                    // carries exactly one bean.
                    val markerOptions: MarkerOptions? = options.extraInfo(bd).icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_passage))
                    if (markerOptions != null) {
                        markers.add(markerOptions)
                    }

                    // One info window per marker, at the same position, labeled with groupName or
                    // with empty text when it is null.
                    val popupView = InfoPickView.getPopupWindow(getActivity()!!, latlng, bean.groupName.orEmpty())
                    windows.add(popupView)

                    // The camera moves once per bean. For beans A, B and C where B has blank
                    // coordinates, it ends centered on C.
                    val mapStatus = MapStatus.Builder().target(LatLng(ilat.toDouble(), ilon.toDouble())).zoom(15f)
                    lookMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus.build()))

                }
            }
            if (markers.size > 0) {
                // All collected markers are added to the map in a single call.
                lookMap.addOverlays(markers)
            }
            if (windows.size > 0) {
                // All info windows are passed to the map in one call, so they are shown together.
                lookMap.showInfoWindows(windows)
            }
        }
    }


    override fun onResume() {
        super.onResume()
        requireView().findViewById<MapView>(R.id.mapView_look_map).onResume()
    }

    override fun onPause() {
        super.onPause()
        requireView().findViewById<MapView>(R.id.mapView_look_map).onPause()
    }

    override fun onDestroyView() {
        // The map is destroyed before super.onDestroyView, while the view can still be found;
        // view?. keeps this from throwing when no view exists.
        view?.findViewById<MapView>(R.id.mapView_look_map)?.onDestroy()
        super.onDestroyView()
    }

}
