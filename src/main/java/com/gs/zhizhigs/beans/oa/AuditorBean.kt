/*
 * Describes one user who can act as an auditor, and lets it travel between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor must handle the fields in the same order,
 * because a Parcel carries no field names. CREATOR is what the platform calls to rebuild the
 * object.
 */
package com.gs.zhizhigs.beans.oa

import android.os.Parcel
import android.os.Parcelable

class AuditorBean() : Parcelable {
    /**
     * Defaults to -1; it is the only field that is not nullable, and it travels as a plain int.
     */
    var id = -1
    var phone:String? = null
    var userName:String? = null
    var departmentID:Int? = null
    var departmentName:String? = null
    var villageBeanID:Int? = null
    var villageBeanName:String? = null
    var jobsLevel:Int? = null
    var jobsName:String? = null
    var userLevel:Int? = null
    var userType:Int? = null
    var positionName:String? = null
    /* 还有地址信息 lon lat */
    var lon:Long? = null
    var lat:Long? = null

    constructor(parcel: Parcel) : this() {
        id = parcel.readInt()
        phone = parcel.readString()
        userName = parcel.readString()
        // Nullable numbers are read with readValue, so a null written by writeValue comes back as
        // null; the safe cast also yields null if the stored value is not an Int.
        departmentID = parcel.readValue(Int::class.java.classLoader) as? Int
        departmentName = parcel.readString()
        villageBeanID = parcel.readValue(Int::class.java.classLoader) as? Int
        villageBeanName = parcel.readString()
        jobsLevel = parcel.readValue(Int::class.java.classLoader) as? Int
        jobsName = parcel.readString()
        userLevel = parcel.readValue(Int::class.java.classLoader) as? Int
        userType = parcel.readValue(Int::class.java.classLoader) as? Int
        positionName = parcel.readString()
        lon = parcel.readValue(Long::class.java.classLoader) as? Long
        lat = parcel.readValue(Long::class.java.classLoader) as? Long
    }

    /**
     * The order here must match the Parcel constructor field by field; a new field has to be added
     * at the same place in both.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(phone)
        parcel.writeString(userName)
        parcel.writeValue(departmentID)
        parcel.writeString(departmentName)
        parcel.writeValue(villageBeanID)
        parcel.writeString(villageBeanName)
        parcel.writeValue(jobsLevel)
        parcel.writeString(jobsName)
        parcel.writeValue(userLevel)
        parcel.writeValue(userType)
        parcel.writeString(positionName)
        parcel.writeValue(lon)
        parcel.writeValue(lat)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AuditorBean> {
        override fun createFromParcel(parcel: Parcel): AuditorBean {
            return AuditorBean(parcel)
        }

        override fun newArray(size: Int): Array<AuditorBean?> {
            return arrayOfNulls(size)
        }
    }
}
