package com.gs.zhizhigs.beans.home

import java.io.Serializable

/**
 * One rural revitalization (乡村振兴) item (v1/RuralRevitalization/list). Serializable: the detail
 * screen reads it back with getSerializable.
 */
class VillageRevBean : Serializable {
    var id: Int? = null
    /**
     * 封面图片
     */
    var img: String? = null
    var title: String? = null
    /**
     * 内容（HTML）
     */
    var content: String? = null
    var author: String? = null
    /**
     * Shown when author is blank.
     */
    var userName: String? = null
    var createTime: String? = null
}
