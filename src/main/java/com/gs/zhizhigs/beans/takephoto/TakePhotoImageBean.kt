/*
 * Photos taken on site, with the shooting address and coordinates kept as strings.
 */
package com.gs.zhizhigs.beans.takephoto

class TakePhotoImageBean {
    //现场拍照
    var imageList: ArrayList<String> = ArrayList()
    var address: String = ""
    var lat: String = ""
    var lng: String = ""
}
