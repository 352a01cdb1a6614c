/*
 * Image-upload response that adds a nullable success flag to BaseResponse.
 */
package com.gs.zhizhigs.beans.fangxun

import com.gs.zhizhigs.base.http.BaseResponse

class ImageUploadResponseBean : BaseResponse() {
    var isSuccess: Boolean? = null    // 成功/失败
}
