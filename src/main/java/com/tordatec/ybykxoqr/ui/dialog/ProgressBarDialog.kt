/*
 * Shows one loading dialog that overlapping requests share, counting open requests in
 * loadingCount. Each showProgress increments the count and shows the dialog. Each dismissProgress
 * decrements it and hides the dialog only once the count reaches zero or below. The dialog is
 * built once in init from the inflated layout, with no padding.
 */
package com.tordatec.ybykxoqr.ui.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.tordatec.dnf.ybykxoqr.R
import java.util.concurrent.atomic.AtomicInteger

class ProgressBarDialog(context: Context) {
    private val loadView by lazy {
        LayoutInflater.from(context).inflate(R.layout.view_progress_dialog, null)
    }
    private var dialog: AlertDialog? = null

    init {
        dialog = AlertDialog.Builder(context, R.style.CustomProgressDialog).create()
        dialog?.setView(loadView, 0, 0, 0, 0)
        dialog?.setCanceledOnTouchOutside(false)
    }


    private val loadingCount = AtomicInteger(0)

    fun dismissProgress() {  //隐藏加载框

        // The dialog closes only once every showProgress has had a matching dismiss.
        if (loadingCount.decrementAndGet() <= 0) {
            // A surplus dismiss, such as one show followed by two dismisses, leaves -1. Resetting
            // to 0 makes the next show count as 1 again.
            if (loadingCount.get() < 0) {
                loadingCount.set(0)
            }
            dialog?.dismiss()
        }

    }

    fun showProgress() {  //展示加载框

        loadingCount.incrementAndGet()

        dialog?.show()
    }

}
