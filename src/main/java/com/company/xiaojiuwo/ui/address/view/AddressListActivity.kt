package com.company.xiaojiuwo.ui.address.view

import androidx.recyclerview.widget.LinearLayoutManager
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.manager.TitleBarManager
import com.company.xiaojiuwo.ui.address.adapter.AddressAdapter
import com.company.xiaojiuwo.ui.address.entity.request.AddressListBean
import com.company.xiaojiuwo.ui.address.entity.request.DefaultOrDeleteAddressBean
import com.company.xiaojiuwo.ui.address.viewmodel.AddressViewModel
import com.company.xiaojiuwo.ui.base.view.BaseActivity
import com.company.xiaojiuwo.ui.common.view.dialog.CommonDialog
import com.company.xiaojiuwo.utils.ToastUtils
import com.company.xiaojiuwo.views.EmptyView
import kotlinx.android.synthetic.main.activity_address_list.*

/**
 * 收货地址：列表、设为默认、删除
 */
class AddressListActivity : BaseActivity() {

    private val viewModel by lazy { AddressViewModel() }

    private val adapter by lazy { AddressAdapter() }

    override fun setContentView() = R.layout.activity_address_list

    override fun init() {
        rv_address.layoutManager = LinearLayoutManager(this)
        rv_address.adapter = adapter
        getAddressList()
    }

    override fun setListener() {
        super.setListener()
        TitleBarManager.backListener(toolbar) { finish() }
        adapter.setOnItemChildClickListener { _, view, position ->
            val addressId = adapter.data[position].addressId
            when (view.id) {
                R.id.tv_set_default -> setDefaultOrDelete(addressId, "1")
                R.id.tv_delete -> CommonDialog.start(this, "确定删除该地址？", "删除", "取消") {
                    setDefaultOrDelete(addressId, "2")
                }
            }
        }
    }

    private fun getAddressList() {
        loading(rl_content)
        viewModel.addressList(AddressListBean()).observe(this) {
            try {
                if (it?.success() == true) {
                    adapter.setNewData(it.data().list)
                    if (adapter.data.isEmpty()) {
                        adapter.setEmptyView(EmptyView(this).setEmptyText("暂无收货地址"))
                    }
                    loadingSuccess(rl_content)
                } else {
                    loadingFail(rl_content, it?.message())
                }
            } catch (e: Exception) {
                e.printStackTrace()
                loadingFail(rl_content)
            }
        }
    }

    private fun setDefaultOrDelete(addressId: String, type: String) {
        loading(false)
        viewModel.setDefaultOrDeleteAddress(DefaultOrDeleteAddressBean(addressId, type)).observe(this) {
            finishLoading()
            try {
                if (it?.success() == true) {
                    getAddressList()
                } else {
                    it?.message()?.let { msg -> ToastUtils.showToast(msg) }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
