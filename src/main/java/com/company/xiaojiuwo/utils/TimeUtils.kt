/*
 * Compares and converts time strings, accepting either a digits-only string read as epoch
 * milliseconds or the yyyy-MM-dd HH:mm:ss pattern.
 */
package com.company.xiaojiuwo.utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

object TimeUtils {

    private const val DATE_PATTERN = "yyyy-MM-dd HH:mm:ss"

    /**
     * 时间转毫秒：毫秒数字符串或 yyyy-MM-dd HH:mm:ss
     */
    private fun toMillis(time: String): Long =
        time.toLongOrNull() ?: SimpleDateFormat(DATE_PATTERN, Locale.CHINA).parse(time)!!.time

    /**
     * 当前时间是否在营业时间（HH:mm）内：-1 未开始（或时间无效），0 营业中，1 已结束
     */
    fun currentTime(startTime: String, endTime: String): Int {
        return try {
            val calendar = Calendar.getInstance()
            // Converts the current time to minutes since midnight. At 9:30 this is 570, so with
            // start "10:00" (600) the result is -1. A time equal to either bound counts as 0.
            val now = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE)
            when {
                now < toMinutes(startTime) -> -1
                now > toMinutes(endTime) -> 1
                else -> 0
            }
        } catch (e: Exception) {
            -1
        }
    }

    private fun toMinutes(time: String): Int {
        // Only the first two parts are used. A string without a colon, or with non-numeric parts,
        // throws, and currentTime turns that into -1.
        val (hour, minute) = time.trim().split(":").map { it.toInt() }
        return hour * 60 + minute
    }

    /**
     * 活动时间：-1 未开始，0 正在进行中，1 已结束
     */
    fun currentTime(beginTime: String, endTime: String, nowTime: String): Int {
        // Unlike the two-argument version, this one lets parse errors propagate instead of
        // returning -1.
        val now = toMillis(nowTime)
        return when {
            now < toMillis(beginTime) -> -1
            now > toMillis(endTime) -> 1
            else -> 0
        }
    }

    /**
     * 从now到target的剩余毫秒
     */
    fun currentTimeResidue(nowTime: String, targetTime: String): Long = toMillis(targetTime) - toMillis(nowTime)

    /**
     * 两位数字，如 5 -> "05"
     */
    fun numberFormat(number: Long): String = String.format(Locale.CHINA, "%02d", number)

    /**
     * Throws if date does not match fromPattern.
     */
    fun getDateFormat(date: String, fromPattern: String, toPattern: String): String =
        SimpleDateFormat(toPattern, Locale.CHINA).format(SimpleDateFormat(fromPattern, Locale.CHINA).parse(date)!!)

    /**
     * 下单后半小时内可支付：剩余毫秒
     */
    fun currentTimeLastHalfHour(createTime: String, currentTimeMillis: String): Long =
        toMillis(createTime) + 30 * 60 * 1000 - toMillis(currentTimeMillis)
}
