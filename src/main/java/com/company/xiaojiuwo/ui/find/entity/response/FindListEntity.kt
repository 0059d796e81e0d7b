package com.company.xiaojiuwo.ui.find.entity.response

/** 发现页活动标签（仅 ServiceApi 使用，字段未知） */
class FindListEntity
