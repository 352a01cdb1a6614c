/*
 * Response holding a nullable list of GsInformationBean entries in items.
 */
package com.gs.zhizhigs.beans.home

import com.gs.zhizhigs.base.http.BaseResponse

class GsInformationListResponse : BaseResponse(){
    var items: ArrayList<GsInformationBean>? = null
}
