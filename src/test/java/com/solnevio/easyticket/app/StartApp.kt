package com.solnevio.easyticket.app

import androidx.test.core.app.ActivityScenario
import com.solnevio.easyticket.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The start command (tools/start.sh): launches the launcher activity on a phone-sized screen,
 * lets Explore load from the backend stand-in and writes target/screenshots/start.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class StartApp {

    @Test
    fun start() {
        // The screenshot is taken inside onActivity, so the window is drawn on the main thread
        // after the list has loaded.
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.onActivity { activity ->
                waitUntil("the events") { activity.itemCount(R.id.rvEvents) > 0 }
                println("screen: " + activity.screenshot("start").absolutePath)
            }
        }
    }
}
