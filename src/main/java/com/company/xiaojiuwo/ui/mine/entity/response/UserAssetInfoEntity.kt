package com.company.xiaojiuwo.ui.mine.entity.response

/** 用户资产实体（仅接口声明使用） */
class UserAssetInfoEntity
