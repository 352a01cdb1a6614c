/*
 * Offers two one-shot Baidu geocoding helpers: address to coordinates, and coordinates to a
 * reverse-geocode result. Each call creates its own GeoCoder, attaches a listener, and then sends
 * the request. Answers come back asynchronously through the result lambda. When a search fails, a
 * toast is shown and the lambda is never called, so callers get no failure callback.
 */
package com.gs.zhizhigs.base.util.location

import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.search.geocode.GeoCodeOption
import com.baidu.mapapi.search.geocode.GeoCodeResult
import com.baidu.mapapi.search.geocode.GeoCoder
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult
import com.gs.zhizhigs.base.util.ext.customToast

object MapUtil {
    /**
     * 根据地址名获取经纬度
     */
    fun getGeoCodeLatLng(city: String, address: String, result: (LatLng) -> Unit) {
        // 创建地理编码检索实例
        val mCoder = GeoCoder.newInstance()
        // Each call gets its own GeoCoder, which is destroyed once the search has answered.
        mCoder?.setOnGetGeoCodeResultListener(object :   OnGetGeoCoderResultListener{
                // Only a forward geocode is requested here, so this callback is left empty.
                override fun onGetReverseGeoCodeResult(p0: ReverseGeoCodeResult?) {

                }
                override fun onGetGeoCodeResult(p0: GeoCodeResult?) {
                    // A null result ends the search with a toast and releases the coder, and
                    // result is never invoked.
                    if (p0 == null) {
                        customToast("没有检索到结果")
                        mCoder.destroy()
                        return
                    }
                    if (p0.location == null){
                        // With a response but no location, the toast shows the name of the SDK's
                        // error value.
                        customToast(p0.error.name)
                        mCoder.destroy()
                        return
                    }
                    // The latitude and longitude are copied into a new LatLng before being handed
                    // to the caller.
                    val latLng = LatLng(p0.location!!.latitude,p0.location!!.longitude)
                    result(latLng)
                    mCoder.destroy()
                }
            })
        // The listener is attached before geocode is called, so an answer cannot arrive before
        // anyone is listening.
        val option = GeoCodeOption()
        option.city(city).address(address)
        mCoder?.geocode(option)
    }

    /**
     * 根据经纬度获取地址名
     */
    fun getGeoCodeAddress(loc: LatLng, result: (ReverseGeoCodeResult) -> Unit) {
        // 创建地理编码检索实例
        val mCoder = GeoCoder.newInstance()
        mCoder?.setOnGetGeoCodeResultListener(object :  OnGetGeoCoderResultListener{
            override fun onGetReverseGeoCodeResult(p0: ReverseGeoCodeResult?) {
                if (p0 == null) {
                    customToast("没有检索到结果")
                    mCoder.destroy()
                    return
                }
                // The whole result is passed on without checking its error field, so the caller
                // must inspect it.
                result(p0)
                mCoder.destroy()
            }

            override fun onGetGeoCodeResult(p0: GeoCodeResult?) {
            }
        })

        // The reverse search is limited to a radius of 1000 around loc.
        val option = ReverseGeoCodeOption().location(loc).radius(1000)
        mCoder?.reverseGeoCode(option)
    }
}
