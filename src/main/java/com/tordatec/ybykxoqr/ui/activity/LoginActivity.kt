/*
 * Runs without the shared toolbar. initData shows the consent dialog unless the AGREED preference
 * is set: agreeing stores it, refusing closes the task, and the two agreement links open
 * PrivateWebActivity. The login button only requires a non-empty trimmed phone, stores it as the
 * phone preference and replaces this screen with ExamineHomeActivity.
 */
package com.tordatec.ybykxoqr.ui.activity

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import com.tordatec.ybykxoqr.R
import com.tordatec.ybykxoqr.base.BaseActivity
import com.tordatec.ybykxoqr.ui.dialog.SplashDialog
import com.tordatec.ybykxoqr.utils.ConfigUtil
import com.tordatec.ybykxoqr.utils.KToast
import com.tordatec.ybykxoqr.utils.PreferencesOpenUtil

/** The launcher. Asks for the privacy consent until it is given once. */
class LoginActivity : BaseActivity() {

    override val needToolbar = false

    override fun getLayoutId() = R.layout.activity_login

    override fun initView() {
        findViewById<Button>(R.id.btn_login).setOnClickListener {
            val phone = findViewById<EditText>(R.id.et_phone).text.toString().trim()
            // Trim makes an all-space entry count as empty; no other format check is made.
            if (phone.isEmpty()) {
                KToast.info("请输入手机号", Toast.LENGTH_SHORT)
            } else {
                PreferencesOpenUtil.saveString("phone", phone)
                startActivity(Intent(this, ExamineHomeActivity::class.java))
                // Finishing keeps back on the home screen from returning here.
                finish()
            }
        }
    }

    override fun initData() {
        if (PreferencesOpenUtil.getBool("AGREED")) {
            return
        }
        val dialog = SplashDialog(this)
        dialog.setOnListener(object : SplashDialog.OnListener {
            override fun disagreeBtnClicked() {
                // Finishes this activity and those below it in the task that share its affinity.
                finishAffinity()
            }

            override fun agreeBtnClicked() {
                PreferencesOpenUtil.saveBool("AGREED", true)
                dialog.dismiss()
            }

            override fun clickedYsxy() {
                openAgreement(2, "pri_key", "mfjejwhsx")
            }

            override fun clickedZcxy() {
                openAgreement(1, "zc_key", "kfjejwjx")
            }
        })
        dialog.show()
    }

    /** Opens an agreement as ExamineUserFragment does: the [key] setting, else [builtInUrl]. */
    private fun openAgreement(tag: Int, key: String, builtInUrl: String) {
        val bundle = Bundle()
        bundle.putInt("tag", tag)
        // takeUnless turns an empty setting into null, so an absent or an empty one both fall back
        // to the built-in value.
        bundle.putString("url", ConfigUtil.getInstance().getString(key).takeUnless { it.isNullOrEmpty() } ?: builtInUrl)
        startActivity(Intent(this, PrivateWebActivity::class.java).putExtra("KEY_OF_PARA_BUNDLE", bundle))
    }

    override fun initObserver() {
    }
}
