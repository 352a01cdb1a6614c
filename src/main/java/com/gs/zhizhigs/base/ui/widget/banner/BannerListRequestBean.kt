/*
 * Request body for the banner list call, adding no fields to BaseRequest.
 */
package com.gs.zhizhigs.base.ui.widget.banner

import com.gs.zhizhigs.base.http.BaseRequest

class BannerListRequestBean:BaseRequest() {
}
