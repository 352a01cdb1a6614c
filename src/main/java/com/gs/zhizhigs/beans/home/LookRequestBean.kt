/*
 * Request type that adds no fields of its own to BaseRequest.
 */
package com.gs.zhizhigs.beans.home

import com.gs.zhizhigs.base.http.BaseRequest

class LookRequestBean : BaseRequest()
