/*
 * Upload response; files holds one string per returned file, or stays null.
 */
package com.gs.zhizhigs.beans.oa

import com.gs.zhizhigs.base.http.BaseResponse

class FileUploadResponseBean : BaseResponse() {

    var files: ArrayList<String>? = null
}
