package com.gs.zhizhigs.beans.effsupervision

import com.gs.zhizhigs.base.http.BaseRequest

/**
 * A new supervision item. superImage and superFile are comma-joined paths and stay null without
 * attachments.
 */
class EffSuperAddRequestBean : BaseRequest() {
    var title: String? = null
    var content: String? = null
    var createUserId: Int? = null
    var createUserName: String? = null
    var impUserId: Int? = null
    var impUserName: String? = null
    var superEndTime: String? = null
    var status: Int? = null
    var superImage: String? = null
    var superFile: String? = null
}
