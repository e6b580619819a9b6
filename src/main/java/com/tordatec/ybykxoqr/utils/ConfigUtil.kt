/*
 * Loads the raw config into one Properties map on the first getInstance call, using App.instance,
 * so never before App.onCreate; an absent key gives null.
 */
package com.tordatec.ybykxoqr.utils

import com.tordatec.ybykxoqr.App
import com.tordatec.ybykxoqr.R
import java.util.Properties

/** The settings that ship with the app, in res/raw/config.properties. */
class ConfigUtil private constructor() {

    private val properties = Properties().apply {
        App.instance.resources.openRawResource(R.raw.config).use { load(it) }
    }

    fun getString(key: String): String? = properties.getProperty(key)

    companion object {
        private val configUtil by lazy { ConfigUtil() }

        fun getInstance() = configUtil
    }
}
