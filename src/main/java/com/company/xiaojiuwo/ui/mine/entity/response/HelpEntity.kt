package com.company.xiaojiuwo.ui.mine.entity.response

/**
 * List of help columns, each with an id and a display name.
 */
data class HelpEntity(
    val columns:List<Column>,//	是	帮助信息栏目类

){
    class Column(
        val id:String,//	是	帮助信息栏目id
        val name:String,//	是	帮助信息栏目名称
    )
}
