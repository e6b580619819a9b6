/*
 * Publishes the Application as App.instance for the utilities that need a Context, then starts
 * Fresco before any drawee view is used.
 */
package com.tordatec.ybykxoqr

import android.app.Application
import com.facebook.drawee.backends.pipeline.Fresco

class App : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
        Fresco.initialize(this)
    }

    companion object {
        lateinit var instance: App
    }
}
