/*
 * Mirrors the scanned code's JSON: a data object with a type and two code strings.
 */
package com.company.xiaojiuwo.ui.common.entity

/** 扫码内容实体：type "1"/"2"/"3"，code19 邀请码、code91 门店id（Base64） */
data class QRCodeInfoEntity(val data: Data) {
    data class Data(val type: String, val code19: String, val code91: String)
}
