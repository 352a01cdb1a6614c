package com.gs.zhizhigs.beans.oa

/**
 * description: OA申请-提交审核-审核人参数
 */
class SubmitAuditorBean {
    /**
     * Every field except status defaults to -1 or empty, the unknown marker.
     */
    var auditorUserId: Int = -1//下个审核人的ID（不知道的话传-1 就好）
    var auditorUserName: String = ""//下个审核人的名称（不知道的话传空就行了）
    var taskType: Int = -1 //待办任务类型（-1）
    var userLevel: Int = -1//个人岗位级别（不清楚，传-1）
    var jobsLevel: Int = -1//自身的岗位级别（不清楚，传-1）
    var status: Int = 1//步骤，第一个流程写1，其他的不用管（固定）
}
