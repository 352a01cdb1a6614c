/*
 * File and zip helpers built on java.io and Kotlin's file extensions. Most catch any Exception and
 * return false or "" instead. The writers create missing parent folders first. The String
 * overloads only wrap a File and delegate. decompressZip feeds each entry to
 * writeFile(InputStream, File), which reads the shared zip stream only up to that entry's end.
 */
package com.gs.zhizhigs.base.util

import android.content.res.AssetManager
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream
import java.util.zip.ZipOutputStream

/**
 * File helpers. Each returns false (or "") instead of throwing when the file system refuses.
 */
object FileUtils {

    /**
     * Decodes the whole asset as UTF-8; a missing asset throws, since nothing here catches.
     */
    fun readStringFromAssetsFile(am: AssetManager, name: String): String =
        am.open(name).use { it.readBytes().toString(Charsets.UTF_8) }

    fun copyAssetFile(am: AssetManager, assetName: String, target: String): Boolean = try {
        // use closes the asset stream after writeFile, which leaves closing to its caller.
        am.open(assetName).use { writeFile(it, File(target)) }
    } catch (e: Exception) {
        false
    }

    fun unzipFile(file: String, target: String): Boolean = decompressZip(File(file), target)

    /**
     * True when the folder already exists or mkdirs makes it; false when a file already holds that
     * path.
     */
    fun createDirectory(dir: File): Boolean = dir.isDirectory || dir.mkdirs()

    fun createDirectory(dir: String): Boolean = createDirectory(File(dir))

    /**
     * A path that does not exist counts as deleted; folders are removed with all their contents.
     */
    fun deleteFile(file: File): Boolean = !file.exists() || file.deleteRecursively()

    fun deleteFile(file: String): Boolean = deleteFile(File(file))

    fun copyFile(file: File, target: String): Boolean = try {
        // An existing target is overwritten.
        file.copyTo(File(target), true)
        true
    } catch (e: Exception) {
        false
    }

    /**
     * A missing path or a folder gives "".
     */
    fun readFile(file: File): String = if (file.isFile) file.readText() else ""

    fun readFile(file: String): String = readFile(File(file))

    fun readFile2Byte(file: File): ByteArray = if (file.isFile) file.readBytes() else ByteArray(0)

    fun writeFile(content: String, file: File): Boolean = try {
        file.parentFile?.mkdirs()
        file.writeText(content)
        true
    } catch (e: Exception) {
        false
    }

    fun writeFile(input: InputStream, file: File): Boolean = try {
        file.parentFile?.mkdirs()
        // Only the output is closed; input stays open so decompressZip can keep reading later
        // entries.
        FileOutputStream(file).use { input.copyTo(it) }
        true
    } catch (e: Exception) {
        false
    }

    fun appendContentFile(content: String, file: File): Boolean = try {
        file.parentFile?.mkdirs()
        file.appendText(content)
        true
    } catch (e: Exception) {
        false
    }

    /**
     * The name without its extension.
     */
    fun getRealName(file: File): String = file.nameWithoutExtension

    /**
     * "a.tar.gz" gives "a.tar": only the last extension is dropped.
     */
    fun getRealName(file: String): String = getRealName(File(file))

    /**
     * The extension without the dot, "" when there is none.
     */
    fun getSuffix(file: File): String = file.extension

    /**
     * "a.tar.gz" gives "gz".
     */
    fun getSuffix(file: String): String = getSuffix(File(file))

    fun compressFileToZip(file: File, target: String): Boolean = try {
        ZipOutputStream(FileOutputStream(target)).use { zip ->
            file.walkTopDown().filter { it.isFile }.forEach {
                // Names are relative to the parent, so zipping /x/photos stores photos/a.jpg;
                // empty folders are not stored.
                zip.putNextEntry(ZipEntry(it.relativeTo(file.parentFile ?: file).path))
                it.inputStream().use { input -> input.copyTo(zip) }
                zip.closeEntry()
            }
        }
        true
    } catch (e: Exception) {
        false
    }

    fun compressFileToZip(file: String, target: String): Boolean = compressFileToZip(File(file), target)

    fun decompressZip(file: File, target: String): Boolean = try {
        // Canonical paths resolve ".." and links, so the prefix test below compares real
        // locations.
        val root = File(target).canonicalFile
        ZipInputStream(file.inputStream()).use { zip ->
            generateSequence { zip.nextEntry }.forEach { entry ->
                val out = File(root, entry.name).canonicalFile
                // An entry resolving outside target ends the whole call with false; entries
                // already written stay on disk.
                if (!out.path.startsWith(root.path)) return false
                if (entry.isDirectory) out.mkdirs() else writeFile(zip, out)
            }
        }
        true
    } catch (e: Exception) {
        false
    }

    fun decompressZip(file: String, target: String): Boolean = decompressZip(File(file), target)

    fun isExist(path: String): Boolean = File(path).exists()

    fun createFile(path: String): Boolean = try {
        val file = File(path)
        file.parentFile?.mkdirs()
        // Also true when the path already exists, even as a folder.
        file.exists() || file.createNewFile()
    } catch (e: Exception) {
        false
    }

    /**
     * The path (or URL) without its last segment: "/a/b/c.jpg" gives "/a/b".
     */
    fun cutLastSegmentOfPath(path: String): String = path.substringBeforeLast('/', "")
}
