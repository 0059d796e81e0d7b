/*
 * Measures and empties the app's internal and external cache directories.
 */
package com.company.xiaojiuwo.utils

import android.content.Context
import java.io.File
import java.util.Locale

/**
 * 应用缓存（内部与外部cache目录）
 */
object CacheUtils {

    /**
     * externalCacheDir can be null, for example when external storage is unavailable, and is then
     * dropped from the list.
     */
    private fun cacheDirs(context: Context): List<File> = listOfNotNull(context.cacheDir, context.externalCacheDir)

    /**
     * 缓存大小，如 "1.2MB"
     */
    fun getTotalCacheSize(context: Context): String {
        // Sums the lengths of every file under both directories. For example, 1,258,291 bytes is
        // 1228.8 KB, which is at least 1024, so the result is "1.2MB". Anything under 1024 bytes
        // gives "0KB".
        val size = cacheDirs(context).sumOf { dir -> dir.walkBottomUp().filter { it.isFile }.sumOf { it.length() } }
        val kb = size / 1024.0
        return when {
            kb < 1 -> "0KB"
            kb < 1024 -> String.format(Locale.CHINA, "%.1fKB", kb)
            kb < 1024 * 1024 -> String.format(Locale.CHINA, "%.1fMB", kb / 1024)
            else -> String.format(Locale.CHINA, "%.1fGB", kb / 1024 / 1024)
        }
    }

    /**
     * 清除缓存，全部删除成功返回true
     */
    fun clearAllCache(context: Context): Boolean =
        cacheDirs(context).all { dir -> dir.listFiles()?.all { it.deleteRecursively() } ?: true }
}
