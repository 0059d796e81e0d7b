/*
 * Collects feedback text, shows a live character count, and submits the trimmed, non-empty content
 * through MineViewModel.feedBack. The activity closes only when the response reports success.
 */
package com.company.xiaojiuwo.ui.mine.view.activity

import android.text.Editable
import android.text.TextWatcher

import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.manager.TitleBarManager
import com.company.xiaojiuwo.ui.base.view.BaseActivity
import com.company.xiaojiuwo.ui.mine.entity.request.FeedbackBean
import com.company.xiaojiuwo.ui.mine.viewmodel.MineViewModel
import com.company.xiaojiuwo.utils.ToastUtils
import kotlinx.android.synthetic.main.activity_feedback.*

class FeedbackActivity : BaseActivity() {


    val viewModel by lazy { MineViewModel() }

    override fun setContentView() = R.layout.activity_feedback

    override fun init() {}
    override fun setListener() {
        super.setListener()

        TitleBarManager.backListener(toolbar) { finish() }

        et_feed.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The count is rebuilt from the current length on each change, so 12 characters
                // shows "(12/50)". This code only displays the 50 and does not enforce it.
                tv_count.text = "(${s?.length}/50)"
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })

        tv_confirm.setOnClickListener {
            // Trimming means input made only of whitespace is rejected as empty, and the trimmed
            // text is what gets sent.
            val content = et_feed.text.toString().trim()
            if (content.isEmpty()) {
                ToastUtils.showToast("请输入反馈内容")
                return@setOnClickListener
            }

            feedBack(content)

        }

    }

    private fun feedBack(content: String) {
        loading()
        viewModel.feedBack(FeedbackBean(content = content)).observe(this) {
            finishLoading()
            try {
                // The server message is shown on both success and failure, but only success closes
                // the screen, so the user can edit and retry.
                it?.message()?.let {
                    ToastUtils.showToast(it)
                }
                if (it?.success() == true) {
                    finish()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
