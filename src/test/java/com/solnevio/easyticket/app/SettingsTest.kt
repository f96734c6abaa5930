/*
 * Checks that Settings opens from the signed-in profile, that choosing the dark theme is stored
 * and applied, and that the privacy row hands a link to another app. The first scenario only
 * captures the intent started by the profile's settings button. The second scenario then launches
 * SettingsActivity from that intent.
 */
package com.solnevio.easyticket.app

import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ActivityScenario
import com.solnevio.easyticket.R
import com.solnevio.easyticket.app.activity.SettingsActivity
import com.solnevio.easyticket.app.util.AppSettings
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SettingsTest {

    /**
     * The default night mode is static and shared by the whole process, so it is reset after each
     * test and the chosen dark theme does not reach later tests.
     */
    @After
    fun followTheSystemAgain() = AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)

    @Test
    fun opensFromProfileChangesTheThemeAndHandsLinksOn() {
        StandIn.signedInNewUser()
        // use returns the value of its lambda, so the captured intent outlives the closed
        // scenario.
        val settings: Intent = ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            var started: Intent? = null
            scenario.onActivity { activity ->
                val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
                waitUntil("the first screen") { host.navController.currentDestination != null }
                activity.findViewById<View>(R.id.nav_profile)!!.performClick()
                waitUntil("the signed-in profile") { activity.isShown(R.id.btnSettings) }
                activity.findViewById<View>(R.id.btnSettings)!!.performClick()
                started = shadowOf(activity).nextStartedActivity
            }
            // Fails with a null error if the settings button started nothing.
            started!!
        }
        assertEquals(SettingsActivity::class.java.name, settings.component?.className)

        ActivityScenario.launch<SettingsActivity>(settings).use { scenario ->
            scenario.onActivity { activity ->
                assertEquals("1.14", activity.rowValue(R.id.rowVersion))
                activity.findViewById<View>(R.id.rowTheme)!!.performClick()
                latestDialog().listView.performItemClick(null, 2, 2) // Dark
                // Idling lets the choice be saved and the night mode applied, and applying it
                // recreates the activity.
                shadowOf(Looper.getMainLooper()).idle()
            }
            // A second onActivity reaches the recreated activity, whose configuration now carries
            // the night flag.
            scenario.onActivity { activity ->
                assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppSettings.themeMode(activity))
                // Masking keeps only the night bits of uiMode, so the other mode bits can't spoil
                // the comparison.
                assertEquals(Configuration.UI_MODE_NIGHT_YES, activity.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK)
                assertEquals(activity.getString(R.string.st_theme_dark), activity.rowValue(R.id.rowTheme))

                activity.findViewById<View>(R.id.rowPrivacy)!!.performClick()
                // Robolectric records the outgoing view intent instead of opening a browser, so
                // its action and address can be checked.
                val link = shadowOf(activity).nextStartedActivity
                assertEquals(Intent.ACTION_VIEW, link.action)
                assertEquals(Uri.parse("https://app-site.example/privacy-policy.html"), link.data)
            }
        }
    }

    private fun SettingsActivity.rowValue(row: Int): String =
        findViewById<View>(row)!!.findViewById<TextView>(R.id.tvValue)!!.text.toString()
}
