/*
 * Person entry holding a nullable id and userName, made Parcelable so it can be passed between
 * Android components. The Parcel constructor must read the fields in the same order as
 * writeToParcel writes them.
 */
package com.gs.zhizhigs.beans.lianxun

import android.os.Parcel
import android.os.Parcelable

class LianXunPeopleBean() : Parcelable {

    var  id: Int? = null
    var  userName : String? = null

    constructor(parcel: Parcel) : this() {
        // readValue keeps a null id as null; a plain int read could not.
        id = parcel.readValue(Int::class.java.classLoader) as? Int
        userName = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(id)
        parcel.writeString(userName)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LianXunPeopleBean> {
        override fun createFromParcel(parcel: Parcel): LianXunPeopleBean {
            return LianXunPeopleBean(parcel)
        }

        override fun newArray(size: Int): Array<LianXunPeopleBean?> {
            return arrayOfNulls(size)
        }
    }
}
