package com.gs.zhizhigs.beans.home

import android.os.Parcel
import android.os.Parcelable

/**
 * One news item (v1/News/list). Parcelable only (not Serializable): the detail screen reads it
 * back with getParcelable. Fields must be read in the Parcel constructor in exactly the order
 * writeToParcel writes them.
 */
class GsInformationBean() : Parcelable {
    var id: Int? = null
    /**
     * 封面图片
     */
    var img: String? = null
    var title: String? = null
    /**
     * 内容（HTML）
     */
    var content: String? = null
    var author: String? = null
    /**
     * Shown when author is blank.
     */
    var userName: String? = null
    var createTime: String? = null

    constructor(parcel: Parcel) : this() {
        id = parcel.readValue(Int::class.java.classLoader) as? Int
        img = parcel.readString()
        title = parcel.readString()
        content = parcel.readString()
        author = parcel.readString()
        userName = parcel.readString()
        createTime = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(id)
        parcel.writeString(img)
        parcel.writeString(title)
        parcel.writeString(content)
        parcel.writeString(author)
        parcel.writeString(userName)
        parcel.writeString(createTime)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<GsInformationBean> {
        override fun createFromParcel(parcel: Parcel): GsInformationBean = GsInformationBean(parcel)

        override fun newArray(size: Int): Array<GsInformationBean?> = arrayOfNulls(size)
    }
}
