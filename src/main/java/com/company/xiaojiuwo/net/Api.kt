package com.company.xiaojiuwo.net

import com.company.xiaojiuwo.config.AppConfig
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

object Api {

    val api: ServiceApi = Retrofit.Builder()
        .baseUrl(AppConfig.baseUrl)
        .addCallAdapterFactory(LiveDataCallAdapterFactory())
        //String 返回值（如 qrcodeSceneGet）先由 scalars 处理
        .addConverterFactory(ScalarsConverterFactory.create())
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(ServiceApi::class.java)
}
