package com.gs.zhizhigs.data

import com.gs.zhizhigs.gsDBManager
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * 通行证用户资料
 */

open class UserInfoBean constructor() : RealmObject() {
    /**
     * Primary key, so update() replaces the existing row for the same phone instead of adding
     * another.
     */
    @PrimaryKey
    var loginPhone: String = ""
    /**
     * KHBS的Token
     */
    var token: String = ""
    /**
     * P1 的admin值
     * admin = account
     */
    var id: Int = 0

    /**
     * P1 group_type 用户类型
     * 0:普通用户（现添加）P1
     * 1:管理员
     * 2:普通成员
     * 3:业委会成员(居委会后台)
     *
     * api:user_type  用户类型
     * 1=厂商  2=管理员  3=居民区网格员
     *
     * class 1=普通用户  3=物业人员
     */
    var userType: Int = UserLevel.NORMAL.value

    /**
     * 用户层级(角色)（KHBS）
     * 100=街道领导
     * 2=物业公司
     * 3=居委会主任
     * 4=派出所
     * 5=社区民警
     * 6=居委会干部
     * 7=居委会书记
     * 8=商户
     * 9=案场人员
     * 10=业委会
     * 11=居民区网格员
     * 99=管理员
     */
    var userLevel: Int = -1

    /**
     * 用户名（名称）
     * api:user_name
     */
    var userName: String = ""

    /**
     * 部门id
     * 99=系统管理员
     */
    var departmentId: Int = 0

    /**
     * 部门名称（单位）
     */
    var departmentName: String = ""

    /**
     * 岗位级别
     */
    var jobsLevel: Int = -1

    /**
     * 岗位名称(职务)
     */
    var jobsName: String = ""
    /**
     * 职位（部门级别内）
     * 如：
     *      部门（街道）：建交委
     *      职位：主任、副主任（职位）
     */
    var positionName: String = ""
    /**
     * 当前村id
     */
    var villageId: Int = 0

    /**
     * 当前村名
     *
     * 管理员：设置未xx村
     */
    var villageName: String = ""


    /**
     * 经度
     */
    var lon: Double = 0.0

    /**
     * 纬度
     */
    var lat: Double = 0.0


    /**
     * 是否是效能管理用户
     * 0=否 1=是
     */
    var isEffSuperBean: Int? = null


    /**
     * UserInfo的Update
     */
    fun update() {
        // Realm only accepts writes inside a transaction, so the copy must sit between begin and
        // commit.
        gsDBManager.beginTransaction()
        gsDBManager.copyToRealmOrUpdate(this)
        gsDBManager.commitTransaction()
    }


    /**
     * This creates a bean already keyed by the phone. The no-argument constructor above is kept
     * for Realm.
     */
    constructor(phone: String) : this() {
        loginPhone = phone
    }
}

/**
 * Returns an unmanaged copy, or null when no row matches. Changes persist only through update().
 */
fun String.getUserInfo(): UserInfoBean? {
    return gsDBManager.where(UserInfoBean::class.java)
        .equalTo("loginPhone", this)
        .findFirst()?.run { gsDBManager.copyFromRealm(this) }

}
