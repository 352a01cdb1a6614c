/*
 * Task edit submit response; isSuccess stays null when it is never set.
 */
package com.gs.zhizhigs.beans.lianxun

import com.gs.zhizhigs.base.http.BaseResponse

class SubmitTaskEditResponseBean: BaseResponse() {

    var isSuccess: Boolean? = null
}
