/*
 * Serializable convenience-service guide entry, listed in ConvenientResponseBean.items, with every
 * field nullable.
 */
package com.gs.zhizhigs.beans.home

import java.io.Serializable

class ConvenientBean : Serializable {

    var easyserviceTypeName: String? = null

    var guideContent: String? = null

    var guideFile: String? = null

    var guideImg: String? = null

    var guideName: String? = null

    /**
     * guideType is a nullable Int code, so compare it as a number.
     */
    var guideType: Int? = null

    var id: Int? = null
}
