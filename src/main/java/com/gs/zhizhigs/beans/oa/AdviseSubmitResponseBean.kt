/*
 * Response to an advice submission; isSuccess stays null until the response sets it.
 */
package com.gs.zhizhigs.beans.oa

import com.gs.zhizhigs.base.http.BaseResponse

class AdviseSubmitResponseBean : BaseResponse(){

    var isSuccess:Boolean? = null
}
