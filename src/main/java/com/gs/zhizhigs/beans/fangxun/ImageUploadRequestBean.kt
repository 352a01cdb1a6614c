/*
 * Request type for image upload, with no fields beyond BaseRequest.
 */
package com.gs.zhizhigs.beans.fangxun

import com.gs.zhizhigs.base.http.BaseRequest

class ImageUploadRequestBean : BaseRequest() {
}
