/*
 * Holds one task record as nullable fields, so any value that is never set stays null. It is
 * Serializable, so a whole task, including its list of process points, can be passed or stored
 * with Java serialization.
 */
package com.gs.zhizhigs.beans.lianxun

import java.io.Serializable
import java.util.ArrayList

class LianXunTaskBean: Serializable {
    var createTime: String? = null
    var createUserId: Int? = null
    var createUserName: String? = null
    var endLat: String? = null
    var endLon: String? = null
    var endPoint: String? = null
    var id: Int? = null
    var lat: String? = null
    var lon: String? = null
    var patrolAfternoonEndTime: String? = null
    var patrolAfternoonStartTime: String? = null
    var patrolEndTime: String? = null
    var patrolMode: Int? = null
    var patrolNightEndTime: String? = null
    var patrolNightStartTime: String? = null
    var patrolReport: String? = null
    var patrolStartTime: String? = null
    var patrolType: Int? = null
    var patrolUserId: Int? = null
    var patrolUserName: String? = null
    var startPoint: String? = null
    var status: Int? = null
    var taskName: String? = null
    /**
     * Serializing a task also serializes each TaskPointBean in this list, so that class has to be
     * Serializable too, or writing fails at runtime.
     */
    var taskProcess: ArrayList<TaskPointBean>? = null
}
