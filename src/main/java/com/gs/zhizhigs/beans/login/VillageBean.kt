/*
 * Makes a village id and name Parcelable so they can travel in a Parcel. writeToParcel and the
 * Parcel constructor must handle the same fields in the same order: id first, then the name.
 */
package com.gs.zhizhigs.beans.login

import android.os.Parcel
import android.os.Parcelable

/** 县区数据 */
class VillageBean() : Parcelable {
    /**
     * id
     */
    var id: Int? = 0

    /**
     * 县区名称
     */
    var villageBeanName: String? = ""

    constructor(parcel: Parcel) : this() {
        // readValue gives back null for a null id, and the safe cast turns any non-Int value into
        // null.
        id = parcel.readValue(Int::class.java.classLoader) as? Int
        villageBeanName = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(id)
        parcel.writeString(villageBeanName)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VillageBean> {
        override fun createFromParcel(parcel: Parcel): VillageBean {
            return VillageBean(parcel)
        }

        override fun newArray(size: Int): Array<VillageBean?> {
            return arrayOfNulls(size)
        }
    }
}
