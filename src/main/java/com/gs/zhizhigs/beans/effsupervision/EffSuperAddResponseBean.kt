/*
 * Extends BaseResponse with a nullable success flag that stays null until assigned.
 */
package com.gs.zhizhigs.beans.effsupervision

import com.gs.zhizhigs.base.http.BaseResponse

class EffSuperAddResponseBean : BaseResponse(){
    var isSuccess:Boolean? = null
}
