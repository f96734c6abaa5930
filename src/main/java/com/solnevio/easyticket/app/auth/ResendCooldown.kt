/*
 * A single Runnable reposts itself every second on a main-looper Handler and lowers remaining
 * until it reaches zero.
 */
package com.solnevio.easyticket.app.auth

import android.os.Handler
import android.os.Looper

/**
 * Counts down the wait before a code may be sent again, once a second on the main thread:
 * [onTick] gets the seconds left, [onFinish] runs when none are. [start] (re)starts from
 * [totalSeconds]; [cancel] stops it without calling [onFinish].
 */
class ResendCooldown(
    private val totalSeconds: Int = 60,
    private val onTick: (Int) -> Unit,
    private val onFinish: () -> Unit,
) {
    private val handler = Handler(Looper.getMainLooper())
    private var remaining = 0

    private val tick = object : Runnable {
        override fun run() {
            if (remaining <= 0) {
                onFinish()
                return
            }
            // onTick gets the value before the decrement: with totalSeconds 60 it sees 60 down to
            // 1, and onFinish runs one second after the tick that showed 1.
            onTick(remaining)
            remaining--
            handler.postDelayed(this, 1_000L)
        }
    }

    fun start() {
        // Removes any pending tick, so a restart never leaves two chains running.
        cancel()
        remaining = totalSeconds
        tick.run()
    }

    fun cancel() = handler.removeCallbacks(tick)
}
