/*
 * Factory that builds a new CommonViewModel each time it is invoked.
 */
package com.company.xiaojiuwo.ui.home.view.fragment

import com.company.xiaojiuwo.ui.common.viewmodel.CommonViewModel

internal object CommonViewModelCreator :
    Function0<CommonViewModel> {
    override fun invoke(): CommonViewModel {
        return CommonViewModel()
    }
}
