package com.company.xiaojiuwo.ui.cutpriceorder.entity.response

/** 砍价活动列表实体（仅接口声明使用） */
class CutPriceEntity
