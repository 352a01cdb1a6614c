/*
 * Serializable record of a site's location, weather, status, relation and manager details. Every
 * field is nullable, so partial data is allowed, and coordinates and altitude are kept as strings
 * rather than numbers.
 */
package com.gs.zhizhigs.beans.fangxun

import java.io.Serializable

class FangXunInfoBean : Serializable {
    var altitude: String? = null
    var weather: String? = null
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
