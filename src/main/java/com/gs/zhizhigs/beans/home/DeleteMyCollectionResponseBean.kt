/*
 * Response model adding a nullable success flag to BaseResponse.
 */
package com.gs.zhizhigs.beans.home

import com.gs.zhizhigs.base.http.BaseResponse

class DeleteMyCollectionResponseBean : BaseResponse() {

    var isSuccess: Boolean? = null
}
