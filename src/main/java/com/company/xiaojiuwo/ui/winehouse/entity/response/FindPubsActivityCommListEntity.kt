package com.company.xiaojiuwo.ui.winehouse.entity.response

/** 酒馆活动商品（仅 ServiceApi 使用，字段未知） */
class FindPubsActivityCommListEntity
