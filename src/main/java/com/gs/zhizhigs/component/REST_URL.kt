/*
 * Holds the relative endpoint paths for the app's HTTP API as compile-time string constants. None
 * has a scheme or host, so the code that sends requests must join each one to a base address. None
 * starts with a slash, so under standard URL resolution each path is appended to the base path
 * rather than replacing it. Most resources follow one pattern: the bare path creates a record, and
 * "/list", "/get", "/edit" or "/delete" suffixes query or change it.
 */
package com.gs.zhizhigs.component

/**
 * Because every member is a const val, it can be used in annotation arguments and is inlined where
 * it is used. getAuditorList and getPeopleList hold the same path, so changing one does not change
 * the other.
 */
object REST_URL {

    /**
     * 登录
     */
    const val login = "v1/userinfo/login"
    /**
     * 注册方法
     */
    const val register = "v1/userinfo"
    /**
     * 获取管人用户的列表
     */
    const val getLiveListByLowManId = "v1/apparitorUser/apparitorUserPage"

    /**
     * 获取办事部门的列表
     */
    const val getLiveList = "v1/apparitor/list"

    /**
     * 查询在线推流的列表
     */
    const val getLivePusherList = "v1/apparitorUser/apparitorUserList"

    /**
     *  已办的历史
     */
    const val getMyMarkList = "v1/processinstance/wfList"
    /**
     * 我的抄送
     */
    const val getMyCopyList = "v1/processinstance/wfReadList"
    /**
     * 已办详情
     */
    const val getMarkBeanById = "v1/processinstance/get"
    /**
     * 待办的事宜
     */
    const val getProcessList = "v1/processinstance/wfprocessinidlist"
    /**
     * 当前的审核人
     */
    const val getAuditorList = "v1/userinfo/GetUserWherelist"

    /**
     * 当前抄送人
     */
    const val getPeopleList = "v1/userinfo/GetUserWherelist"
    /**
     * 新闻发布信息
     */
    const val getGsInforList = "v1/News/list"
    /**
     * 工作动态的信息
     */
    const val getVillageRevList = "v1/RuralRevitalization/list"
    /**
     * 获取用户名下记录
     */
    const val getTakePhotoList = "v1/filming/list"

    /**
     *  首页banner的数据
     */
    const val getBannerList = "v1/BannerEntity/list"
    /**
     * 查看通讯录
     */
    const val getLookList = "v1/LookGroupBean/getLookGroupBeanList"
    /**
     * 上报自动拍摄
     */
    const val addTakePhoto = "v1/filming"
    /**
     * 新增并发起审核
     */
    const val submitMark = "v1/processinstance/create"
    /**
     * 节点审核返回 /v1/processinstance/pass
     */
    const val adviseSubmit = "v1/processinstance/pass"

    /**
     * Shares the processinstance prefix with adviseSubmit and differs from it only in the final
     * segment, readpass instead of pass.
     */
    const val readeSubmit = "v1/processinstance/readpass"
    /**
     * 查重手机号是否存在
     */
    const val checkPhoneIsExists = "v1/userinfo/phone"
    /**
     *获取村级树
     */
    const val getVillageList = "v1/VillageBean/list"

    /**
     * 提交坐标   /v1/PreventionLocation
     */
    const val submitImage = "v1/PreventionLocation"
    /**
     *  查询防汛防止列表   /v1/Prevention/list
     */
    const val getFangXunAddressList = "v1/Prevention/list"
    /**
     * 根据id 查询防汛详情
     */
    const val getPreventionInfoById = "v1/Prevention/get"

    /**
     * The bare path is also the prefix of fileDelete, so a change to one usually needs a matching
     * change to the other.
     */
    const val fileUpload = "v1/file"

    /**
     * Deletion uses a named action segment rather than the "/delete" suffix that
     * deleteMyCollection uses.
     */
    const val fileDelete = "v1/file/deleteFile"
    /**
     * 查询告警的坐标列表信息
     */
    const val getImageListOrLastLoc = "v1/PreventionLocation/list"

    /**
     * Differs from submitImage only by the "List" suffix on the same segment, not by an added path
     * segment, so the two paths are easy to confuse.
     */
    const val submitLocationList = "v1/PreventionLocationList"
    /**
     * 获取当前用户的所有的巡查任务列表
     */
    const val getTaskList = "v1/Patrol/list"
    /**
     * 新增并发起审核 /v1/Patrol
     */
    const val addTask = "v1/Patrol"
    /**
     * 提交线条图
     */

    const val polyLineSubmit = "v1/PostPolyLinePointsList"
    /**
     *根据线条坐标获取线条图
     */
    const val getPolyLine = "v1/Patrol/getPolyLinePointsList"

    /**
     * 巡查任务提交
     */
    const val taskSubmit = "v1/Patrol/edit"
    /**
     * 获取我的推送群组
     */
    const val getConvenientTypeList = "v1/easyserviceType/list"

    /**
     *  查询便民所有类别
     */
    const val getConvenientList = "v1/easyservice/list"
    /**
     *  集团
     */
    const val getBookList = "v1/department/departmentIncludeUserNew"
    /**
     * 群组推送
     */
    const val uploadPushUrl = "v1/apparitorUser/editapparitorUser"
    /**
     * 添加12345
     */
    const val add12345 = "v1/appeal"

    /**
     * 12345 记录列表
     */
    const val get12345List = "v1/appeal/list"
    /**
     * 获取传奇泉州列表
     */
    const val getAllEffSuperList = "v1/EffSuperBean/getAllEffSuperBean"
    /**
     * 获取我的传奇泉州列表
     */
    const val getMyEffSuperList = "v1/EffSuperBean/getMyEffSuperBean"
    /**
     * 获取传奇泉州通过记录
     */
    const val getAllEffSuperEdList = "v1/EffSuperBean/getAllSuccessEffSuperBean"

    /**
     * 获取我的传奇泉州记录
     */
    const val getMyEffSuperEdList = "v1/EffSuperBean/getMySuccessEffSuperBean"

    /**
     * 查询是否已加入便民群组
     */
    const val isMyCollectionCon = "v1/mycollection/getUserEasyServiceIdByMyCollection"
    /**
     * 我的收藏列表
     */
    const val getMyCollection = "v1/mycollection/list"
    /**
     * 删除记录
     */
    const val deleteMyCollection = "v1/mycollection/delete"
    /**
     * 记录提交一个树的结构
     */
    const val createMyCollection = "v1/mycollection"
    /**
     * 传奇泉州提交
     */
    const val addEffSuper = "v1/EffSuperBean"
    /**
     * 主表更新，修改，提交
     */
    const val editEffSuper = "v1/EffSuperBean/edit"
    /**
     * 发布传奇泉州
     */
    const val pushEffSuper = "v1/EffSuperBean/pushEffSuperBean"
    /**
     * 找回密码
     */
    const val findPwd = "v1/userinfo/resPassWord"

}
