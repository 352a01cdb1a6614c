package com.gs.zhizhigs.beans.home

/**
 * A kind of convenience service; ConvenientBean.guideType holds its id.
 */
class ConvenientTypeBean {
    var id: Int? = null
    var easyserviceTypeName: String? = null
}
