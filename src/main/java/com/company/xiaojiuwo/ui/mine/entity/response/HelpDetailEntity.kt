package com.company.xiaojiuwo.ui.mine.entity.response

/**
 * Detail text for one help entry; content is declared non-null.
 */
data class HelpDetailEntity(
    val content:String,//    String	是	帮助详情内容

)
