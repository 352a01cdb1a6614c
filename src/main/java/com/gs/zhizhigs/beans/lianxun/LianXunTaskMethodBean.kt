/*
 * Carries an id and a method name through an Android Parcel. The Parcel constructor reads the
 * fields in the same order that writeToParcel writes them, and CREATOR uses that constructor to
 * rebuild instances.
 */
package com.gs.zhizhigs.beans.lianxun

import android.os.Parcel
import android.os.Parcelable

class LianXunTaskMethodBean() : Parcelable {
    var id: Int? = null
    var taskMethodName: String? = null

    constructor(parcel: Parcel) : this() {
        // With writeValue and readValue, a null id comes back as null, and the safe cast also
        // leaves id null if the value read is not an Int.
        id = parcel.readValue(Int::class.java.classLoader) as? Int
        taskMethodName = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(id)
        parcel.writeString(taskMethodName)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LianXunTaskMethodBean> {
        override fun createFromParcel(parcel: Parcel): LianXunTaskMethodBean {
            return LianXunTaskMethodBean(parcel)
        }

        override fun newArray(size: Int): Array<LianXunTaskMethodBean?> {
            return arrayOfNulls(size)
        }
    }

}
