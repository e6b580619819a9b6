/*
 * Follows a user from first launch: the consent dialog and its agreement links, refusal, the phone
 * check on login, logout through UserDialog, and the agreement page. Each test starts with empty
 * preferences, so the dialog shows unless a test saves AGREED first.
 */
package com.tordatec.ybykxoqr

import android.content.Intent
import android.os.Bundle
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import com.tordatec.ybykxoqr.ui.activity.ExamineHomeActivity
import com.tordatec.ybykxoqr.ui.activity.LoginActivity
import com.tordatec.ybykxoqr.ui.activity.PrivateWebActivity
import com.tordatec.ybykxoqr.ui.dialog.SplashDialog
import com.tordatec.ybykxoqr.ui.dialog.UserDialog
import com.tordatec.ybykxoqr.utils.PreferencesOpenUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Test
    fun firstStartAsksForConsentUntilAgreed() {
        start(LoginActivity::class.java)
        // The cast fails the test if the latest dialog is not the consent dialog.
        val dialog = ShadowDialog.getLatestDialog() as SplashDialog
        assertTrue(dialog.isShowing)
        val content = dialog.findViewById<TextView>(R.id.content_tv)
        val text = content.text as Spanned
        val links = text.getSpans(0, text.length, ClickableSpan::class.java)
        assertEquals(6, links.size)
        for (link in links) {
            val linkText = text.substring(text.getSpanStart(link), text.getSpanEnd(link))
            // Calls each span's onClick directly; every call must queue exactly one
            // PrivateWebActivity start, which assertStarted consumes.
            link.onClick(content)
            val bundle = assertStarted(PrivateWebActivity::class.java).getBundleExtra("KEY_OF_PARA_BUNDLE")!!
            // Links whose text contains 隐私, as the privacy title does, expect tag 2 and all others
            // 1; the link text is the failure message.
            assertEquals(linkText, if (linkText.contains("隐私")) 2 else 1, bundle.getInt("tag"))
        }

        dialog.findViewById<View>(R.id.agree_btn).performClick()
        assertFalse(dialog.isShowing)
        // Counts every dialog shown so far; restarting login must add none, since AGREED is now
        // stored.
        val shown = ShadowDialog.getShownDialogs().size
        start(LoginActivity::class.java)
        assertEquals(shown, ShadowDialog.getShownDialogs().size)
    }

    @Test
    fun disagreeClosesTheApp() {
        val login = start(LoginActivity::class.java)
        // Disagree runs finishAffinity, which finishes the login screen.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.disagree_btn).performClick()
        assertTrue(login.isFinishing)
    }

    @Test
    fun loginNeedsAPhoneAndShowsItOnTheMineTab() {
        PreferencesOpenUtil.saveBool("AGREED", true)
        val login = start(LoginActivity::class.java)
        // An empty field must toast, start nothing and keep login open.
        login.findViewById<View>(R.id.btn_login).performClick()
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast())
        assertNull(nextStarted())
        assertFalse(login.isFinishing)

        login.findViewById<EditText>(R.id.et_phone).setText("13800000000")
        login.findViewById<View>(R.id.btn_login).performClick()
        assertTrue(login.isFinishing)
        // Starts home with the very intent login sent, so the mine tab can show the stored phone.
        val home = start(ExamineHomeActivity::class.java, assertStarted(ExamineHomeActivity::class.java))
        assertEquals("13800000000", home.findViewById<TextView>(R.id.tv_user_name).text.toString())
    }

    @Test
    fun logoutAsksThenClearsThePhone() {
        PreferencesOpenUtil.saveString("phone", "13800000000")
        val home = start(ExamineHomeActivity::class.java)
        home.findViewById<View>(R.id.llExit).performClick()
        val dialog = ShadowDialog.getLatestDialog() as UserDialog
        assertEquals(
            listOf("温馨提示", "确定退出当前登录", "取消", "退出"),
            listOf(R.id.tv_title, R.id.tv_content, R.id.tv_left, R.id.tv_right).map { dialog.findViewById<TextView>(it).text.toString() }
        )
        // The left button is cancel and must close the dialog.
        dialog.findViewById<View>(R.id.tv_left).performClick()
        assertFalse(dialog.isShowing)

        // Waits just over a second so the second llExit tap is not dropped as a quick repeat.
        Thread.sleep(1001)
        home.findViewById<View>(R.id.llExit).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_right).performClick()
        // getString returns empty for a missing key too, so this passes whether the phone was
        // removed or blanked.
        assertEquals("", PreferencesOpenUtil.getString("phone"))
        assertStarted(LoginActivity::class.java)
        assertTrue(home.isFinishing)
    }

    @Test
    fun agreementPageLoadsItsUrlUnderItsTitle() {
        for ((tag, title) in listOf(1 to "用户注册服务协议", 2 to "用户隐私协议")) {
            val bundle = Bundle().apply { putInt("tag", tag); putString("url", "https://example.org/$tag") }
            val intent = Intent().putExtra("KEY_OF_PARA_BUNDLE", bundle)
            val page = start(PrivateWebActivity::class.java, intent)
            assertEquals(title, page.toolbarTitle())
            // The shadow WebView records the url instead of loading it.
            assertEquals("https://example.org/$tag", shadowOf(page.findViewById<WebView>(R.id.web_view)).lastLoadedUrl)
        }
    }
}
