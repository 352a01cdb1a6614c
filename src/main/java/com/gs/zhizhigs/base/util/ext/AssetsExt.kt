package com.gs.zhizhigs.base.util.ext

import android.content.res.AssetManager
import com.gs.zhizhigs.base.util.FileUtils

/**
 * @see FileUtils.readStringFromAssetsFile
 */
fun AssetManager.readString(filename: String): String = FileUtils.readStringFromAssetsFile(this, filename)

/**
 * @see FileUtils.copyAssetFile
 */
fun AssetManager.copyFile2path(assetFileName: String, targetPath: String): Boolean = FileUtils.copyAssetFile(this, assetFileName, targetPath)

/**
 * @see FileUtils.unzipFile
 */
fun unzipFile2Path(fileName: String, targetPath: String): Boolean = FileUtils.unzipFile(fileName, targetPath)
