/*
 * Factory that builds a new NewPersonGifViewModel on every invocation, with no arguments.
 */
package com.company.xiaojiuwo.ui.home.view.fragment

import com.company.xiaojiuwo.ui.newpersongift.viewmodel.NewPersonGifViewModel

internal object NewPersonGifViewModelCreator :
    Function0<NewPersonGifViewModel> {
    override fun invoke(): NewPersonGifViewModel {
        return NewPersonGifViewModel()
    }
}
