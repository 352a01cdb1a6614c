/*
 * Place entry with a name, an address, an optional Baidu LatLng and a selection flag for a POI
 * list. It can be passed through a Parcel. The Parcel constructor must read the fields in the same
 * order that writeToParcel writes them, or each value lands in the wrong field.
 */
package com.gs.zhizhigs.beans.takephoto

import android.os.Parcel
import android.os.Parcelable

import com.baidu.mapapi.model.LatLng

class LocationBean() : Parcelable {
    var name: String = ""
    var address: String = ""
    var location: LatLng? = null

    var isChecked: Boolean = false//用于poi列表中判断是否选择

    constructor(parcel: Parcel) : this() {
        // The non-null assertion throws if a string slot holds null. writeToParcel always writes
        // these from non-null fields, so a round trip holds.
        name = parcel.readString()!!
        address = parcel.readString()!!
        location = parcel.readParcelable(LatLng::class.java.classLoader)
        isChecked = parcel.readByte() != 0.toByte()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(address)
        parcel.writeParcelable(location, flags)
        // The flag is written as one byte, 1 for true and 0 for false, and is read back as any
        // non-zero byte meaning true.
        parcel.writeByte(if (isChecked) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LocationBean> {
        override fun createFromParcel(parcel: Parcel): LocationBean {
            return LocationBean(parcel)
        }

        override fun newArray(size: Int): Array<LocationBean?> {
            return arrayOfNulls(size)
        }
    }


}
