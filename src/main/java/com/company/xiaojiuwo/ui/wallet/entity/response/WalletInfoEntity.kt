package com.company.xiaojiuwo.ui.wallet.entity.response

/** 钱包信息实体（仅接口声明使用） */
class WalletInfoEntity
