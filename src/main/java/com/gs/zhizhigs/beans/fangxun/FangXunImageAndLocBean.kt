package com.gs.zhizhigs.beans.fangxun

/**
 * One PreventionLocation record of a flood point: either a photo record (preventionImg is a comma
 * list of image URLs, with its description) or a reported location (lat/lon). Same fields as
 * FangXunLocBean, which is what the manager's location batches send.
 */
class FangXunImageAndLocBean {
    var id: Int? = null
    var preventionId: Int? = null
    var preventionRelation: String? = null
    var name: String? = null
    var address: String? = null
    var lon: String? = null
    var lat: String? = null
    var preventionImg: String? = null
    var preventionImgName: String? = null
    var preventionImgDescribe: String? = null
    var remark: String? = null
}
