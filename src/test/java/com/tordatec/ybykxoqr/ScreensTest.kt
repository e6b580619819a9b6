/*
 * Checks single screens started with Robolectric against what they show: toolbar values set
 * through BaseActivity, toasts read from ShadowToast, window flags, a product row bound outside
 * any screen, and a dialog reached through ShadowDialog. Preferences start empty in every test, so
 * a test that needs NO_RECORD saves it first.
 */
package com.tordatec.ybykxoqr

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.tordatec.ybykxoqr.model.ProductBean
import com.tordatec.ybykxoqr.ui.activity.AboutUsActivity
import com.tordatec.ybykxoqr.ui.activity.CancelAccountActivity
import com.tordatec.ybykxoqr.ui.activity.CompanyApplyActivity
import com.tordatec.ybykxoqr.ui.activity.GuanYuActivity
import com.tordatec.ybykxoqr.ui.activity.MyPreLimitActivity
import com.tordatec.ybykxoqr.ui.activity.MyPreRecordActivity
import com.tordatec.ybykxoqr.ui.activity.ProfileEditActivity
import com.tordatec.ybykxoqr.ui.activity.SettingCenterActivity
import com.tordatec.ybykxoqr.ui.adapter.ProductAdapter
import com.tordatec.ybykxoqr.ui.dialog.ProgressBarDialog
import com.tordatec.ybykxoqr.utils.PreferencesOpenUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ScreensTest {

    /**
     * Infix and binds tighter than !=, so this tests the FLAG_SECURE bit of the window flags.
     */
    private fun Activity.isSecure() = window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE != 0

    @Test
    fun companyApplySubmitsAndCloses() {
        val apply = start(CompanyApplyActivity::class.java)
        assertEquals("我的额度", apply.toolbarTitle())
        // White background and black title match ToolbarConfig's defaults.
        assertEquals(Color.WHITE, (apply.findViewById<View>(R.id.toolbar).background as ColorDrawable).color)
        assertEquals(Color.BLACK, apply.findViewById<TextView>(R.id.toolbar_title).currentTextColor)
        // Submitting must toast success and finish the screen.
        apply.findViewById<View>(R.id.tv_apply).performClick()
        assertEquals("申请提交成功", ShadowToast.getTextOfLatestToast())
        assertTrue(apply.isFinishing)
    }

    @Test
    fun aboutScreensShowTheVersion() {
        // Both about screens are expected to share the title and the same version line.
        for (about in listOf(start(AboutUsActivity::class.java), start(GuanYuActivity::class.java))) {
            assertEquals("关于我们", about.toolbarTitle())
            assertEquals("当前版本号：v1.0.0", about.findViewById<TextView>(R.id.app_version_info_tv).text.toString())
        }
    }

    @Test
    fun otherScreensShowTheirTitleAndCloseOnBack() {
        val titles = mapOf(
            MyPreLimitActivity::class.java to "预估额度",
            MyPreRecordActivity::class.java to "申请记录",
            ProfileEditActivity::class.java to "编辑资料",
            SettingCenterActivity::class.java to "设置中心",
            CancelAccountActivity::class.java to "注销账户"
        )
        for ((screen, title) in titles) {
            val activity = start(screen)
            assertEquals(title, activity.toolbarTitle())
            // The back arrow comes from BaseActivity and finishes the screen.
            activity.findViewById<View>(R.id.toolbar_back).performClick()
            assertTrue(activity.isFinishing)
        }
    }

    @Test
    fun noRecordFlagMakesWindowsSecure() {
        // Screens read NO_RECORD when created: not secure before the flag is saved, secure for
        // every screen started after.
        assertFalse(start(CompanyApplyActivity::class.java).isSecure())
        PreferencesOpenUtil.saveBool("NO_RECORD", true)
        listOf(AboutUsActivity::class.java, GuanYuActivity::class.java, CompanyApplyActivity::class.java).forEach {
            assertTrue(it.simpleName, start(it).isSecure())
        }
    }

    @Test
    fun productRowsShowTheirProduct() {
        val activity = start(MyPreLimitActivity::class.java)
        // The list is never attached to a window; measure and layout alone make it create and bind
        // the first row.
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity) }
        val adapter = ProductAdapter()
        list.adapter = adapter
        adapter.setList(listOf(ProductBean("快贷", "1000", "5000", "秒批", "https://example.org/logo.png")))
        // A spec of 0 is UNSPECIFIED with size 0, letting the rows take their natural height.
        list.measure(0, 0)
        list.layout(0, 0, 480, 800)
        val row = list.getChildAt(0)
        // The amount reads min-max from the bean's two amounts.
        assertEquals(
            listOf("快贷", "1000-5000", "秒批"),
            listOf(R.id.product_name_tv, R.id.product_amount_tv, R.id.tag_tv).map { row.findViewById<TextView>(it).text.toString() }
        )
        // A non-null controller shows the logo was handed to Fresco, which App started.
        assertNotNull(row.findViewById<SimpleDraweeView>(R.id.product_pic_img).controller)
    }

    @Test
    fun progressDialogClosesWhenEveryShowIsDismissed() {
        val progress = ProgressBarDialog(start(MyPreLimitActivity::class.java))
        progress.showProgress()
        // Kept to check that later calls reuse this one dialog.
        val dialog = ShadowDialog.getLatestDialog()
        progress.showProgress()
        // Two shows need two dismisses: one dismiss leaves the count at 1 and the dialog showing.
        progress.dismissProgress()
        assertTrue(dialog.isShowing)
        progress.dismissProgress()
        assertFalse(dialog.isShowing)

        // A dismiss at count 0 must not go below 0: had it reached -1, two shows and one dismiss
        // would leave 0 and hide the dialog.
        progress.dismissProgress()
        progress.showProgress()
        progress.showProgress()
        progress.dismissProgress()
        assertTrue(dialog.isShowing)
    }
}
