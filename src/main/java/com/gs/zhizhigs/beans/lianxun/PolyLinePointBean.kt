package com.gs.zhizhigs.beans.lianxun

/**
 * One recorded track point of a patrol segment. id is given by the server and orders the points;
 * polyLinePointsType takes a PointsType value.
 */
class PolyLinePointBean {
    var id: Int? = null
    var patrolId: Int? = null
    var polyLinePointsType: Int? = null
    var lat: String? = null
    var lon: String? = null
}
