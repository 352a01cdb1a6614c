/*
 * Hashes text encoded as UTF-8, or a whole file read into memory, to 32 lowercase hex characters.
 */
package com.gs.zhizhigs.base.util.encryption

import java.io.File
import java.security.MessageDigest

object MD5 {
    fun md5(text: String): String = hex(MessageDigest.getInstance("MD5").digest(text.toByteArray()))

    fun md5(file: File): String = hex(MessageDigest.getInstance("MD5").digest(file.readBytes()))

    private fun hex(bytes: ByteArray): String = bytes.joinToString("") { "%02x".format(it) }
}
