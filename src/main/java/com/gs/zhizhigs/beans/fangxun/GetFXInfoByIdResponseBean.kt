package com.gs.zhizhigs.beans.fangxun

import com.gs.zhizhigs.base.http.BaseResponse

/**
 * Carries the same fields as FangXunInfoBean, but at the top level instead of inside an items
 * list.
 */
class GetFXInfoByIdResponseBean : BaseResponse(){
    /**
    {
    "id": 0,
    "name": "string",
    "lon": "string",
    "lat": "string",
    "address": "string",
    "altitude": "string",
    "weather": "string",
    "recordTime": "string",
    "waterNamber": "string",
    "preventionRelation": "string",
    "managerPeopleId": 0,
    "managerPeopleName": "string",
    "managerPeoplePhone": "string",
    "status": 0
    }
     */
    var altitude: String? = null
    var weather: String? = null
    /**
     * Only id, status and managerPeopleId are integers; the coordinates stay strings.
     */
    var status: Int? = null
    var managerPeopleName: String? = null
    var preventionRelation: String? = null
    var managerPeopleId: Int? = null
    var name: String? = null
    var address: String? = null
    var waterNamber: String? = null
    var lon: String? = null
    var recordTime: String? = null
    var id: Int? = null
    var lat: String? = null
    var managerPeoplePhone :String? = null
}
