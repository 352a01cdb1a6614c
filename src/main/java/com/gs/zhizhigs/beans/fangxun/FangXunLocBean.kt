/*
 * Realm model for one location point, holding ids, address, string coordinates, image fields and a
 * remark.
 */
package com.gs.zhizhigs.beans.fangxun

import io.realm.RealmObject

/**
 * Realm needs model classes to be open so that it can subclass them.
 */
open class FangXunLocBean : RealmObject(){
    var preventionId:Int? = null
    var preventionRelation:String? = null
    var name:String? = null
    var address:String? = null
    var lon:String? = null
    var lat:String? = null
    var preventionImg:String? = null
    var preventionImgName:String? = null
    var preventionImgDescribe:String? = null
    var remark:String? = null
}
