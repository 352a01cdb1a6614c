/*
 * Makes a nullable id and user name Parcelable, so the object can pass through Android Parcels.
 * writeToParcel and the Parcel constructor must handle the fields in the same order.
 */
package com.gs.zhizhigs.beans.effsupervision

import android.os.Parcel
import android.os.Parcelable

class EffSuperImpUserBean(): Parcelable{
    var id:Int? = null
    var userName:String? = null

    constructor(parcel: Parcel) : this() {
        // readValue keeps a null id as null, and the safe cast also gives null if the stored value
        // is not an Int.
        id = parcel.readValue(Int::class.java.classLoader) as? Int
        userName = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeValue is used instead of writeInt so that a null id survives the round trip.
        parcel.writeValue(id)
        parcel.writeString(userName)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR provides the static field that Android looks up to rebuild
     * instances.
     */
    companion object CREATOR : Parcelable.Creator<EffSuperImpUserBean> {
        override fun createFromParcel(parcel: Parcel): EffSuperImpUserBean {
            return EffSuperImpUserBean(parcel)
        }

        override fun newArray(size: Int): Array<EffSuperImpUserBean?> {
            return arrayOfNulls(size)
        }
    }
}
