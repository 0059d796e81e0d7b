package com.company.xiaojiuwo.ui.home.adapter

import com.company.xiaojiuwo.R

/**
 * 首页活动纵向模块：每项是两个Banner，fl1/fl2分别点击
 */
class HomeActiveVerAdapter : HomeActiveHorAdapter(R.layout.item_home_active_ver)
