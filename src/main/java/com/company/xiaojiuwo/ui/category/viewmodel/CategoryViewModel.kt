/*
 * Exposes one category query to the UI: the second-level classification list for a first-level id.
 */
package com.company.xiaojiuwo.ui.category.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.company.xiaojiuwo.net.Api
import com.company.xiaojiuwo.ui.category.entity.request.FirstIdBean
import com.company.xiaojiuwo.ui.category.entity.response.SecondClassifyListEntity
import com.company.xiaojiuwo.ui.common.entity.response.BaseResponse
import com.google.gson.Gson

class CategoryViewModel : ViewModel() {

    /**
     * Serializes the bean to a JSON string on every call and returns the API's LiveData unchanged.
     */
    fun secondClassifyList(dataBean: FirstIdBean): LiveData<BaseResponse<SecondClassifyListEntity>> = Api.api.secondClassifyList(Gson().toJson(dataBean))

}
