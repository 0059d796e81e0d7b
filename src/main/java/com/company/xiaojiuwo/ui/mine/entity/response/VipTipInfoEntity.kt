package com.company.xiaojiuwo.ui.mine.entity.response

/** 会员底部文案实体（仅接口声明使用） */
class VipTipInfoEntity
