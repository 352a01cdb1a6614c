/*
 * Response for the banner list call; items is null unless the response fills it.
 */
package com.gs.zhizhigs.base.ui.widget.banner

import com.gs.zhizhigs.base.http.BaseResponse

class BannerListResponseBean:BaseResponse() {

    var items: ArrayList<BannerBean>? = null
}
