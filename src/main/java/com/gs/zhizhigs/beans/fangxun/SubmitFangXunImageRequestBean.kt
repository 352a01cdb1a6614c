package com.gs.zhizhigs.beans.fangxun

import com.gs.zhizhigs.base.http.BaseRequest

/**
 * Body of POST v1/PreventionLocation: a photo record for a flood point. preventionImg holds the
 * uploaded image URLs joined with commas.
 */
class SubmitFangXunImageRequestBean : BaseRequest() {
    var preventionId: Int? = null
    var preventionRelation: String? = null
    var name: String? = null
    var preventionImg: String? = null
    var preventionImgDescribe: String? = null
    var preventionImgName: String? = null
}
