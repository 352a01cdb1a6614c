/*
 * Holds one photo or video record (title, content, image and video URLs, location text,
 * coordinates, creation time and author) in nullable fields and makes it Parcelable so it can
 * travel between Android components. CREATOR rebuilds instances through the Parcel constructor,
 * which reads the fields in exactly the order writeToParcel writes them.
 */
package com.gs.zhizhigs.beans.home

import android.os.Parcel
import android.os.Parcelable

class TakePhotoBean(): Parcelable{
	var  id: Int? = null
	var  userID: Int? = null
	var userName: String? = null
	var  filmingTitle  : String? = null//String	照片标题
	var  filmingContent : String? = null//String	照片内容
	var  photoUrl   : String? = null//String	照片路径
	var  filmingImg : String? = null//String	封面图片
	var  filmingVideo : String? = null//String	视频URL
	var  filmingAddress : String? = null//String	取景地址描述
	var  lon  : String? = null//String	经度
	var  lat  : String? = null
	var  createTime : String? = null


	constructor(parcel: Parcel) : this(){
		// readValue paired with writeValue keeps a null id as null; the safe cast turns a value of
		// another type into null instead of throwing.
		id = parcel.readValue(Int::class.java.classLoader) as? Int
		userID = parcel.readValue(Int::class.java.classLoader) as? Int
		userName = parcel.readString()
		filmingTitle = parcel.readString()
		filmingContent = parcel.readString()
		photoUrl = parcel.readString()
		filmingImg = parcel.readString()
		filmingVideo = parcel.readString()
		filmingAddress = parcel.readString()
		lon = parcel.readString()
		lat = parcel.readString()
		createTime = parcel.readString()
	}

	/**
	 * The order here must match the Parcel constructor field for field, or every later field is
	 * read shifted.
	 */
	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeValue(id)
		parcel.writeValue(userID)
		parcel.writeString(userName)
		parcel.writeString(filmingTitle)
		parcel.writeString(filmingContent)
		parcel.writeString(photoUrl)
		parcel.writeString(filmingImg)
		parcel.writeString(filmingVideo)
		parcel.writeString(filmingAddress)
		parcel.writeString(lon)
		parcel.writeString(lat)
		parcel.writeString(createTime)
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<TakePhotoBean> {
		override fun createFromParcel(parcel: Parcel): TakePhotoBean {
			return TakePhotoBean(parcel)
		}

		override fun newArray(size: Int): Array<TakePhotoBean?> {
			return arrayOfNulls(size)
		}
	}
}
