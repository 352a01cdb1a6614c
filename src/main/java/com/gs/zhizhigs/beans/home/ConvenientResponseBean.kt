/*
 * Response holding a nullable list of ConvenientBean entries in items.
 */
package com.gs.zhizhigs.beans.home

import com.gs.zhizhigs.base.http.BaseResponse

class ConvenientResponseBean : BaseResponse(){
    var items: ArrayList<ConvenientBean>? = null
}
