/*
 * Orders files with directories before plain files, and within each group by name ignoring case,
 * so b.txt sorts before C.txt.
 */
package com.gs.zhizhigs.base.util

import java.io.File

class FileComparator : Comparator<File> {

    override fun compare(f1: File, f2: File): Int {
        if (f1 === f2) {
            return 0
        }
        if (f1.isDirectory && f2.isFile) {
            //告诉系统该文件放在文件上
            return -1
        }
        return if (f1.isFile && f2.isDirectory) {
            //reverse
            1
        } else f1.name.compareTo(f2.name, ignoreCase = true)
    }
}
