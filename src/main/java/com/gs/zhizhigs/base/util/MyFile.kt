package com.gs.zhizhigs.base.util

/**
 * Downloader fetches url only when filePatch has no non-empty file.
 */
class MyFile(val url: String,
             val name: String,
             val filePatch: String,
             val fileKey: String) {
    override fun toString(): String {
        return "MyFile(url='$url', villageBeanName='$name', filePatch='$filePatch', fileKey='$fileKey')"
    }
}
