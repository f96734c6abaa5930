package com.solnevio.easyticket.app

import android.app.Application
import android.content.DialogInterface
import android.content.Intent
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.solnevio.easyticket.R
import com.solnevio.easyticket.app.activity.SettingsActivity
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class UpdateTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()

    /** FileProvider caches the paths of the first test's files dir statically; every test has its own dir. */
    @Before
    fun forgetFileProviderPaths() {
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }

    /**
     * Null when no dialog has been shown yet; a latest dialog of another type would make the cast
     * throw instead.
     */
    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog?

    /**
     * Launches the app while a newer app_updates row exists. Every test launching the app meanwhile
     * sees it too, so the row lives only until the dialog shows.
     */
    private fun launchWithUpdate(force: Boolean): ActivityScenario<MainActivity> {
        // The POST answers with the inserted rows, so single() takes the one new row and keeps its
        // id for the exact delete in the finally block.
        val row = StandIn.rest("POST", "app_updates", buildJsonObject {
            put("version_code", 2); put("version_name", "2.0"); put("force_update", force)
            put("apk_url", "https://127.0.0.1:54322/apk/easyticket-2.apk")
        }).jsonArray.single().jsonObject["id"]!!.jsonPrimitive.content
        // The finally block removes the row even when the launch or the wait fails, so later tests
        // never see a stale update.
        try {
            return ActivityScenario.launch(MainActivity::class.java).also { scenario ->
                scenario.onActivity { waitUntil("the update dialog") { dialog()?.isShowing == true } }
            }
        } finally {
            StandIn.rest("DELETE", "app_updates?id=eq.$row")
        }
    }

    /** Waits for the installer's intent, passing over the notification permission request made on the way. */
    private fun awaitInstallPrompt() {
        var prompt: Intent? = null
        waitUntil("the install prompt") {
            // Each nextStartedActivity call consumes one queued intent, and the sequence ends at
            // the first null. Intents before the VIEW one, such as the notification permission
            // request, are thrown away, and prompt is reset on every poll.
            prompt = generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.action == Intent.ACTION_VIEW }
            prompt != null
        }
        // Checks that the installer is handed an APK through the app's own FileProvider rather
        // than a plain file URI.
        assertEquals("application/vnd.android.package-archive", prompt!!.type)
        assertEquals("com.solnevio.easyticket.fileprovider", prompt!!.data!!.authority)
    }

    @Test
    fun forcedUpdateWithThePermissionDownloadsVerifiesAndPromptsTheInstall() {
        // With the permission granted, the positive button leads straight to the download without
        // a detour through settings.
        shadowOf(app.packageManager).setCanRequestPackageInstalls(true)
        launchWithUpdate(force = true).use { scenario ->
            scenario.onActivity {
                val dialog = dialog()!!
                // A forced update offers no way to dismiss the dialog, so the negative button must
                // not be shown.
                assertFalse(dialog.getButton(DialogInterface.BUTTON_NEGATIVE).isShown)
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
                awaitInstallPrompt()
            }
        }
    }

    @Test
    fun withoutThePermissionTheSettingsOpenAndTheDownloadStartsOnReturn() {
        shadowOf(app.packageManager).setCanRequestPackageInstalls(false)
        launchWithUpdate(force = false).use { scenario ->
            scenario.onActivity { activity ->
                assertTrue(dialog()!!.getButton(DialogInterface.BUTTON_NEGATIVE).isShown)
                dialog()!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
                // Without the permission, the positive button opens the unknown-sources settings
                // screen instead of downloading.
                assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, shadowOf(activity).nextStartedActivity.action)
            }
            // The permission is granted only after that click, so the download can only start from
            // the resume that follows.
            shadowOf(app.packageManager).setCanRequestPackageInstalls(true)
            // Going down to STARTED pauses the activity, and going back to RESUMED resumes it, as
            // returning from the settings screen would.
            scenario.moveToState(Lifecycle.State.STARTED)
            scenario.moveToState(Lifecycle.State.RESUMED)
            scenario.onActivity { awaitInstallPrompt() }
        }
    }

    @Test
    fun settingsCheckSaysUpToDateWhenNothingIsNewer() {
        // No app_updates row is inserted here, so the check finds nothing newer.
        ActivityScenario.launch(SettingsActivity::class.java).use { scenario ->
            scenario.onActivity { activity ->
                activity.findViewById<View>(R.id.rowUpdates)!!.performClick()
                waitUntil("the up-to-date message") {
                    // snackbar_text is the Material library's id for the snackbar's message view.
                    activity.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text ==
                        activity.getString(R.string.st_up_to_date)
                }
                // An up-to-date result must not open the update dialog.
                assertNull(dialog())
            }
        }
    }
}
