/*
 * Response carrying a single collection record with the same fields as MyCollectionConBean. Every
 * field is nullable, so callers must null-check each value before using it.
 */
package com.gs.zhizhigs.beans.home

import com.gs.zhizhigs.base.http.BaseResponse

class IsMyCollectionConResponseBean : BaseResponse() {

    var easyServiceID: Int? = null

    /**
     * 字符串
     */
    var easyserviceTypeName: String? = null

    /**
     * 字符串
     */
    var guideContent: String? = null

    /**
     * 字符串
     */
    var guideFile: String? = null

    /**
     * 字符串
     */
    var guideImg: String? = null

    /**
     * 字符串
     */
    var guideName: String? = null

    /**
     * The record's own id, distinct from easyServiceID.
     */
    var id: Int? = null

    var userID: Int? = null
}
