/*
 * Parcelable record of a submitted appeal: its author, open and anonymous flags, title and
 * content, address, coordinates, image and handling status, so it can be passed between Android
 * components. writeToParcel writes the fields in a fixed order, and the parcel constructor reads
 * them back in that same order. CREATOR builds instances through that constructor.
 */
package com.gs.zhizhigs.beans.home

import android.os.Parcel
import android.os.Parcelable

class A12345Bean() : Parcelable {
    var id: Int? = null

    var createTime: String? = null

    var userID: Int? = null

    var userName: String? = null

    /**
     * isOpen and isAnonymous are Int flags, not Booleans, so readers must compare against numbers.
     */
    var isOpen: Int? = null

    var isAnonymous: Int? = null

    var opinion: String? = null

    /**
     * 字符串
     */
    var proposalNo: String? = null

    /**
     * 标题
     */
    var title: String? = null

    var appealContent: String? = null

    var appealAddress: String? = null

    /**
     * lon and lat are kept as strings, so they must be parsed before being used as numbers.
     */
    var lon: String? = null

    var lat: String? = null

    var handleStatus: String? = null

    var appealImg: String? = null

    /**
     * Fields are read strictly in the order writeToParcel wrote them. Reordering, adding or
     * removing a field on only one side shifts every later value. Nullable Ints use readValue with
     * a safe cast, so a written null comes back as null.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readValue(Int::class.java.classLoader) as? Int
        createTime = parcel.readString()
        userID = parcel.readValue(Int::class.java.classLoader) as? Int
        userName = parcel.readString()
        isOpen = parcel.readValue(Int::class.java.classLoader) as? Int
        isAnonymous = parcel.readValue(Int::class.java.classLoader) as? Int
        opinion = parcel.readString()
        proposalNo = parcel.readString()
        title = parcel.readString()
        appealContent = parcel.readString()
        appealAddress = parcel.readString()
        lon = parcel.readString()
        lat = parcel.readString()
        handleStatus = parcel.readString()
        appealImg = parcel.readString()
    }

    /**
     * Nullable Ints go through writeValue, which writes a type tag before the value and so can
     * record null, which writeInt cannot.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(id)
        parcel.writeString(createTime)
        parcel.writeValue(userID)
        parcel.writeString(userName)
        parcel.writeValue(isOpen)
        parcel.writeValue(isAnonymous)
        parcel.writeString(opinion)
        parcel.writeString(proposalNo)
        parcel.writeString(title)
        parcel.writeString(appealContent)
        parcel.writeString(appealAddress)
        parcel.writeString(lon)
        parcel.writeString(lat)
        parcel.writeString(handleStatus)
        parcel.writeString(appealImg)
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds this companion by the CREATOR name when unparcelling, so the name must stay.
     */
    companion object CREATOR : Parcelable.Creator<A12345Bean> {
        override fun createFromParcel(parcel: Parcel): A12345Bean {
            return A12345Bean(parcel)
        }

        override fun newArray(size: Int): Array<A12345Bean?> {
            return arrayOfNulls(size)
        }
    }


}
