/*
 * Keeps two string lists, images and files, both starting empty and never null.
 */
package com.gs.zhizhigs.beans.effsupervision

import java.util.ArrayList

class EffSuperAddCacheBean{
    var imageList:ArrayList<String> = ArrayList()
    var fileList:ArrayList<String> = ArrayList()
}
