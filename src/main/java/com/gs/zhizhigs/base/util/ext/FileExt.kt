/*
 * Adds one-line File extensions that pass the receiver, plus any path or text argument, to
 * FileUtils or MD5 and return their result unchanged, so callers can write file.zip(dest) rather
 * than calling the utility class.
 */
package com.gs.zhizhigs.base.util.ext

import com.gs.zhizhigs.base.util.FileUtils
import com.gs.zhizhigs.base.util.encryption.MD5

import java.io.File

/**
 * 目录的相关扩展
 */

fun File.createDirectory(): Boolean = FileUtils.createDirectory(this)

fun File.deletePath(): Boolean = FileUtils.deleteFile(this)

/**
 * targetPath is handed to FileUtils.copyFile unchanged as the destination.
 */
fun File.copySingleFile(targetPath:String): Boolean = FileUtils.copyFile(this,targetPath)

fun File.readStringFile():String = FileUtils.readFile(this)

fun File.readFile2Byte(): ByteArray = FileUtils.readFile2Byte(this)

/**
 * The content comes first and the receiver second in this call, which is the reverse of the
 * argument order in most helpers here.
 */
fun File.writeString2File(content: String): Boolean = FileUtils.writeFile(content,this)

fun File.appendString2File(content: String): Boolean = FileUtils.appendContentFile(content,this)

fun File.fileRealName(): String = FileUtils.getRealName(this)

fun File.getSuffix(): String = FileUtils.getSuffix(this)

/**
 * The receiver is the source and targetPath the destination, and success is whatever
 * FileUtils.compressFileToZip reports.
 */
fun File.zip(targetPath:String): Boolean = FileUtils.compressFileToZip(this,targetPath)

fun File.unzip(targetPath:String): Boolean = FileUtils.decompressZip(this,targetPath)

fun File.md5(): String = MD5.md5(this)
