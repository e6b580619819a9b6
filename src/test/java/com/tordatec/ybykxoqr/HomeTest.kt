/*
 * Drives ExamineHomeActivity under Robolectric, where each test gets a fresh application and empty
 * preferences. Started screens are read from the application's queue of started intents, so each
 * assertStarted consumes one and a null nextStarted proves a click started nothing. The backend
 * test runs a local HttpServer and waits with idleUntil, since requests run on background threads.
 */
package com.tordatec.ybykxoqr

import android.view.View
import android.view.WindowManager
import com.sun.net.httpserver.HttpServer
import com.tordatec.ybykxoqr.model.ValueBean
import com.tordatec.ybykxoqr.ui.activity.CancelAccountActivity
import com.tordatec.ybykxoqr.ui.activity.CompanyApplyActivity
import com.tordatec.ybykxoqr.ui.activity.ExamineHomeActivity
import com.tordatec.ybykxoqr.ui.activity.GuanYuActivity
import com.tordatec.ybykxoqr.ui.activity.MyPreLimitActivity
import com.tordatec.ybykxoqr.ui.activity.MyPreRecordActivity
import com.tordatec.ybykxoqr.ui.activity.PrivateWebActivity
import com.tordatec.ybykxoqr.ui.activity.ProfileEditActivity
import com.tordatec.ybykxoqr.ui.activity.SettingCenterActivity
import com.tordatec.ybykxoqr.utils.ConfigUtil
import com.tordatec.ybykxoqr.utils.PreferencesOpenUtil
import com.tordatec.ybykxoqr.viewmodel.MainViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import java.net.InetSocketAddress
import java.net.URL
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
class HomeTest {

    /**
     * Assumes the fragment manager lists the tabs as home, product, mine; requireView throws if a
     * tab has no view yet.
     */
    private fun ExamineHomeActivity.tab(index: Int) = supportFragmentManager.fragments[index].requireView()

    @Test
    fun tabsShowOnlyTheirFragmentAndIgnoreQuickRepeats() {
        // After recreate the restored activity must still hold three fragments, not an extra set.
        val home = Robolectric.buildActivity(ExamineHomeActivity::class.java).setup().recreate().get()
        assertEquals(3, home.supportFragmentManager.fragments.size)
        val tabs = listOf(
            R.id.ll_menu_home to listOf(R.id.img_home, R.id.tv_home),
            R.id.ll_menu_product to listOf(R.id.img_product, R.id.tv_product),
            R.id.ll_menu_mine to listOf(R.id.img_mine, R.id.tv_mine)
        )
        // A tab's fragment must be hidden exactly when it is not the shown one, and its icon and
        // label selected exactly when it is.
        fun assertShown(shown: Int) = tabs.forEachIndexed { index, (_, views) ->
            assertEquals(index != shown, home.supportFragmentManager.fragments[index].isHidden)
            views.forEach { assertEquals(index == shown, home.findViewById<View>(it).isSelected) }
        }
        assertShown(0)
        for (index in listOf(2, 1, 0)) {
            home.findViewById<View>(tabs[index].first).performClick()
            assertShown(index)
        }
        // Comes right after the home click, so it is expected to be dropped as a quick repeat,
        // leaving home shown.
        home.findViewById<View>(R.id.ll_menu_product).performClick()
        assertShown(0)
    }

