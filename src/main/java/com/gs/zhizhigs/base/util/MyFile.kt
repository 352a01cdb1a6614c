package com.gs.zhizhigs.base.util

/**
 * Downloader fetches url only when filePath has no non-empty file.
 */
class MyFile(val url: String,
             val name: String,
             val filePath: String,
             val fileKey: String) {
    override fun toString(): String {
        return "MyFile(url='$url', name='$name', filePath='$filePath', fileKey='$fileKey')"
    }
}
