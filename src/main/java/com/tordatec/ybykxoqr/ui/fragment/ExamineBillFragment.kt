/*
 * Wires three tap targets on the invoice screen to open other activities, ignoring repeat taps on
 * the same view within one second. initView looks each view up through requireView(), so it must
 * run after the fragment's view exists. Each listener keeps its own last-tap time in a local
 * variable captured by its lambda, so the debounce is per view, not shared.
 */
package com.tordatec.ybykxoqr.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import com.tordatec.dnf.ybykxoqr.R
import com.tordatec.ybykxoqr.base.BaseFragment
import com.tordatec.ybykxoqr.ui.activity.CompanyApplyActivity
import com.tordatec.ybykxoqr.ui.activity.MyPreRecordActivity
import com.tordatec.ybykxoqr.view.nfwaw.GameConstraintLayout

/**
 * @Description 发票
 */
class ExamineBillFragment(): BaseFragment() {

    override fun getLayoutId() = R.layout.fragment_examine_bill

    override fun initView(savedInstanceState: Bundle?) {
        // Starting at zero means the first tap always passes the check.
        var lastClickTime: Long = 0 // 记录上一次点击的时间戳
        requireView().findViewById<GameConstraintLayout>(com.tordatec.ybykxoqr.R.id.layout_bill_apply).setOnClickListener {
            // Example: a tap at 5000 ms and another at 5800 ms differ by 800, which is not over
            // 1000, so the second tap is dropped; a gap of exactly 1000 ms is dropped too.
            if (System.currentTimeMillis() - lastClickTime > 1000) {
                lastClickTime = System.currentTimeMillis()  // 更新点击时间戳

                // 跳转处理
                val intent =  Intent(getActivity(), MyPreRecordActivity::class.java)
                activity?.startActivity(intent)
            }
        }

        var lastCompanyClickTime: Long = 0 // 记录上一次点击的时间戳
        // Both this row and the text below open CompanyApplyActivity but keep separate timers, so
        // a quick tap on each opens it twice.
        requireView().findViewById<LinearLayout>(com.tordatec.ybykxoqr.R.id.llCompany).setOnClickListener {
            if (System.currentTimeMillis() - lastCompanyClickTime > 1000) {
                lastCompanyClickTime = System.currentTimeMillis()  // 更新点击时间戳

                // 跳转处理
                val intent =  Intent(getActivity(), CompanyApplyActivity::class.java)
                // If the fragment has no activity when the tap runs, nothing is started.
                activity?.startActivity(intent)
            }
        }

        var lastNoFindClickTime: Long = 0 // 记录上一次点击的时间戳
        requireView().findViewById<TextView>(com.tordatec.ybykxoqr.R.id.tv_no_find).setOnClickListener {
            if (System.currentTimeMillis() - lastNoFindClickTime > 1000) {
                lastNoFindClickTime = System.currentTimeMillis()  // 更新点击时间戳

                // 跳转处理
                val intent =  Intent(getActivity(), CompanyApplyActivity::class.java)
                activity?.startActivity(intent)
            }
        }

    }

    /**
     * Empty, like initData and initObserver: this screen loads and observes no data.
     */
    override fun onLazyInit() {
    }

    override fun initData() {
    }

    override fun initObserver() {
    }
}
