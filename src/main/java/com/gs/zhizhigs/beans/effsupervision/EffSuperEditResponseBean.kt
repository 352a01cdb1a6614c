/*
 * Answer to the completion request; isSuccess is null when the server omits it.
 */
package com.gs.zhizhigs.beans.effsupervision

import com.gs.zhizhigs.base.http.BaseResponse

/**
 * Inherits its common reply fields from BaseResponse and adds only the success flag.
 */
class EffSuperEditResponseBean : BaseResponse() {
    var isSuccess: Boolean? = null
}
