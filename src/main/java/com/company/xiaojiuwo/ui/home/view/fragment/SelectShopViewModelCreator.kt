/*
 * Factory that builds a new SelectShopViewModel on every invocation, with no arguments.
 */
package com.company.xiaojiuwo.ui.home.view.fragment

import com.company.xiaojiuwo.ui.selectshop.viewmodel.SelectShopViewModel

internal object SelectShopViewModelCreator :
    Function0<SelectShopViewModel> {
    override fun invoke(): SelectShopViewModel {
        return SelectShopViewModel()
    }
}
