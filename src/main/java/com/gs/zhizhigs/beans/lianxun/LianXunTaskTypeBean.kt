/*
 * Carries an id and a type name through an Android Parcel. The Parcel constructor reads the fields
 * in the same order that writeToParcel writes them, and CREATOR uses that constructor to rebuild
 * instances.
 */
package com.gs.zhizhigs.beans.lianxun

import android.os.Parcel
import android.os.Parcelable

class LianXunTaskTypeBean() : Parcelable {
    var id: Int? = null
    var taskTypeName: String? = null

    constructor(parcel: Parcel) : this() {
        // With writeValue and readValue, a null id comes back as null, and the safe cast also
        // leaves id null if the value read is not an Int.
        id = parcel.readValue(Int::class.java.classLoader) as? Int
        taskTypeName = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(id)
        parcel.writeString(taskTypeName)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LianXunTaskTypeBean> {
        override fun createFromParcel(parcel: Parcel): LianXunTaskTypeBean {
            return LianXunTaskTypeBean(parcel)
        }

        override fun newArray(size: Int): Array<LianXunTaskTypeBean?> {
            return arrayOfNulls(size)
        }
    }

}
