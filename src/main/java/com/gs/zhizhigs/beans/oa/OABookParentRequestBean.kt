/*
 * Request for the top-level department list; it adds no fields.
 */
package com.gs.zhizhigs.beans.oa

import com.gs.zhizhigs.base.http.BaseRequest

class OABookParentRequestBean : BaseRequest()
