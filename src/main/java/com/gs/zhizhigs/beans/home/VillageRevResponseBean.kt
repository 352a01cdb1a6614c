/*
 * Response carrying a nullable list of VillageRevBean items, null until set.
 */
package com.gs.zhizhigs.beans.home

import com.gs.zhizhigs.base.http.BaseResponse

import java.util.ArrayList

class VillageRevResponseBean : BaseResponse(){
	var items:ArrayList<VillageRevBean>? = null
}
