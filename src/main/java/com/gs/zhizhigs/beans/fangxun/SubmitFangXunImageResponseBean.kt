/*
 * Server envelope with an added success flag; the flag stays null when the answer omits it.
 */
package com.gs.zhizhigs.beans.fangxun

import com.gs.zhizhigs.base.http.BaseResponse

class SubmitFangXunImageResponseBean : BaseResponse() {

    var isSuccess: Boolean? = null
}
