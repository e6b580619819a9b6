/*
 * Shows the quota application screen with a white toolbar, a black title and a dark back icon.
 * Data and observer setup are empty. A tap on the apply view sends no request.
 */
package com.tordatec.ybykxoqr.ui.activity

import android.view.WindowManager
import android.widget.Toast
import com.tordatec.ybykxoqr.R
import com.tordatec.ybykxoqr.base.BaseActivity
import com.tordatec.ybykxoqr.utils.PreferencesOpenUtil
import com.tordatec.ybykxoqr.view.nfwaw.GameConstraintLayout

class CompanyApplyActivity : BaseActivity() {
    private val layoutId = com.tordatec.dnf.ybykxoqr.R.layout.activity_company_apply
    override fun getLayoutId(): Int = layoutId

    override fun initData() {
    }

    override fun initObserver() {
    }

    override fun initView() {
        getToolbarConfig().apply {
            setTitle("我的额度")
            setBackgroundColorRes(com.tordatec.dnf.ybykxoqr.R.color.white)
            setTitleColor(com.tordatec.dnf.ybykxoqr.R.color.black)
            setBackRes(com.tordatec.dnf.ybykxoqr.R.mipmap.ic_black_back)
            refreshToolbar()
        }

        //上层隐私设置
        if (PreferencesOpenUtil.getBool("NO_RECORD") == true) {
            // The same rule as the about screen applies: only a stored true adds FLAG_SECURE,
            // which blocks screenshots and non-secure displays.
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }

        // A tap only shows the success toast and then closes this screen.
        findViewById<GameConstraintLayout>(R.id.tv_apply).setOnClickListener {
            // The toast is shown before finish(), so the message stays visible after this activity
            // closes.
            Toast.makeText(this, "申请提交成功", Toast.LENGTH_SHORT).show()
            finish()
        }
    }
}
