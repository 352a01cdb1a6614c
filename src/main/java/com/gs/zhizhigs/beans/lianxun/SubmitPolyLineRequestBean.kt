/*
 * Polyline submit request; the point list starts empty and cannot be null.
 */
package com.gs.zhizhigs.beans.lianxun

import com.gs.zhizhigs.base.http.BaseRequest

import java.util.ArrayList

class SubmitPolyLineRequestBean: BaseRequest() {
    var polyLinePoints: ArrayList<PolyLinePointBean> = ArrayList()
}
