/*
 * A two-button dialog whose texts come from the constructor and are put into dialog_user in
 * onCreate, on first show. Taps only forward to the listener; neither button dismisses the dialog
 * here, so the listener has to.
 */
package com.tordatec.ybykxoqr.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.TextView
import com.tordatec.dnf.ybykxoqr.R

class UserDialog(
    context: Context,
    private val title: String,
    private val content: String,
    private val leftText: String,
    private val rightText: String
) : Dialog(context, R.style.tran_dialog) {

    /**
     * Read at tap time, so it may be set before or after show; while it is null, taps do nothing.
     */
    private var btnClickListener: BtnClickListener? = null

    interface BtnClickListener {
        fun leftClicked()

        fun rightClicked()
    }

    fun setBtnClickListener(btnClickListener: BtnClickListener?) {
        this.btnClickListener = btnClickListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_user)
        findViewById<TextView>(R.id.tv_title).text = title
        findViewById<TextView>(R.id.tv_content).text = content
        findViewById<TextView>(R.id.tv_left).apply {
            text = leftText
            setOnClickListener { btnClickListener?.leftClicked() }
        }
        findViewById<TextView>(R.id.tv_right).apply {
            text = rightText
            setOnClickListener { btnClickListener?.rightClicked() }
        }
    }
}
