/*
 * Shows a vertical list of help columns loaded through MineViewModel.help and opens
 * HelpDetailActivity for the tapped column. init attaches the layout manager and adapter before it
 * starts the request, so the observer's setNewData fills a list that is already bound. The click
 * listener reads adapter.data when the tap happens, so it always uses the columns from the most
 * recent successful response.
 */
package com.company.xiaojiuwo.ui.mine.view.activity

import android.content.Intent
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.ui.base.view.BaseActivity
import com.company.xiaojiuwo.ui.common.entity.response.BaseResponseEntity
import com.company.xiaojiuwo.ui.mine.adapter.HelpAdapter
import com.company.xiaojiuwo.ui.mine.entity.request.HelpListBean
import com.company.xiaojiuwo.ui.mine.entity.response.HelpEntity
import com.company.xiaojiuwo.ui.mine.viewmodel.MineViewModel
import kotlinx.android.synthetic.main.activity_help.*

@Deprecated("原生帮助模块废弃，已使用H5实现代替")
class HelpActivity : BaseActivity() {


    private val viewModel by lazy { MineViewModel() }
    private val adapter by lazy { HelpAdapter() }

    override fun init() {

        rc_help.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rc_help.adapter = adapter
        getHelpList()
    }

    override fun setListener() {
        super.setListener()
        // position indexes adapter.data. The item's id is sent as the "column_id" extra, which
        // HelpDetailActivity reads to choose what to load.
        adapter.setOnItemClickListener { _, _, position ->
            startActivity(
                Intent(this, HelpDetailActivity::class.java)
                    .putExtra("column_id", adapter.data[position].id)
            )
        }
    }

    private fun getHelpList() {
        loading(ll_content)
        // The observer is tied to this activity's lifecycle. Only a non-null, successful response
        // replaces the adapter's data.
        viewModel.help(HelpListBean("2")).observe(
            this,
            Observer<BaseResponseEntity<HelpEntity>> {
                try {
                    if (null != it && it.success()) {
                        adapter.setNewData(it.data().columns)
                    }
                    // This runs after both outcomes, so ll_content leaves the loading state even
                    // when the list was not updated.
                    loadingSuccess(ll_content)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        )

    }

    override fun setContentView(): Int {
        return R.layout.activity_help
    }
}
