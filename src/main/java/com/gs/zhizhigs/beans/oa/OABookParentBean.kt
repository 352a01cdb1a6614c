/*
 * Represents one top-level department that holds its child departments, and can be passed between
 * components as a Parcelable.
 */
package com.gs.zhizhigs.beans.oa

import android.os.Parcel
import android.os.Parcelable

class OABookParentBean :Parcelable {
    var departmentList: ArrayList<OABookDepartmentBean>? = null
    var id:Int? = null
    var departmentName:String? = null

    /**
     * The Parcel constructor delegates here, so every field starts at its null default.
     */
    constructor(
    ) {
    }

    /**
     * Reads id and then departmentName, the same order writeToParcel writes them; departmentList
     * is not parceled, so it is null on a rebuilt copy.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readValue(Int::class.java.classLoader) as? Int
        departmentName = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(id)
        parcel.writeString(departmentName)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OABookParentBean> {
        override fun createFromParcel(parcel: Parcel): OABookParentBean {
            return OABookParentBean(parcel)
        }

        override fun newArray(size: Int): Array<OABookParentBean?> {
            return arrayOfNulls(size)
        }
    }
}
