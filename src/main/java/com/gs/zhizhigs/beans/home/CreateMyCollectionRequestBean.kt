/*
 * Request carrying a user id, a service id and guide fields; ids default to 0 and strings to
 * empty.
 */
package com.gs.zhizhigs.beans.home

import com.gs.zhizhigs.base.http.BaseRequest

class CreateMyCollectionRequestBean : BaseRequest() {
    var userID = 0;
    var easyServiceID = 0;
    var guideName = "";
    var easyserviceTypeName = "";
    var guideImg = "";
    var guideFile = "";
    var guideContent = "";
}
