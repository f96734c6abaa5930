/*
 * Shared helpers for the Robolectric tests: polling until a condition holds, reading views and the
 * newest dialog, drawing the window to a PNG and marking the emulated network as online. waitUntil
 * is the common wait. It alternates idling the queued main-thread work with short real sleeps, so
 * replies that arrive on background threads are posted and then run.
 */
package com.solnevio.easyticket.app

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.io.File
import java.io.FileOutputStream

/** Runs the main looper until [condition] holds, while the app's background calls reach the stand-in. */
fun waitUntil(what: String, timeoutMs: Long = 20_000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        // Idling first runs everything already posted, so a condition set by queued work is seen
        // without a sleep.
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        // The condition is checked before the deadline, so a condition that holds on the last pass
        // still succeeds.
        if (System.currentTimeMillis() > end) fail("timed out waiting for $what")
        Thread.sleep(50)
    }
}

/** Lays out a RecyclerView found by id, so that its adapter's rows are bound. */
fun Activity.itemCount(id: Int): Int =
    findViewById<RecyclerView>(id)?.adapter?.itemCount ?: 0

/**
 * False both when the view is missing and when it or one of its ancestors is not visible.
 */
fun Activity.isShown(id: Int): Boolean = findViewById<View>(id)?.isShown == true

/**
 * Throws when the id is not in the current layout.
 */
fun Activity.text(id: Int): String = findViewById<TextView>(id)!!.text.toString()

/** The dialog shown last, once the main looper has run. */
fun latestDialog(): AlertDialog {
    // Idling first lets a dialog posted by a click be created.
    shadowOf(Looper.getMainLooper()).idle()
    // Throws if no dialog has been shown yet or if the newest one is not an AlertDialog.
    return ShadowDialog.getLatestDialog() as AlertDialog
}

/** Draws the activity's window into target/screenshots/<name>.png. */
fun Activity.screenshot(name: String): File {
    val root = window.decorView
    // Before layout the decor view can measure 0 by 0, and createBitmap rejects zero sizes, so
    // each side is at least 1.
    val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
    root.draw(Canvas(bitmap))
    // The path is relative to the test's working directory, and mkdirs creates the folder on first
    // use.
    val out = File("target/screenshots/$name.png").apply { parentFile!!.mkdirs() }
    FileOutputStream(out).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    return out
}

/** Robolectric's default network lacks the internet capability that EdgeApi checks before calling. */
fun goOnline() {
    val cm = ApplicationProvider.getApplicationContext<Context>().getSystemService(ConnectivityManager::class.java)!!
    val caps = ShadowNetworkCapabilities.newInstance()
    shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    // Registers the new capabilities for the currently active network.
    shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
}
