/*
 * Extends BaseResponse with a nullable list of EffSuperImpUserBean items.
 */
package com.gs.zhizhigs.beans.effsupervision

import com.gs.zhizhigs.base.http.BaseResponse

import java.util.ArrayList

class EffSuperImpUserResponseBean : BaseResponse(){
    var items:ArrayList<EffSuperImpUserBean>? = null
}
