package com.gs.zhizhigs.beans.takephoto

import com.gs.zhizhigs.base.http.BaseRequest

/**
 * Body of POST v1/filming. The names follow TakePhotoBean; patrolId is set only for a post made
 * during a patrol.
 */
class AddTakePhotoRequestBean : BaseRequest() {
    var userID: Int? = null
    var userName: String? = null
    var filmingContent: String? = null
    var photoUrl: String? = null //封面，第一张照片
    var filmingImg: String? = null //所有照片，逗号分隔
    var filmingAddress: String? = null
    var lat: String? = null
    var lon: String? = null
    var patrolId: Int? = null
}
