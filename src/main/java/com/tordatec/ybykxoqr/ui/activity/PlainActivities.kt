/*
 * Each subclass only passes a fixed title, which leaves it the no-argument constructor Android
 * needs to create an activity; the base supplies the layout and empty data steps.
 */
package com.tordatec.ybykxoqr.ui.activity

import com.tordatec.ybykxoqr.R
import com.tordatec.ybykxoqr.base.BaseActivity

/** A screen whose content the app does not hold yet: its toolbar title over a plain layout. */
abstract class PlainActivity(private val screenTitle: String) : BaseActivity() {
    override fun getLayoutId() = R.layout.activity_plain
    /**
     * The title must be stored before refreshToolbar copies it into the view.
     */
    override fun initView() = getToolbarConfig().run { setTitle(screenTitle); refreshToolbar() }
    override fun initData() {}
    override fun initObserver() {}
}

class MyPreLimitActivity : PlainActivity("预估额度")

class MyPreRecordActivity : PlainActivity("申请记录")

class ProfileEditActivity : PlainActivity("编辑资料")

class SettingCenterActivity : PlainActivity("设置中心")

class CancelAccountActivity : PlainActivity("注销账户")
