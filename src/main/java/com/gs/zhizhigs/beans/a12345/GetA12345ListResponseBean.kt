/*
 * Extends BaseResponse with a nullable list of A12345Bean items, so callers must null-check it.
 */
package com.gs.zhizhigs.beans.a12345

import com.gs.zhizhigs.base.http.BaseResponse
import com.gs.zhizhigs.beans.home.A12345Bean

import java.util.ArrayList

class GetA12345ListResponseBean : BaseResponse(){
    var items:ArrayList<A12345Bean>? = null
}
