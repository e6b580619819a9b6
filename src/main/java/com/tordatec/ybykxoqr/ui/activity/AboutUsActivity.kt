/*
 * Shows the about screen. It reads the installed package's version name and writes it into the
 * version label, and titles the toolbar. When the stored NO_RECORD preference is true, it also
 * marks the window secure.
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

class AboutUsActivity : BaseActivity() {
    private val layoutId = com.tordatec.dnf.ybykxoqr.R.layout.activity_about_us
    override fun getLayoutId(): Int = layoutId

    /**
     * 获取版本
     * @param context Context
     * @return String
     */
    private fun getAppVersion(context: Context): String {
        var version = ""
        try {
            // Looks up this app's own package with no extra flags. If the package is not found,
            // the NameNotFoundException is printed and the method returns the empty string.
            version = context.packageManager.getPackageInfo(context.packageName, 0).versionName
            if (!TextUtils.isEmpty(version) && version.isNotEmpty()) {
                return version
            }
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return version
    }

    override fun initData() {
        val info = getAppVersion(this@AboutUsActivity)
        // An empty version leaves the label ending in just "v". A version name of 1.2.0 gives
        // 当前版本号：v1.2.0.
        findViewById<TextView>(R.id.app_version_info_tv).text = "当前版本号：v$info"
    }

    override fun initObserver() {
    }

    override fun initView() {
        //上层隐私设置
        if (PreferencesOpenUtil.getBool("NO_RECORD") == true) {
            // FLAG_SECURE keeps the window's content out of screenshots and off non-secure
            // displays. Only a stored true adds it; false or a missing value leaves the window
            // normal.
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }

        getToolbarConfig().apply {
            setTitle("关于我们")
            refreshToolbar()
        }
    }
}
