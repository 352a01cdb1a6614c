/*
 * Gathers a new mark's title, content, images, files and auditors; lists start empty.
 */
package com.gs.zhizhigs.beans.oa

class OAStartMarkListBean {
    var title:String = ""
    var content:String = ""
    var imageList:ArrayList<String> = ArrayList()
    var fileList:ArrayList<String> = ArrayList()
    var auditorList:ArrayList<SubmitAuditorBean> = ArrayList()
}
