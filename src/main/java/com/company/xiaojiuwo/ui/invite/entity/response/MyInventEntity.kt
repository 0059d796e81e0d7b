package com.company.xiaojiuwo.ui.invite.entity.response

/** 我的邀请记录实体（仅接口声明使用） */
class MyInventEntity
