/*
 * Reads and writes one private preferences file named app; a missing flag reads false and a
 * missing string reads empty. apply updates memory at once and writes to disk in the background.
 */
package com.tordatec.ybykxoqr.utils

import android.content.Context
import com.tordatec.ybykxoqr.App

object PreferencesOpenUtil {

    private val preferences get() = App.instance.getSharedPreferences("app", Context.MODE_PRIVATE)

    fun getBool(key: String) = preferences.getBoolean(key, false)

    fun saveBool(key: String, value: Boolean) = preferences.edit().putBoolean(key, value).apply()

    fun getString(key: String) = preferences.getString(key, "") ?: ""

    fun saveString(key: String, value: String) = preferences.edit().putString(key, value).apply()
}
