/*
 * Builds the account screen: it shows the phone number kept in preferences and turns each row into
 * a throttled button that opens another activity. The privacy and user-agreement rows pass a
 * bundle holding a tag and a URL read from config to PrivateWebActivity. The exit row shows a
 * confirm dialog that clears the stored phone and goes to LoginActivity. initView and initData
 * both call requireView(), so they need the fragment's view to exist.
 */
package com.tordatec.ybykxoqr.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.tordatec.dnf.ybykxoqr.R
import com.tordatec.ybykxoqr.R.id as Ids
import com.tordatec.ybykxoqr.base.BaseFragment
import com.tordatec.ybykxoqr.ui.activity.CancelAccountActivity
import com.tordatec.ybykxoqr.ui.activity.CompanyApplyActivity
import com.tordatec.ybykxoqr.ui.activity.GuanYuActivity
import com.tordatec.ybykxoqr.ui.activity.LoginActivity
import com.tordatec.ybykxoqr.ui.activity.MyPreLimitActivity
import com.tordatec.ybykxoqr.ui.activity.MyPreRecordActivity
import com.tordatec.ybykxoqr.ui.activity.PrivateWebActivity
import com.tordatec.ybykxoqr.ui.activity.ProfileEditActivity
import com.tordatec.ybykxoqr.ui.activity.SettingCenterActivity
import com.tordatec.ybykxoqr.ui.dialog.UserDialog
import com.tordatec.ybykxoqr.utils.ConfigUtil
import com.tordatec.ybykxoqr.utils.PreferencesOpenUtil

/** Ignores clicks that come within [duration] ms of the last accepted one. */
private inline fun View.clickThrottle(duration: Long = 1000L, crossinline block: (View) -> Unit) {
    // This variable is captured by this view's listener, so each view keeps its own timer. It
    // starts at 0, so the first click always passes.
    var lastClickTime = 0L
    setOnClickListener {
        val currentTimeMillis = System.currentTimeMillis()
        // With the default 1000 ms, a click at 5000 runs the block and one at 5800 is dropped (800
        // is not above 1000). A click at 6001 runs again; a gap of exactly 1000 is dropped because
        // the test is strict.
        if (currentTimeMillis - lastClickTime > duration) {
            lastClickTime = System.currentTimeMillis()
            block(it)
        }
    }
}

class ExamineUserFragment : BaseFragment() {

    /**
     * Holds the most recent logout dialog; the listener callbacks read this field rather than a
     * local.
     */
    var promptDialog: UserDialog? = null

    private val layoutId: Int = R.layout.fragment_examine_user
    override fun getLayoutId(): Int {
        return layoutId
    }

    override fun initData() {
        // Shows the value saved under "phone", which the exit flow overwrites.
        requireView().findViewById<TextView>(Ids.tv_user_name).text = PreferencesOpenUtil.getString("phone")
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Every row follows the same pattern: a throttled click starts one activity from the host,
        // doing nothing if the fragment is detached.
        requireView().findViewById<ConstraintLayout>(Ids.layout_my_usable).clickThrottle {
            val intent = Intent(getActivity(), MyPreLimitActivity::class.java)
            getActivity()?.startActivity(intent)
        }
        requireView().findViewById<ConstraintLayout>(Ids.layout_pre_record).clickThrottle {
            val intent = Intent(getActivity(), MyPreRecordActivity::class.java)
            getActivity()?.startActivity(intent)
        }
        requireView().findViewById<LinearLayout>(Ids.ll_company_apply).clickThrottle {
            val intent = Intent(getActivity(), CompanyApplyActivity::class.java)
            getActivity()?.startActivity(intent)
        }
        requireView().findViewById<LinearLayout>(Ids.ll_about_us).clickThrottle {
            val intent = Intent(getActivity(), GuanYuActivity::class.java)
            getActivity()?.startActivity(intent)
        }
        requireView().findViewById<LinearLayout>(Ids.ll_private).clickThrottle {
            val bundle = Bundle()
            bundle.putInt("tag", 2)
            val url = ConfigUtil.getInstance().getString("pri_key")
            // If the config has no value under "pri_key", a fixed fallback string is sent as the
            // URL instead.
            if (url.isNullOrEmpty()  ) {
                bundle.putString("url", "mfjejwhsx")
            } else {
                bundle.putString("url", url)
            }
            val intent = Intent(getActivity(), PrivateWebActivity::class.java)
            intent.putExtra("KEY_OF_PARA_BUNDLE", bundle)
            getActivity()?.startActivity(intent)


        }
        requireView().findViewById<LinearLayout>(Ids.llzhuxi).clickThrottle {
            val intent = Intent(getActivity(), CancelAccountActivity::class.java)
            getActivity()?.startActivity(intent)
        }
        requireView().findViewById<LinearLayout>(Ids.ll_user).clickThrottle {
            val bundle = Bundle()
            // Same launch as the privacy row, but with tag 1 and the "zc_key" config value, both
            // under the "KEY_OF_PARA_BUNDLE" extra.
            bundle.putInt("tag", 1)
            val url = ConfigUtil.getInstance().getString("zc_key")
            if (url.isNullOrEmpty()  ) {
                bundle.putString("url", "kfjejwjx")
            } else {
                bundle.putString("url", url)
            }
            val intent = Intent(getActivity(), PrivateWebActivity::class.java)
            intent.putExtra("KEY_OF_PARA_BUNDLE", bundle)
            getActivity()?.startActivity(intent)


        }
        requireView().findViewById<LinearLayout>(Ids.ll_edit_profile).clickThrottle {
            val intent = Intent(getActivity(), ProfileEditActivity::class.java)
            getActivity()?.startActivity(intent)
        }
        requireView().findViewById<LinearLayout>(Ids.ll_setting).clickThrottle {
            val intent = Intent(getActivity(), SettingCenterActivity::class.java)
            getActivity()?.startActivity(intent)
        }
        requireView().findViewById<LinearLayout>(Ids.llExit).clickThrottle {
            // The dialog is built only while a host activity exists, since UserDialog needs it as
            // its context.
            getActivity()?.let {
                promptDialog = UserDialog(
                    it, "温馨提示", "确定退出当前登录", "取消", "退出"
                )
                // Left dismisses only; right dismisses and then logs out.
                promptDialog!!.setBtnClickListener(object : UserDialog.BtnClickListener {
                    override fun leftClicked() {
                        promptDialog!!.dismiss()
                    }

                    override fun rightClicked() {
                        promptDialog!!.dismiss()

                        // Overwrites the stored phone so initData no longer shows the old number.
                        PreferencesOpenUtil.saveString(
                            "phone", ""
                        )
                        val intent = Intent(getActivity(), LoginActivity::class.java)
                        getActivity()?.startActivity(intent)
                        // Finishing the host removes this screen from the back stack, so Back from
                        // login does not return here.
                        getActivity()?.finish()
                    }
                })
                promptDialog!!.show()
            }
        }
    }

    /**
     * Both hooks are empty here; this fragment registers no observers and has no lazy work.
     */
    override fun initObserver() {

    }

    override fun onLazyInit() {

    }
}
