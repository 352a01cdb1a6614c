/*
 * Response whose nullable isSuccess flag keeps null distinct from false.
 */
package com.gs.zhizhigs.beans.lianxun

import com.gs.zhizhigs.base.http.BaseResponse

class LianXunAddSubmitResponseBean : BaseResponse() {
	var isSuccess: Boolean? = null
}
