/*
 * Represents one department in a tree, with its parent id, its name and its member list, and can
 * be passed between components as a Parcelable.
 */
package com.gs.zhizhigs.beans.oa

import android.os.Parcel
import android.os.Parcelable

class OABookDepartmentBean() :Parcelable{

    var userinfoList: ArrayList<AuditorBean>? = null
    var parentId:Int? = null
    var id:Int? = null
    var departmentName:String? = null

    /**
     * Only parentId, id and departmentName cross the parcel, in the same order that writeToParcel
     * writes them; userinfoList is not written, so a rebuilt copy has it null.
     */
    constructor(parcel: Parcel) : this() {
        parentId = parcel.readValue(Int::class.java.classLoader) as? Int
        id = parcel.readValue(Int::class.java.classLoader) as? Int
        departmentName = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(parentId)
        parcel.writeValue(id)
        parcel.writeString(departmentName)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OABookDepartmentBean> {
        override fun createFromParcel(parcel: Parcel): OABookDepartmentBean {
            return OABookDepartmentBean(parcel)
        }

        override fun newArray(size: Int): Array<OABookDepartmentBean?> {
            return arrayOfNulls(size)
        }
    }


}
