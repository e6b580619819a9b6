/*
 * Shows an about screen. initView styles the toolbar and applies the stored screen-recording
 * preference, and initData fills a text view with the app's version name after a label.
 */
package com.tordatec.ybykxoqr.ui.activity

import android.content.Context
import android.content.pm.PackageManager
import android.text.TextUtils
import android.view.WindowManager
import android.widget.TextView

import com.tordatec.ybykxoqr.R
import com.tordatec.ybykxoqr.base.BaseActivity
import com.tordatec.ybykxoqr.utils.PreferencesOpenUtil

class GuanYuActivity : BaseActivity() {


    override fun getLayoutId(): Int = com.tordatec.dnf.ybykxoqr.R.layout.activity_guan_yu_xxhh

    /**
     * Looks up this app's own package; if the lookup fails or the name is empty, it returns an
     * empty string, so the label ends with just "v".
     */
    private fun getAppVersion(context: Context): String {
        //应用的版本名称
        var versionName = ""
        try {
            val pm: PackageManager = context.packageManager
            val packageName = context.packageName
            val packageInfo = pm.getPackageInfo(packageName, 0)
            versionName = packageInfo.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return if (!TextUtils.isEmpty(versionName)) versionName else ""
    }

    override fun initData() {
        findViewById<TextView>(R.id.app_version_info_tv).text = "当前版本号：v${getAppVersion(this)}"
    }

    override fun initView() {
        getToolbarConfig().apply {
            setTitle("关于我们")
            setBackgroundColorRes(com.tordatec.dnf.ybykxoqr.R.color.white)
            setTitleColor(com.tordatec.dnf.ybykxoqr.R.color.black)
            setBackRes(com.tordatec.dnf.ybykxoqr.R.mipmap.ic_black_back)
            refreshToolbar()
        }
        //是否禁止录屏
        if (PreferencesOpenUtil.getBool("NO_RECORD") == true) {
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
    }

    override fun initObserver() {

    }
}
