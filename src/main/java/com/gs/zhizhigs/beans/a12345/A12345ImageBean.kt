/*
 * Mutable holder pairing image strings with address and coordinate text, all empty by default.
 */
package com.gs.zhizhigs.beans.a12345

import java.util.ArrayList

class A12345ImageBean{
    var imageList:ArrayList<String> = ArrayList()
    var address = ""
    var lat = ""
    var lng = ""
}
