/*
 * Request to delete one uploaded file by subpath and filename.
 */
package com.gs.zhizhigs.beans.oa

import com.gs.zhizhigs.base.http.BaseRequest

class FileDeleteRequestBean : BaseRequest() {
    var subpath: String = ""
    var filename: String = ""
}
