package com.gs.zhizhigs.beans.a12345

import com.google.gson.annotations.SerializedName
import com.gs.zhizhigs.base.http.BaseRequest

/**
 * Body of POST v1/appeal. The names follow A12345Bean; open and anonymous are 0 when the switch
 * is on, 1 when off.
 */
class Add12345RequestBean : BaseRequest() {
    var userID: Int? = null
    var userName: String? = null
    var title: String? = null
    var appealContent: String? = null
    var appealImg: String? = null //照片，逗号分隔
    var appealAddress: String? = null
    var lat: String? = null
    var lon: String? = null

    @SerializedName("isOpen")
    var open: Int = 1

    @SerializedName("isAnonymous")
    var anonymous: Int = 1
}
