package com.gs.zhizhigs.beans.takephoto

import com.gs.zhizhigs.base.http.BaseResponse

/**
 * Answer of POST v1/filming: the stored post's id.
 */
class AddTakePhotoResponseBean : BaseResponse() {
    var id: Int? = null
}
