/*
 * Hosts three tab fragments in one container under a bottom menu, switching tabs by showing and
 * hiding them, so each fragment stays added rather than being replaced. initView adds all three
 * under the tags home, bill and user, shows home, and then wires the menu click listeners.
 * initData sends the stored phone and ip to the view model. The observer stores a screen-recording
 * preference from the received value and sets FLAG_SECURE while it is on. Back must be pressed
 * twice within two seconds to exit.
 */
package com.tordatec.ybykxoqr.ui.activity

import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.Toast

import androidx.activity.viewModels

import com.tordatec.ybykxoqr.R
import com.tordatec.ybykxoqr.base.BaseActivity
import com.tordatec.ybykxoqr.extension.setAndroidNativeLightStatusBar
import com.tordatec.ybykxoqr.ui.fragment.ExamineBillFragment
import com.tordatec.ybykxoqr.ui.fragment.ExamineHomeFragment
import com.tordatec.ybykxoqr.ui.fragment.ExamineUserFragment
import com.tordatec.ybykxoqr.utils.KToast
import com.tordatec.ybykxoqr.utils.PreferencesOpenUtil
import com.tordatec.ybykxoqr.viewmodel.MainViewModel

import kotlin.system.exitProcess

class ExamineHomeActivity : BaseActivity() {

    override val needToolbar: Boolean = false
    override fun getLayoutId() = com.tordatec.dnf.ybykxoqr.R.layout.activity_examine_main
    private val viewModel: MainViewModel by viewModels()
    /**
     * All six menu icons and labels; each tab click deselects every one except the two views that
     * belong to the chosen tab.
     */
    private val bottomViews by lazy {
        arrayOf<View>(
            findViewById(R.id.img_home),
            findViewById(R.id.tv_home),
            findViewById(R.id.img_product),
            findViewById(R.id.tv_product),
            findViewById(R.id.tv_mine),
            findViewById(R.id.img_mine)
        )
    }
    private val mainMenuViews by lazy {
        arrayOf<View>(
            findViewById(R.id.img_home),
            findViewById(R.id.tv_home),
        )
    }
    private val productMenuViews by lazy {
        arrayOf<View>(
            findViewById(R.id.img_product),
            findViewById(R.id.tv_product),
        )
    }
    private val mineBottomViews by lazy {
        arrayOf<View>(
            findViewById(R.id.tv_mine),
            findViewById(R.id.img_mine),
        )
    }
    /**
     * Reuses a fragment the manager already holds under this tag, such as one restored after
     * recreation, so it is not added a second time.
     */
    private val homeFragment by lazy {
        supportFragmentManager.findFragmentByTag("home") as? ExamineHomeFragment ?: ExamineHomeFragment()
    }
    private val billFragment by lazy {
        supportFragmentManager.findFragmentByTag("bill") as? ExamineBillFragment ?: ExamineBillFragment()
    }
    private val userFragment by lazy {
        supportFragmentManager.findFragmentByTag("user") as? ExamineUserFragment ?: ExamineUserFragment()
    }

    private fun switchPage() {
        //1秒内的重复点击不响应
        var homeLastClickTime = 0L
        findViewById<LinearLayout>(R.id.ll_menu_home).setOnClickListener {
            // A click at 5000 ms after one accepted at 4500 ms gives a difference of 500, which is
            // not above 1000, so it is ignored.
            if (System.currentTimeMillis() - homeLastClickTime > 1000L) {
                homeLastClickTime = System.currentTimeMillis()
                // commitNow applies the show and hide at once, before the selection states below
                // are updated.
                supportFragmentManager.beginTransaction().apply {
                    show(homeFragment)
                    hide(billFragment)
                    hide(userFragment)
                }.commitNow()
                bottomViews.forEach {
                    it.isSelected = mainMenuViews.contains(it)
                }

            }
        }
        var productLastClickTime = 0L
        findViewById<LinearLayout>(R.id.ll_menu_product).setOnClickListener {
            if (System.currentTimeMillis() - productLastClickTime > 1000L) {
                productLastClickTime = System.currentTimeMillis()
                supportFragmentManager.beginTransaction().apply {
                    hide(homeFragment)
                    show(billFragment)
                    hide(userFragment)
                }.commitNow()
                bottomViews.forEach {
                    it.isSelected = productMenuViews.contains(it)
                }

            }
        }
        var mineLastClickTime = 0L
        findViewById<LinearLayout>(R.id.ll_menu_mine).setOnClickListener {
            if (System.currentTimeMillis() - mineLastClickTime > 1000L) {
                mineLastClickTime = System.currentTimeMillis()
                supportFragmentManager.beginTransaction().apply {
                    hide(homeFragment)
                    hide(billFragment)
                    show(userFragment)
                }.commitNow()
                bottomViews.forEach {
                    it.isSelected = mineBottomViews.contains(it)
                }

            }
        }
    }

    override fun initData() {
        // Reads the stored phone and ip and passes them to the view model's login request.
        val phone = PreferencesOpenUtil.getString("phone")
        val ip = PreferencesOpenUtil.getString("ip")
        viewModel.logins(phone, ip)
    }

    override fun initObserver() {
        observe(viewModel.valueMutableLiveData) {
            it?.apply {
                //是否禁止录屏
                PreferencesOpenUtil.saveBool(
                    "NO_RECORD", videoTape != "0"
                )
                // FLAG_SECURE is only added here and never cleared, so once set it stays on for
                // this window.
                if (PreferencesOpenUtil.getBool("NO_RECORD") == true) {
                    window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
                }
            }
        }
    }

    override fun initView() {
        setAndroidNativeLightStatusBar(true)
        // Highlights the home tab to match the fragment shown first below.
        mainMenuViews.forEach {
            it.isSelected = true
        }
        supportFragmentManager.beginTransaction().apply {
            // The isAdded checks skip fragments the manager already holds, so only missing ones
            // are added to the container.
            if (!homeFragment.isAdded) add(com.tordatec.dnf.ybykxoqr.R.id.fl_main_container, homeFragment, "home")
            if (!billFragment.isAdded) add(com.tordatec.dnf.ybykxoqr.R.id.fl_main_container, billFragment, "bill")
            if (!userFragment.isAdded) add(com.tordatec.dnf.ybykxoqr.R.id.fl_main_container, userFragment, "user")
            show(homeFragment)
            hide(billFragment)
            hide(userFragment)
        }.commitNow()

        switchPage()
    }

    var lastBackTime: Long = 0

    override fun onBackPressed() {
        // A first press at 10000 ms shows the toast; a second at 11500 ms (difference 1500, which
        // is at most 2000) finishes and ends the process; one at 12500 ms (difference 2500) shows
        // the toast again.
        if (System.currentTimeMillis() - lastBackTime <= 2000) {
            finish()
            exitProcess(0)
        } else {
            KToast.info("再按一次退出程序", Toast.LENGTH_SHORT)
            lastBackTime = System.currentTimeMillis()
        }
    }

    override fun onResume() {
        super.onResume()
        // Requests the VIDEOTAPE value again each time the screen resumes.
        viewModel.getValue("VIDEOTAPE")
    }
}
