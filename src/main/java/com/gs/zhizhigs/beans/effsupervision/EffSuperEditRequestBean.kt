package com.gs.zhizhigs.beans.effsupervision

import com.gs.zhizhigs.base.http.BaseRequest

/**
 * Completes (办结) an item: the item's own fields sent back unchanged, plus status and the remark.
 */
class EffSuperEditRequestBean : BaseRequest() {
    var id: Int? = null
    var title: String? = null
    var content: String? = null
    var superImage: String? = null
    var superFile: String? = null
    var createUserId: Int? = null
    var createUserName: String? = null
    var impUserId: Int? = null
    var impUserName: String? = null
    var superEndTime: String? = null
    var status: Int? = null
    var superRemarkContent: String? = null
    var superRemarkImages: String? = null
    var superRemarkFiles: String? = null
    var superRemarkTime: String? = null
}
