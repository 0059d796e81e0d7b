package com.company.xiaojiuwo.net

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * Call<T> 转 LiveData<T>：立即发起请求，成功时值为响应体，失败或HTTP错误时为null
 */
class LiveDataCallAdapterFactory : CallAdapter.Factory() {

    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        if (getRawType(returnType) != LiveData::class.java || returnType !is ParameterizedType) return null
        return LiveDataCallAdapter<Any>(getParameterUpperBound(0, returnType))
    }

    private class LiveDataCallAdapter<T>(private val type: Type) : CallAdapter<T, LiveData<T>> {

        override fun responseType(): Type = type

        override fun adapt(call: Call<T>): LiveData<T> {
            val data = MutableLiveData<T>()
            call.enqueue(object : Callback<T> {
                override fun onResponse(call: Call<T>, response: Response<T>) = data.postValue(response.body())

                override fun onFailure(call: Call<T>, t: Throwable) = data.postValue(null)
            })
            return data
        }
    }
}
