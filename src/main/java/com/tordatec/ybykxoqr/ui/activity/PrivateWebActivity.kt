/*
 * Reads its bundle once in initView; a missing bundle, an absent tag (getInt gives 0) or any tag
 * but 1 gives the privacy title, and a missing url loads an empty string.
 */
package com.tordatec.ybykxoqr.ui.activity

import android.webkit.WebView
import com.tordatec.ybykxoqr.R
import com.tordatec.ybykxoqr.base.BaseActivity

/** Shows an agreement: KEY_OF_PARA_BUNDLE holds "tag" (1 registration, 2 privacy) and "url". */
class PrivateWebActivity : BaseActivity() {

    override fun getLayoutId() = R.layout.activity_private_web

    override fun initView() {
        val bundle = intent.getBundleExtra("KEY_OF_PARA_BUNDLE")
        getToolbarConfig().apply {
            setTitle(if (bundle?.getInt("tag") == 1) "用户注册服务协议" else "用户隐私协议")
            refreshToolbar()
        }
        findViewById<WebView>(R.id.web_view).loadUrl(bundle?.getString("url").orEmpty())
    }

    override fun initData() {
    }

    override fun initObserver() {
    }
}
