/*
 * Changes only the SYSTEM_UI_FLAG_LIGHT_STATUS_BAR bit of the decor view's flags, setting it with
 * or and clearing it with and-not, so every other flag survives.
 */
package com.tordatec.ybykxoqr.extension

import android.app.Activity
import android.view.View

/** Dark status-bar icons on a light status bar when [dark], light ones otherwise. */
fun Activity.setAndroidNativeLightStatusBar(dark: Boolean) {
    val decorView = window.decorView
    decorView.systemUiVisibility = if (dark) {
        decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    } else {
        decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
    }
}
