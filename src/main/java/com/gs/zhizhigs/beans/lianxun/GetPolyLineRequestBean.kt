package com.gs.zhizhigs.beans.lianxun

import com.gs.zhizhigs.base.http.BaseRequest

/**
 * Query for the track of one segment of a task: the task id and a PointsType value.
 */
class GetPolyLineRequestBean : BaseRequest() {
    var patrolId: Int = 0
    var polyLinePointsType: Int = 0
}
