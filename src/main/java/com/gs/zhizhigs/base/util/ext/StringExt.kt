/*
 * Adds String checks for email, phone and ID-card formats and a masking formatter. It also adds
 * file helpers that treat the string as a path and pass it to FileUtils, MD5 or the app's assets.
 */
package com.gs.zhizhigs.base.util.ext

import android.content.Context

import com.gs.zhizhigs.base.util.FileUtils
import com.gs.zhizhigs.base.util.IDCardValidateUtil
import com.gs.zhizhigs.base.util.encryption.MD5

import java.io.File
import java.util.regex.Pattern

fun String.isEmail(): Boolean {
    val strPattern = "\\w+([-+._]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*"
    val p = Pattern.compile(strPattern)
    // matches() requires the whole string to fit the pattern, so an address with spaces or text
    // around it is rejected.
    return p.matcher(this).matches()
}

/**
 * Accepts exactly 11 characters, a 1 followed by ten digits, so 12345678901 passes and 02345678901
 * fails.
 */
fun String.isPhone(): Boolean = "" != this && this.length == 11 && Pattern.compile("1[0-9]{10}").matcher(this).matches()

fun String.isIdCard(): Boolean = IDCardValidateUtil.validateIdNoEffective(this)

/**
 * Keeps the first 3 and last 4 characters and puts four asterisks between them, so 12345678901
 * becomes 123****8901. Strings shorter than 7 characters come back unchanged.
 */
fun String.formatN3S4N4(): String  {
    var str = this
    val len = str.length
    if(len >= 7){
        val start = str.substring(0, 3)
        val end = str.substring(len - 4)
        str = start + "****" + end
    }
    return str
}

fun String.isFileExists(): Boolean = FileUtils.isExist(this)

fun String.createFile(): Boolean = FileUtils.createFile(this)

fun String.mkdir(): Boolean = FileUtils.createDirectory(this)

fun String.deleteFile(): Boolean = FileUtils.deleteFile(this)

fun String.readStringFile():String = FileUtils.readFile(this)

fun String.readStringFromAssets(context: Context):String = context.assets.readString(this)

/**
 * The path is wrapped in a File, because this helper calls FileUtils.readFile2Byte with a File.
 */
fun String.readFile2Byte(): ByteArray = FileUtils.readFile2Byte(File(this))

/**
 * The receiver is the text to write, not a path.
 */
fun String.write2File(file: File): Boolean = file.writeString2File(this)

fun String.zipPath(tar:String): Boolean = FileUtils.compressFileToZip(this,tar)

fun String.unzip2path(tar:String): Boolean = FileUtils.decompressZip(this,tar)

fun String.getSuffix(): String = FileUtils.getSuffix(this)

fun String.getRealName(): String = FileUtils.getRealName(this)

fun String.getFileName(): String = File(this).name

fun String.md5(): String = MD5.md5(this)
