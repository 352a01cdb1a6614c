/*
 * Response to a file delete; isSuccess stays null until set.
 */
package com.gs.zhizhigs.beans.oa

import com.gs.zhizhigs.base.http.BaseResponse

class FileDeleteResponseBean: BaseResponse() {

    var isSuccess:Boolean? = null
}
