/*
 * Sends a non-null, initially empty list of FangXunLocBean points in a BaseRequest.
 */
package com.gs.zhizhigs.beans.fangxun

import com.gs.zhizhigs.base.http.BaseRequest

import java.util.ArrayList

class SubmitFangXunLocRequestBean : BaseRequest(){
    var preventionLocations:ArrayList<FangXunLocBean> = ArrayList()
}
