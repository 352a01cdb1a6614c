/*
 * Holds the app's persisted session state: the login phone, several cached beans and some boolean
 * flags all live in SharePreferencesUtils. Each bean is stored as JSON under its own key and
 * parsed back with Gson on every read. The user profile itself lives in Realm as a UserInfoBean
 * keyed by login phone, and currentUserInfo finds it through the phone stored in preferences. The
 * phone must therefore be saved before the profile can be found. saveLoginResponse follows that
 * order: it writes the phone, then merges the login response into the stored profile or a new one.
 */
package com.gs.zhizhigs.data

import com.gs.zhizhigs.base.base.gSon
import com.gs.zhizhigs.base.util.SharePreferencesUtils
import com.gs.zhizhigs.beans.a12345.A12345ImageBean
import com.gs.zhizhigs.beans.effsupervision.EffSuperAddCacheBean
import com.gs.zhizhigs.beans.home.ConvenientResponseBean
import com.gs.zhizhigs.beans.home.EZAccessTokenBean
import com.gs.zhizhigs.beans.login.LoginResponseBean
import com.gs.zhizhigs.beans.login.VillageResponseBean
import com.gs.zhizhigs.beans.oa.OAStartMarkListBean
import com.gs.zhizhigs.beans.takephoto.TakePhotoImageBean
import kotlin.properties.Delegates

class UserInfo private constructor() {

    companion object {
        const val loginPhone_key = "LOGIN_PHONE"
        const val convenient_key = "CONVENIENT"
        const val village_key = "VILLAGE"
        const val oaStartMark_key = "oaStartMark"
        const val addTakePhoto_key = "addTakePhoto"
        const val addA12345_key = "addA12345"
        const val effSuper_key = "effSuper"
        const val ezAccessToken_key = "ezAccessToken"
        const val look_key = "LOOK"


        /**
         * Returns userInfoInstance when set, otherwise a new UserInfo; the getters read
         * preferences or Realm each time, so separate instances see the same stored data.
         */
        val instance: UserInfo
            get() {
                return if (userInfoInstance != null) userInfoInstance!! else UserInfo()
            }

        private var userInfoInstance: UserInfo? = null

        private val sp = SharePreferencesUtils.instance

    }

    /**
     * Reads an empty string when no phone is stored, and currentUserInfo then returns null because
     * it only queries Realm for a non-blank phone.
     */
    var currentLoginPhone: String
        get() {
          return  sp.getString(
                loginPhone_key, ""
            )
        }
        set(value) {
            sp.putString(loginPhone_key, value)
        }

    /**
     * 当前的UserInfo
     */
    val currentUserInfo: UserInfoBean?
        get() = if (currentLoginPhone.isNotBlank()) currentLoginPhone.getUserInfo() else null

    /**
     * Each read parses the JSON under convenient_key, or returns null when nothing is stored. The
     * getter never reads the backing field, so every read yields a freshly parsed object. Changes
     * made to it persist only when it is assigned back.
     */
    var convenientResponse: ConvenientResponseBean? = null
        get() {
            val json = sp.getString(convenient_key, "")
            return if (json.isNotEmpty())sp.gSon.fromJson<ConvenientResponseBean>(json,ConvenientResponseBean::class.java) else null
        }

        set(value) {
            field = value
            sp.putAny(convenient_key, field)
        }

    /**
     * 当前的小区信息
     */
    var villageResponse: VillageResponseBean? = null
        get() {
            val json = sp.getString(village_key, "")
            return if (json.isNotEmpty())sp.gSon.fromJson<VillageResponseBean>(json,VillageResponseBean::class.java) else null
        }

        set(value) {
            field = value
            sp.putAny(village_key, field)
        }

    var effSuperBean: EffSuperAddCacheBean? = null
        get() {
            val json = sp.getString(effSuper_key, "")
            return if (json.isNotEmpty())sp.gSon.fromJson<EffSuperAddCacheBean>(json,
                EffSuperAddCacheBean::class.java
            ) else null
        }

        set(value) {
            field = value
            sp.putAny(effSuper_key, field)
        }

