/*
 * Home screen with a single tap target that opens MyPreLimitActivity, dropping repeat taps that
 * come within one second; the other lifecycle hooks do nothing.
 */
package com.tordatec.ybykxoqr.ui.fragment

import android.content.Intent
import android.os.Bundle
import com.tordatec.dnf.ybykxoqr.R
import com.tordatec.ybykxoqr.base.BaseFragment
import com.tordatec.ybykxoqr.ui.activity.MyPreLimitActivity
import com.tordatec.ybykxoqr.view.nfwaw.GameConstraintLayout

/**
 * @Description 首页
 */
class ExamineHomeFragment(): BaseFragment() {

    override fun getLayoutId() = R.layout.fragment_examine_home

    override fun initView(savedInstanceState: Bundle?) {
        // A fresh local is made on each initView call, so a rebuilt view gets its own one-second
        // window starting from zero.
        var lastClickTime: Long = 0 // 记录上一次点击的时间戳
        requireView().findViewById<GameConstraintLayout>(com.tordatec.ybykxoqr.R.id.layout_bill_apply).setOnClickListener {
            if (System.currentTimeMillis() - lastClickTime > 1000) {
                lastClickTime = System.currentTimeMillis()  // 更新点击时间戳

                // 跳转处理
                val intent =  Intent(getActivity(), MyPreLimitActivity::class.java)
                // Started through the host activity; skipped when the fragment has none.
                activity?.startActivity(intent)
            }
        }

    }

    override fun onLazyInit() {
    }

    override fun initData() {
    }

    override fun initObserver() {
    }
}
