/*
 * Paged request built on BaseRequest whose pageSize defaults to 1000 entries.
 */
package com.gs.zhizhigs.beans.home

import com.gs.zhizhigs.base.http.BaseRequest

class VillageRevRequestBean : BaseRequest() {
	var pageSize:Int = 1000
}
