/*
 * Shows a toast from the application context, so callers need no Activity.
 */
package com.tordatec.ybykxoqr.utils

import android.widget.Toast
import com.tordatec.ybykxoqr.App

object KToast {

    fun info(text: String, duration: Int) = Toast.makeText(App.instance, text, duration).show()
}
