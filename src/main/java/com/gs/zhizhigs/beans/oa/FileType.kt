/*
 * Document kinds, each paired with the lowercase string held in value.
 */
package com.gs.zhizhigs.beans.oa

enum class FileType(var value: String) {
    DOC("doc"),
    DOCX("docx"),
    PDF("pdf"),
    EXCEL("excel"),
    TXT("txt")
}
