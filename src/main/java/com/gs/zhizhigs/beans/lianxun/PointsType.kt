package com.gs.zhizhigs.beans.lianxun

/**
 * The segment a track point belongs to, sent to the server as polyLinePointsType when the points
 * are uploaded and when a segment's track is fetched again.
 */
enum class PointsType(var value: Int) {
    DINDIAN(0),
    SHANG(1),
    XIA(2),
    YE(3)
}
