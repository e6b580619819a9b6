/*
 * Helpers shared by the Robolectric tests: start drives an activity through setup to resumed and
 * visible, with an optional intent, and the started-intent helpers pop from the application's
 * queue.
 */
package com.tordatec.ybykxoqr

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

fun <T : Activity> start(activityClass: Class<T>, intent: Intent? = null): T =
    Robolectric.buildActivity(activityClass, intent).setup().get()

fun nextStarted(): Intent? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

/**
 * The !! fails when nothing was started, and the class name must match the intent's component.
 */
fun assertStarted(activityClass: Class<*>): Intent = nextStarted()!!.also {
    assertEquals(activityClass.name, it.component!!.className)
}

fun Activity.toolbarTitle() = findViewById<TextView>(R.id.toolbar_title).text.toString()

/** Runs the main looper until [done] holds, for at most five seconds. */
fun idleUntil(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 5000
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        // Each pass runs queued main-looper tasks, such as LiveData posts, then sleeps 20 ms so
        // background threads can advance.
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
}
