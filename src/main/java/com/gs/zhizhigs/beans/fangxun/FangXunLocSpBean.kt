/*
 * Stores a list of location points in Realm, keyed by phone number. update writes the whole object
 * in one transaction, and getFangXunLocSpBean reads it back as a detached copy or returns null.
 */
package com.gs.zhizhigs.beans.fangxun

import com.gs.zhizhigs.gsDBManager

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class FangXunLocSpBean() : RealmObject() {
    @PrimaryKey
    var phoneNo:String = ""
    var points:RealmList<FangXunLocBean> = RealmList()

    /**
     * This constructor only sets the key; the no-argument primary constructor stays available for
     * Realm.
     */
    constructor(phone:String) : this() {
        phoneNo = phone
    }

    fun update(){
        gsDBManager.beginTransaction()
        // copyToRealmOrUpdate replaces any stored row with the same phoneNo, so the points list is
        // overwritten, not merged.
        gsDBManager.copyToRealmOrUpdate(this)
        gsDBManager.commitTransaction()
    }
}

fun getFangXunLocSpBean(phone: String): FangXunLocSpBean? {
    val spBean = phone.gsDBManager.where(FangXunLocSpBean::class.java).equalTo(FangXunLocSpBean::phoneNo.name, phone).findFirst()
    return if (spBean != null){
        // copyFromRealm returns an unmanaged copy, which can be used after the Realm closes.
        phone.gsDBManager.copyFromRealm(spBean)
    }else{
        null
    }
}