    @Test
    fun homeReportsTheLoginAndFollowsTheRecordSwitch() {
        // The handler runs on the server's own thread while the test reads, hence a thread-safe
        // list.
        val logins = CopyOnWriteArrayList<String>()
        // Captured by the handler, so changing it later changes the server's next answer.
        var videoTape = "1"
        // Requires base_url to name an explicit port: URL.port is -1 otherwise, which
        // InetSocketAddress rejects.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", URL(ConfigUtil.getInstance().getString("base_url")).port), 0)
        // Login queries are recorded and answered with {}; any other path answers only the exact
        // query key=VIDEOTAPE, with the current videoTape, else a 404.
        server.createContext("/") { exchange ->
            val body = when (exchange.requestURI.path) {
                "/login" -> "{}".also { logins += exchange.requestURI.query }
                else -> """{"videoTape":"$videoTape"}""".takeIf { exchange.requestURI.query == "key=VIDEOTAPE" }
            }
            // A length of 0 makes HttpServer send the body chunked, whatever its size.
            exchange.sendResponseHeaders(if (body == null) 404 else 200, 0)
            exchange.responseBody.use { it.write(body.orEmpty().toByteArray()) }
        }
        server.start()
        try {
            PreferencesOpenUtil.saveString("phone", "13800000000")
            val controller = Robolectric.buildActivity(ExamineHomeActivity::class.java).setup()
            // Waits until home has both reported the login and stored NO_RECORD for videoTape 1.
            idleUntil { PreferencesOpenUtil.getBool("NO_RECORD") && logins.isNotEmpty() }
            // Exactly one login, carrying the stored phone and an empty ip.
            assertEquals(listOf("phone=13800000000&ip="), logins)
            assertTrue(controller.get().window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE != 0)

            videoTape = "0"
            // Relies on home asking for the switch again on resume; the answer 0 must clear
            // NO_RECORD.
            controller.pause().resume()
            idleUntil { !PreferencesOpenUtil.getBool("NO_RECORD") }
        } finally {
            server.stop(0)
        }
    }

    @Test
    fun failedBackendCallPostsNull() {
        // No server is running here, so the connection fails and call returns null.
        val viewModel = MainViewModel()
        val posted = CopyOnWriteArrayList<ValueBean?>()
        viewModel.valueMutableLiveData.observeForever { posted += it }
        viewModel.getValue("VIDEOTAPE")
        idleUntil { posted.isNotEmpty() }
        assertEquals(listOf(null), posted)
    }

    @Test
    fun firstBackPressOnlyWarns() {
        val home = start(ExamineHomeActivity::class.java)
        home.onBackPressed()
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast())
        assertFalse(home.isFinishing)
    }

    @Test
    fun homeTabApplyOpensMyLimitOnce() {
        val apply = start(ExamineHomeActivity::class.java).tab(0).findViewById<View>(R.id.layout_bill_apply)
        // Two quick clicks must start a single MyPreLimitActivity; the null nextStarted shows the
        // second started nothing.
        apply.performClick()
        apply.performClick()
        assertStarted(MyPreLimitActivity::class.java)
        assertNull(nextStarted())
    }

    @Test
    fun productTabEntriesKeepTheirOwnTimers() {
        val bill = start(ExamineHomeActivity::class.java).tab(1)
        bill.findViewById<View>(R.id.layout_bill_apply).performClick()
        assertStarted(MyPreRecordActivity::class.java)
        // llCompany right after the apply click, and tv_no_find right after that, still start
        // screens, so each entry keeps its own repeat timer; only the second llCompany click is
        // dropped.
        bill.findViewById<View>(R.id.llCompany).performClick()
        assertStarted(CompanyApplyActivity::class.java)
        bill.findViewById<View>(R.id.tv_no_find).performClick()
        assertStarted(CompanyApplyActivity::class.java)
        bill.findViewById<View>(R.id.llCompany).performClick()
        assertNull(nextStarted())
    }

    @Test
    fun mineTabEntriesOpenTheirScreens() {
        val mine = start(ExamineHomeActivity::class.java).tab(2)
        mapOf(
            R.id.layout_my_usable to MyPreLimitActivity::class.java,
            R.id.layout_pre_record to MyPreRecordActivity::class.java,
            R.id.ll_company_apply to CompanyApplyActivity::class.java,
            R.id.ll_about_us to GuanYuActivity::class.java,
            R.id.ll_edit_profile to ProfileEditActivity::class.java,
            R.id.ll_setting to SettingCenterActivity::class.java,
            R.id.llzhuxi to CancelAccountActivity::class.java
        ).forEach { (id, screen) ->
            mine.findViewById<View>(id).performClick()
            assertStarted(screen)
        }
        // The expected urls are the built-in fallbacks, so this assumes the shipped config leaves
        // pri_key and zc_key absent or empty.
        for ((id, tagAndUrl) in mapOf(R.id.ll_private to (2 to "mfjejwhsx"), R.id.ll_user to (1 to "kfjejwjx"))) {
            mine.findViewById<View>(id).performClick()
            val bundle = assertStarted(PrivateWebActivity::class.java).getBundleExtra("KEY_OF_PARA_BUNDLE")!!
            assertEquals(tagAndUrl, bundle.getInt("tag") to bundle.getString("url"))
        }
    }
}
