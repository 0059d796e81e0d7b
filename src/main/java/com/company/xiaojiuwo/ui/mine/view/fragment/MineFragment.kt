/*
 * Shows the user's page: two four-column grids of function entries from MineViewModel, a name line
 * and an order count summary. init fills both grids once, while refresh runs on every resume and
 * whenever the fragment is shown again, reading login state from UserInfoManager. When logged in
 * it shows the nickname and requests order counts; when logged out it shows the login prompt and
 * clears the counts. Tapping a grid item routes by that entry's link.
 */
package com.company.xiaojiuwo.ui.mine.view.fragment

import androidx.recyclerview.widget.GridLayoutManager
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.manager.RouterManager
import com.company.xiaojiuwo.manager.UserInfoManager
import com.company.xiaojiuwo.ui.base.view.BaseFragment
import com.company.xiaojiuwo.ui.common.entity.request.UserIdBean
import com.company.xiaojiuwo.ui.mine.adapter.MineFunctionAdapter
import com.company.xiaojiuwo.ui.mine.viewmodel.MineViewModel
import kotlinx.android.synthetic.main.fragment_mine.*

/**
 * 我的
 */
class MineFragment : BaseFragment() {

    private val viewModel by lazy { MineViewModel() }

    private val topAdapter by lazy { MineFunctionAdapter() }

    private val bottomAdapter by lazy { MineFunctionAdapter() }

    override fun setContentView(): Int {
        return R.layout.fragment_mine
    }

    override fun init() {
        rv_mine_top.layoutManager = GridLayoutManager(activity, 4)
        rv_mine_top.adapter = topAdapter
        rv_mine_bottom.layoutManager = GridLayoutManager(activity, 4)
        rv_mine_bottom.adapter = bottomAdapter
        // Any exception while building the function lists is printed and both grids stay empty, so
        // the page still opens.
        try {
            topAdapter.setNewData(viewModel.getTopFunctionList(requireContext()))
            bottomAdapter.setNewData(viewModel.getBottomFunctionList(requireContext()))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun setListener() {
        super.setListener()
        // Tapping the name only leads to login when logged out; a tap while logged in does
        // nothing.
        tv_mine_name.setOnClickListener {
            if (!UserInfoManager.isLogin()) RouterManager.routerToLoginActivity(requireActivity())
        }
        topAdapter.setOnItemClickListener { _, _, position ->
            RouterManager.routerByConfig(requireActivity(), topAdapter.data[position].link)
        }
        bottomAdapter.setOnItemClickListener { _, _, position ->
            RouterManager.routerByConfig(requireActivity(), bottomAdapter.data[position].link)
        }
    }

    // 登录状态可能在其他页面改变，显示时刷新
    override fun onResume() {
        super.onResume()
        refresh()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) refresh()
    }

    private fun refresh() {
        if (UserInfoManager.isLogin()) {
            tv_mine_name.text = UserInfoManager.getNickname()
            getOrderOverview()
        } else {
            tv_mine_name.text = "登录/注册"
            tv_mine_order_count.text = ""
        }
    }

    /**
     * 订单数量
     */
    private fun getOrderOverview() {
        // Each call observes a fresh LiveData, and a failed or null reply leaves the previous
        // count text unchanged. For example, counts 2, 1, 5 and 0 display as 待付款 2 待收货 1 已完成 5 已取消
        // 0.
        viewModel.orderOverview(UserIdBean()).observe(this) {
            try {
                if (it?.success() == true) {
                    tv_mine_order_count.text =
                        "待付款 ${it.data().waitPayCount}    待收货 ${it.data().waitReceiveCount}    已完成 ${it.data().finishCount}    已取消 ${it.data().cancelCount}"
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