    /**
     * Unlike the other cached beans, this falls back to a default EZAccessTokenBean when nothing
     * is stored, so a read never yields null.
     */
    var ezAccessToken: EZAccessTokenBean = EZAccessTokenBean()
        get() {
            val json = sp.getString(ezAccessToken_key, "")
            return (if (json.isNotEmpty())sp.gSon.fromJson<EZAccessTokenBean>(json,EZAccessTokenBean::class.java) else null) ?: EZAccessTokenBean()
        }
        set(value) {
            field = value
            sp.putAny(ezAccessToken_key, field)
        }

    /**
     * OA打卡
     */
    var oaStartMarkBean: OAStartMarkListBean? = null
        get() {
            val json = sp.getString(oaStartMark_key, "")
            return if (json.isNotEmpty())sp.gSon.fromJson<OAStartMarkListBean>(json,OAStartMarkListBean::class.java) else null
        }

        set(value) {
            field = value
            sp.putAny(oaStartMark_key, field)
        }

    var addTakePhotoBean: TakePhotoImageBean? = null
        get() {
            val json = sp.getString(addTakePhoto_key, "")
            return if (json.isNotEmpty())sp.gSon.fromJson<TakePhotoImageBean>(json,TakePhotoImageBean::class.java) else null
        }

        set(value) {
            field = value
            sp.putAny(addTakePhoto_key, field)
        }

    var addA12345Bean: A12345ImageBean? = null
        get() {
            val json = sp.getString(addA12345_key, "")
            return if (json.isNotEmpty())sp.gSon.fromJson<A12345ImageBean>(json,A12345ImageBean::class.java) else null
        }

        set(value) {
            field = value
            sp.putAny(addA12345_key, field)
        }



    /**
     * These flags are stored under literal keys and read as false until first written.
     */
    var x5State: Boolean
        get() = sp.getBoolean("x5_state", false)
        set(value) {
            sp.putBoolean("x5_state", value)
        }

    var oaMarkUpdate: Boolean
        get() = sp.getBoolean("oaMarkUpdate", false)
        set(value) {
            sp.putBoolean("oaMarkUpdate", value)
        }

    var myLianXunListUpdate: Boolean
        get() = sp.getBoolean("myLianXunListUpdate", false)
        set(value) {
            sp.putBoolean("myLianXunListUpdate", value)
        }


    fun saveLoginResponse(response: LoginResponseBean) {

        // Without a usable phone there is no key for the profile, so the response is ignored
        // entirely.
        if (response.phone.isNullOrBlank()) return
        currentLoginPhone = response.phone!!
        // The phone must be saved on the line above first, so that this lookup can reuse a profile
        // already stored for it.
        val userInfoBean =
            currentUserInfo ?: UserInfoBean(
                currentLoginPhone
            )
        // Null response values become defaults: for example, a null id becomes -1 and a null
        // departmentID becomes 0.
        userInfoBean.id = response.id ?: -1
        userInfoBean.userName = response.userName ?: ""
        userInfoBean.departmentId = response.departmentID ?: 0
        userInfoBean.departmentName = response.departmentName ?: ""
        userInfoBean.userLevel = response.userLevel ?: -1
        userInfoBean.jobsLevel = response.jobsLevel ?: -1
        userInfoBean.jobsName = response.jobsName ?: ""
        userInfoBean.userType = response.userType ?: 0
        userInfoBean.villageId = response.villageBeanID ?: 0
        userInfoBean.villageName = response.villageBeanName ?: ""
        userInfoBean.positionName = response.positionName ?: ""
        userInfoBean.lon = response.lon ?: 0.0
        userInfoBean.lat = response.lat ?: 0.0
        userInfoBean.token = response.token ?: ""
        userInfoBean.isEffSuperBean = response.isEffSuperBean
        // Writes the merged profile to Realm in one transaction, inserting or replacing it by its
        // loginPhone key.
        userInfoBean.update()

    }

    /**
     * 退出登录
     */
    fun logout() {
        // Clearing the phone is enough for currentUserInfo to return null. The Realm profile stays
        // stored and is found again when the same phone is saved.
        currentLoginPhone = ""
        currentUserInfo?.apply {
        }
    }
}

/**
 * A top-level extension backed by one Delegates.notNull delegate, so all receivers share a single
 * value. Reading it before any assignment throws IllegalStateException.
 */
public var Any.userInfo: UserInfo by Delegates.notNull()
