/*
 * Extends BaseResponse with a nullable list of FangXunImageAndLocBean items.
 */
package com.gs.zhizhigs.beans.fangxun

import com.gs.zhizhigs.base.http.BaseResponse

import java.util.ArrayList

class GetFXImageOrLocResponseBean : BaseResponse(){
    var items:ArrayList<FangXunImageAndLocBean>? = null
}
