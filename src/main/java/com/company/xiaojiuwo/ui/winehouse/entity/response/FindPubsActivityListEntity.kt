package com.company.xiaojiuwo.ui.winehouse.entity.response

/** 酒馆活动列表（仅 ServiceApi 使用，字段未知） */
class FindPubsActivityListEntity
