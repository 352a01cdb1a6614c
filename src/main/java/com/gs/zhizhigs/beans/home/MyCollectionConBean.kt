/*
 * Serializable collection record, returned in GetMyCollectionConResponseBean.items. It pairs the
 * guide fields with the record id, easyServiceID and userID, and all of them are nullable.
 */
package com.gs.zhizhigs.beans.home

import java.io.Serializable

class MyCollectionConBean : Serializable {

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
     * The record's own id, separate from easyServiceID.
     */
    var id: Int? = null

    var userID: Int? = null
}
