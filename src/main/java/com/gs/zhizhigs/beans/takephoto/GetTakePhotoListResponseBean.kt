/*
 * Response carrying the on-site photo list as TakePhotoBean items, null when absent.
 */
package com.gs.zhizhigs.beans.takephoto

import com.gs.zhizhigs.base.http.BaseResponse
import com.gs.zhizhigs.beans.home.TakePhotoBean

class GetTakePhotoListResponseBean : BaseResponse() {
    var items: ArrayList<TakePhotoBean>? = null //列表数据
}
