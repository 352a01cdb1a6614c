package com.gs.zhizhigs.beans.oa

/**
 * description: OA申请-提交审核-流程信息参数
 */
class SubmitProcessBean {
    var createUserId: Int = 0//创建人 ID
    var createUserName: String = ""//创建人姓名
    var processInstanceTitle: String = ""//流程标题(添加现场打卡)
    var processInstanceContent: String = ""//流程内容
    /**
     * Image and video references are plain strings that default to empty.
     */
    var processInstanceImg: String = ""//图片
    var processInstanceFile: String = ""//视频
}
