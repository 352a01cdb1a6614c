/*
 * Holds one auditor's user, levels, status and process instance for an advice submission.
 */
package com.gs.zhizhigs.beans.oa

class AdviseSubmitAuditorBean {
    var auditorUserId: Int = 0
    var auditorUserName: String = ""
    var taskType: Int = 0
    var userLevel: Int = 0
    var jobsLevel: Int = 0
    var status: Int = 0
    var processInstanceID: Int = 0
}
