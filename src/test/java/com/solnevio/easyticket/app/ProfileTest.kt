package com.solnevio.easyticket.app

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ActivityScenario
import com.canhub.cropper.CropImageView
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.textfield.TextInputLayout
import com.solnevio.easyticket.R
import com.solnevio.easyticket.app.activity.LoginActivity
import com.solnevio.easyticket.app.fragment.ProfileFragment
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.TimeZone

/**
 * Native graphics mode gives real bitmap encoding and decoding, which the photo test needs to
 * write its PNG and to measure the served image.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [ProfileTest.ShadowCropperBitmapUtils::class])
class ProfileTest {

    /**
     * Before decoding, the cropper asks EGL for the GPU's largest texture. Robolectric has no EGL:
     * javax.microedition.khronos.egl.EGLContext comes from the plain android-all jar, and its
     * EGLImpl's native class init throws UnsatisfiedLinkError, an Error that the cropper's
     * catch (Exception) lets through, so the image never loads. This answers with the cropper's
     * own fallback instead.
     */
    @Implements(className = "com.canhub.cropper.BitmapUtils", isInAndroidSdk = false)
    class ShadowCropperBitmapUtils {
        @Implementation
        fun getMaxTextureSize(): Int = 2048
    }

    @Test
    fun editsNameAndDateOfBirthAndSeesThemAfterAReload() {
        // A brand-new account that is already signed in through the app's client, so the profile
        // opens in its signed-in layout with most fields empty.
        val user = StandIn.signedInNewUser()
        // West of UTC, the picked day's UTC midnight is still the day before.
        val zone = TimeZone.getDefault()
        // The default zone is shared by the whole JVM, and it is set before launch so that both
        // the date picker and the profile formatting see the western zone.
        TimeZone.setDefault(TimeZone.getTimeZone("America/Lima"))
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.onActivity { activity ->
                val profile = activity.openProfile()
                assertEquals(user.email, activity.findViewById<TextView>(R.id.tvEmail)!!.text.toString())
                assertTrue(activity.isShown(R.id.chipVerified))
                // A new account misses most fields, so the completion card lists them.
                assertTrue(activity.isShown(R.id.cardCompleteness))
                val hint = activity.findViewById<TextView>(R.id.tvCompletenessHint)!!
                assertTrue(hint.text.contains(activity.getString(R.string.pf_label_dob)))
                // Opens the edit dialog, which latestDialog then returns as the newest
                // AlertDialog.
                profile.requireView().findViewById<View>(R.id.btnEditDetails)!!.performClick()
                val dialog = latestDialog()
                dialog.findViewById<EditText>(R.id.etName)!!.setText("Ada Lovelace")
                dialog.findViewById<View>(R.id.etDob)!!.performClick()
                // The picker takes month-first text, while the profile row shows the same day
                // day-first, as the second launch checks.
                pickDate(activity, "03/05/1990")
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
                // Saving goes through a background call, so the row is polled rather than read
                // once.
                waitUntil("the saved name") { profile.infoValue(R.id.rowName) == "Ada Lovelace" }
                // Once a date of birth is stored, the completion hint no longer names it, so the
                // card reacts to the save.
                assertFalse(hint.text.contains(activity.getString(R.string.pf_label_dob)))
            }
        }
        // A fresh start has nothing but what the stand-in stored.
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.onActivity { activity ->
                val profile = activity.openProfile()
                assertEquals("Ada Lovelace", profile.infoValue(R.id.rowName))
                // The day-first form of the picked day: the same day, not the one before, shows
                // that the western zone did not shift it when it was stored.
                assertEquals("05/03/1990", profile.infoValue(R.id.rowDob))
            }
        }
        // Puts back the zone saved at the start, so later tests in the same JVM see the original
        // default.
        TimeZone.setDefault(zone)
    }

    @Test
    fun cropsAndUploadsAPhotoThatTheStandInServesThenRemovesIt() {
        val user = StandIn.signedInNewUser()
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.onActivity { activity ->
                val profile = activity.openProfile()
                // Index 0 of the avatar option list starts the external picker for a result.
                choosePhotoOption(profile, 0) // Choose
                val picked = Intent().setData(smallImage(activity))
                // Robolectric records the picker intent instead of launching it, so the result is
                // handed back by hand, carrying the file URI of a local PNG.
                val request = shadowOf(activity).nextStartedActivityForResult
                shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, picked)

                // Once the picked image is handled, the crop dialog is added to the profile's
                // child fragments under this tag.
                waitUntil("the crop step") { profile.childFragmentManager.findFragmentByTag("avatar_crop") != null }
                val crop = profile.childFragmentManager.findFragmentByTag("avatar_crop") as DialogFragment
                val cropView = crop.requireDialog().findViewById<CropImageView>(R.id.cropImageView)!!
                // Both rects stay null until the cropper has decoded the image, which works only
                // because of the shadowed texture size. Saving earlier would have nothing to crop.
                waitUntil("the picked image in the crop view") { cropView.wholeImageRect != null && cropView.cropRect != null }
                crop.requireDialog().findViewById<View>(R.id.btnSave)!!.performClick()

                waitUntil("the uploaded photo") { avatarUrl(user) != null }
                val bytes = get(avatarUrl(user)!!).second!!
                val served = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
                // The picked image is 64 by 48, so equal sides show that the crop was uploaded and
                // not the raw pick.
                assertEquals("a square crop", served.width, served.height)
                // The avatar view's scale type is used as the sign that the uploaded photo has
                // been applied to the view.
                waitUntil("the photo on the profile") {
                    profile.requireView().findViewById<ImageView>(R.id.ivProfileAvatar)!!.scaleType == ImageView.ScaleType.CENTER_CROP
                }

                // Kept before removal, because avatarUrl reads null afterwards.
                val url = avatarUrl(user)!!
                choosePhotoOption(profile, 2) // Remove
                waitUntil("the photo removed") { avatarUrl(user) == null }
                // A 404 for the old address shows that the stored file was deleted, not only the
                // profile field cleared.
                assertEquals(404, get(url).first)
            }
        }
    }

    @Test
    fun changesThePasswordOnlyWhenStrongAndConfirmed() {
        val user = StandIn.signedInNewUser()
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.onActivity { activity ->
                val profile = activity.openProfile()
                val sheet = profile.openSheet(R.id.menuChangePassword, "change_password")
                val newPassword = sheet.findViewById<EditText>(R.id.etNewPassword)!!
                val confirm = sheet.findViewById<EditText>(R.id.etConfirmPassword)!!
                val update = sheet.findViewById<View>(R.id.btnUpdatePassword)!!

                // Differs only in the last character, so only the match check can refuse it.
                newPassword.setText("NewPassw0rd")
                confirm.setText("NewPassw0rx")
                update.performClick()
                assertEquals(activity.getString(R.string.pf_password_mismatch),
                    sheet.findViewById<TextInputLayout>(R.id.tilConfirmPassword)!!.error)

                // The two fields match, but the text is all lower case with no digit, so only the
                // strength rule can refuse it.
                newPassword.setText("newpassword")
                confirm.setText("newpassword")
                update.performClick()
                assertEquals(activity.getString(R.string.pf_password_weak),
                    sheet.findViewById<TextInputLayout>(R.id.tilNewPassword)!!.error)
                // The old password still signs in, so neither refusal reached the server.
                assertTrue("refused on the fields", canSignIn(user.email, user.password))

                newPassword.setText("NewPassw0rd")
                confirm.setText("NewPassw0rd")
                update.performClick()
                // The sheet goes away only after a successful change, so its absence under this
                // tag marks completion.
                waitUntil("the sheet closed") { profile.childFragmentManager.findFragmentByTag("change_password") == null }
                assertTrue(canSignIn(user.email, "NewPassw0rd"))
                // canSignIn reports failure here because StandIn.call throws for any status of 400
                // or more.
                assertFalse(canSignIn(user.email, user.password))
            }
        }
    }

    @Test
    fun addsDefaultsAndRemovesSavedNumbers() {
        StandIn.signedInNewUser()
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.onActivity { activity ->
                val profile = activity.openProfile()
                // Each profile sheet is found by its own tag in the profile's child fragment
                // manager.
                val sheet = profile.openSheet(R.id.menuPayment, "payment_methods")
                val input = sheet.findViewById<EditText>(R.id.etNewNumber)!!
                val field = sheet.findViewById<TextInputLayout>(R.id.tilNewNumber)!!
                val list = sheet.findViewById<android.view.ViewGroup>(R.id.listNumbers)!!
                // Each add types into the one input and taps Add, and the list and field error are
                // read after every call.
                fun add(number: String) { input.setText(number); sheet.findViewById<View>(R.id.btnAddNumber)!!.performClick() }
                fun row(i: Int) = list.getChildAt(i)

                // Five digits are refused as invalid, and nothing is added.
                add("12345")
                assertEquals(activity.getString(R.string.pf_pay_invalid), field.error)
                add("097 123 4567")
                add("0961111111")
                // With the country code in place of the leading 0, this is the same number as the
                // first one, so it is refused as a duplicate. The list holds two rows.
                add("260971234567")
                assertEquals(activity.getString(R.string.pf_pay_duplicate), field.error)
                // Spaces and the leading 0 give way to the +260 form, and the first number added
                // becomes the default.
                assertEquals("+260 97 123 4567", row(0).findViewById<TextView>(R.id.tvNumber)!!.text.toString())
                assertTrue("the first number is the default", row(0).findViewById<View>(R.id.tvDefault)!!.isVisible)

                // Making row 1 the default moves the marker, so only one row carries it.
                row(1).findViewById<View>(R.id.btnMakeDefault)!!.performClick()
                assertFalse(row(0).findViewById<View>(R.id.tvDefault)!!.isVisible)
                assertTrue(row(1).findViewById<View>(R.id.tvDefault)!!.isVisible)

                // Three more bring the list to five.
                listOf("0951111111", "0951111112", "0951111113").forEach(::add)
                add("0951111114")
                // A sixth number is refused with the limit message, formatted with 5.
                assertEquals(activity.getString(R.string.pf_pay_limit, 5), field.error)

                // Removing the old first row leaves four. The current default, which was second,
                // moves to the top and stays marked.
                row(0).findViewById<View>(R.id.btnRemove)!!.performClick()
                assertEquals(4, list.childCount)
                assertEquals("+260 96 111 1111", row(0).findViewById<TextView>(R.id.tvNumber)!!.text.toString())
                assertTrue(row(0).findViewById<View>(R.id.tvDefault)!!.isVisible)
            }
        }
    }

    @Test
    fun notificationSwitchReachesTheStandIn() {
        val user = StandIn.signedInNewUser()
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.onActivity { activity ->
                val profile = activity.openProfile()
                val sheet = profile.openSheet(R.id.menuNotifications, "notification_prefs")
                // Booking updates are on by default; a tap on the row turns them off.
                sheet.findViewById<View>(R.id.rowBooking)!!.performClick()
                // The switch flips as soon as it is tapped, before the save reaches the server.
                assertFalse(sheet.findViewById<View>(R.id.rowBooking)!!.findViewById<SwitchCompat>(R.id.switchPref)!!.isChecked)
                waitUntil("the preference on the stand-in") {
                    StandIn.rows("profiles?select=notification_prefs&id=eq.${user.id}").first()
                        .jsonObject["notification_prefs"]?.jsonObject?.get("booking_updates")?.jsonPrimitive?.content == "false"
                }
            }
        }
    }

    @Test
    fun signsOutEverywhereAndShowsTheGuestView() {
        val user = StandIn.signedInNewUser()
        val otherDevice = StandIn.call("POST", "/auth/v1/token?grant_type=password", buildJsonObject {
            put("email", user.email); put("password", user.password)
        }).jsonObject["access_token"]!!.jsonPrimitive.content
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.onActivity { activity ->
                val profile = activity.openProfile()
                profile.requireView().findViewById<View>(R.id.menuSignOutAll)!!.performClick()
                // Confirms the sign-out-everywhere dialog.
                latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
                waitUntil("the guest view") { activity.isShown(R.id.btnCreateAccount) }
                assertFalse(activity.isShown(R.id.layoutAuthenticated))
                // The token from the separate sign-in is rejected afterwards, so every session
                // ended, not only the app's own.
                assertFalse("the other device's session ended", sessionAlive(otherDevice))
                activity.findViewById<View>(R.id.btnSignIn)!!.performClick()
                // Sign in on the guest view opens LoginActivity, and Robolectric records that
                // intent rather than starting it.
                assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
            }
        }
    }

    // ---- helpers ----

    /** Taps a profile menu row and returns the sheet it opens. */
    private fun ProfileFragment.openSheet(menu: Int, tag: String): android.app.Dialog {
        requireView().findViewById<View>(menu)!!.performClick()
        // The sheet is shown asynchronously, so the tag is polled before the cast.
        waitUntil("the $tag sheet") { childFragmentManager.findFragmentByTag(tag) != null }
        return (childFragmentManager.findFragmentByTag(tag) as DialogFragment).requireDialog()
    }

    private fun MainActivity.openProfile(): ProfileFragment {
        val host = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        waitUntil("the first screen") { host.navController.currentDestination != null }
        findViewById<View>(R.id.nav_profile)!!.performClick()
        waitUntil("the Profile screen") { host.navController.currentDestination?.id == R.id.profileFragment }
        // single() fails the test if the host holds no profile fragment or more than one.
        val profile = host.childFragmentManager.fragments.filterIsInstance<ProfileFragment>().single()
        waitUntil("the loaded profile") { isShown(R.id.layoutAuthenticated) && profile.infoValue(R.id.rowName).isNotEmpty() }
        return profile
    }

    private fun ProfileFragment.infoValue(row: Int): String =
        requireView().findViewById<View>(row)!!.findViewById<TextView>(R.id.tvInfoValue)!!.text.toString()


    private fun choosePhotoOption(profile: ProfileFragment, index: Int) {
        profile.requireView().findViewById<View>(R.id.btnEditAvatar)!!.performClick()
        // Clicks an item in the option list of the newest AlertDialog. The tests use index 0 to
        // choose a photo and index 2 to remove it.
        latestDialog().listView.performItemClick(null, index, index.toLong())
        // Idles so that the work posted for the chosen option runs before the caller checks
        // anything.
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    /** Types [date] (the picker's en-US text format) into the open date picker and confirms it. */
    private fun pickDate(activity: MainActivity, date: String) {
        // Lets the picker fragment be added before it is looked up by its tag.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val picker = activity.supportFragmentManager.findFragmentByTag("DOB_PICKER") as MaterialDatePicker<*>
        val window = picker.requireDialog()
        // The header toggle switches the picker from the calendar to text entry, which is what
        // accepts a typed date.
        window.findViewById<View>(com.google.android.material.R.id.mtrl_picker_header_toggle)!!.performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        window.findViewById<TextInputLayout>(com.google.android.material.R.id.mtrl_picker_text_input_date)!!.editText!!.setText(date)
        window.findViewById<View>(com.google.android.material.R.id.confirm_button)!!.performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    /** A real 64 x 48 PNG in the app's cache, as the photo picker would hand back. */
    private fun smallImage(activity: Activity): Uri {
        // Width and height differ on purpose, so a square upload can be told apart from the raw
        // pick.
        val bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888)
        Canvas(bitmap).drawColor(Color.rgb(20, 120, 200))
        val file = File(activity.cacheDir, "picked.png")
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return Uri.fromFile(file)
    }

    /**
     * Gives null when the column is JSON null or not a string. takeIf keeps only string
     * primitives, because the content of JsonNull would read as the word null.
     */
    private fun avatarUrl(user: StandIn.User): String? =
        StandIn.rows("profiles?select=profile_image_url&id=eq.${user.id}").first()
            .jsonObject["profile_image_url"]?.jsonPrimitive?.takeIf { it.isString }?.content

    private fun get(url: String): Pair<Int, ByteArray?> {
        val connection = URL(url).openConnection() as HttpURLConnection
        val code = connection.responseCode
        // The body is read only below 400, because HttpURLConnection's input stream throws for
        // error codes. Errors return their code with a null body.
        return code to (if (code < 400) connection.inputStream.use { it.readBytes() } else null)
    }

    /**
     * Any thrown error counts as a refusal, including a network failure, not only a rejected
     * password.
     */
    private fun canSignIn(email: String, password: String): Boolean = runCatching {
        StandIn.call("POST", "/auth/v1/token?grant_type=password", buildJsonObject {
            put("email", email); put("password", password)
        })
    }.isSuccess

    private fun sessionAlive(token: String): Boolean = runCatching {
        StandIn.call("GET", "/auth/v1/user", extraHeaders = listOf("Authorization" to "Bearer $token"))
    }.isSuccess
}
