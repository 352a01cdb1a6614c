package com.gs.zhizhigs.beans.effsupervision

import java.io.Serializable

/**
 * One supervision item as the server lists it. Serializable (not Parcelable) because the screens
 * pass it as an intent extra with putExtra(String, Serializable).
 * superEndTime and superRemarkTime are "yyyy/MM/dd"; superImage, superFile, superRemarkImages and
 * superRemarkFiles are comma-joined server paths.
 */
class EffSuperBean : Serializable {
    var id: Int? = null
    var title: String? = null
    var content: String? = null
    var createUserId: Int? = null
    var createUserName: String? = null
    var impUserId: Int? = null
    var impUserName: String? = null
    var superEndTime: String? = null
    var superImage: String? = null
    var superFile: String? = null
    /**
     * 0 in progress, 1 finished (办结).
     */
    var status: Int? = null
    var superRemarkTime: String? = null
    var superRemarkContent: String? = null
    var superRemarkImages: String? = null
    var superRemarkFiles: String? = null
}
