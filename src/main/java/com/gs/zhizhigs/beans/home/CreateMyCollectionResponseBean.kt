/*
 * Response holding one collection record. It has the guide fields of CreateMyCollectionRequestBean
 * together with the record's own id. Every field is nullable, so callers must null-check before
 * use.
 */
package com.gs.zhizhigs.beans.home

import com.gs.zhizhigs.base.http.BaseResponse

class CreateMyCollectionResponseBean : BaseResponse() {

    var easyServiceID: Int? = null

    /**
     * 便民服务分类
     */
    var easyserviceTypeName: String? = null

    /**
     * 服务介绍
     */
    var guideContent: String? = null

    /**
     * 指南文件
     */
    var guideFile: String? = null

    /**
     * 图片
     */
    var guideImg: String? = null

    /**
     * 指南名称
     */
    var guideName: String? = null

    /**
     * The record's own id, kept separate from easyServiceID.
     */
    var id: Int? = null

    var userID: Int? = null
}
