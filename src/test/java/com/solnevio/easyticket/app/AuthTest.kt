/*
 * Drives the sign-in, sign-up, code-verification and password-reset screens end to end under
 * Robolectric. Each step opens an activity with open and acts on it through the type, click and
 * fieldError helpers. started then takes the Intent that screen launched, and the next activity is
 * opened with that same Intent, so extras passed between screens travel as they do in the app.
 * StandIn supplies existing accounts, sent codes and direct endpoint calls. The outcome of each
 * flow is checked through AuthManager.isSignedIn.
 */
package com.solnevio.easyticket.app

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.webkit.WebView
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.android.material.textfield.TextInputLayout
import com.solnevio.easyticket.R
import com.solnevio.easyticket.app.activity.ForgotPasswordActivity
import com.solnevio.easyticket.app.activity.LoginActivity
import com.solnevio.easyticket.app.activity.ResetPasswordActivity
import com.solnevio.easyticket.app.activity.SignUpActivity
import com.solnevio.easyticket.app.activity.VerifyCodeActivity
import com.solnevio.easyticket.app.api.AuthManager
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.util.UUID

/** Jobs 14-16: sign in, sign up with the e-mailed code, forgot password. */
@RunWith(RobolectricTestRunner::class)
class AuthTest {

    /**
     * setup drives the activity through create, start and resume, so its views exist before the
     * test touches them.
     */
    private fun <A : Activity> open(type: Class<A>, intent: Intent? = null): A =
        Robolectric.buildActivity(type, intent).setup().get()

    /** Waits until this activity starts [type] and returns the intent it used. */
    private fun Activity.started(type: Class<*>): Intent {
        var next: Intent? = null
        waitUntil(type.simpleName) {
            // Robolectric's nextStartedActivity removes the intent it returns, so the first one
            // found is kept with ?: and later polls cannot overwrite it with null.
            next = next ?: shadowOf(this).nextStartedActivity
            next != null
        }
        // Fails if the started intent targets a different class, such as a LoginActivity intent
        // when VerifyCodeActivity was expected, or if it has no component.
        assertEquals(type.name, next!!.component?.className)
        return next!!
    }

    /**
     * Each helper uses !!, so an id absent from the current layout fails the test with
     * NullPointerException instead of passing silently.
     */
    private fun Activity.type(id: Int, text: String) = findViewById<EditText>(id)!!.setText(text)
    private fun Activity.click(id: Int) = findViewById<TextView>(id)!!.performClick()
    private fun Activity.fieldError(id: Int) = findViewById<TextInputLayout>(id)!!.error?.toString()

    /**
     * The prefix plus the first 8 characters of a random UUID gives a new address on every call,
     * so sign-up never meets an existing account.
     */
    private fun newEmail() = "new-${UUID.randomUUID().toString().take(8)}@easyticket.test"

    private fun SignUpActivity.fill(email: String, password: String, terms: Boolean) {
        type(R.id.etSignUpName, "Test User")
        type(R.id.etSignUpEmail, email)
        type(R.id.etSignUpPhone, "097 123 4567")
        type(R.id.etSignUpPassword, password)
        type(R.id.etSignUpConfirmPassword, password)
        findViewById<CheckBox>(R.id.cbTerms)!!.isChecked = terms
        click(R.id.btnSignUp)
    }

    @Test
    fun signUpThenWrongAndRightCodeSignsIn() {
        val email = newEmail()
        val signUp = open(SignUpActivity::class.java)
        signUp.fill(email, "Passw0rd!42", terms = true)

        val verify = open(VerifyCodeActivity::class.java, signUp.started(VerifyCodeActivity::class.java))
        val code = StandIn.latestCode(email)
        // Picks a code that cannot match: 111111 when the real code is 000000, otherwise 000000.
        // No button is pressed, so the test expects typing into etCode alone to start the check.
        verify.type(R.id.etCode, if (code == "000000") "111111" else "000000")
        waitUntil("the wrong-code error") { verify.isShown(R.id.tvCodeError) }
        assertEquals("That code is incorrect or has expired. Check it or request a new one.", verify.text(R.id.tvCodeError))

        verify.type(R.id.etCode, code)
        verify.started(MainActivity::class.java)
        assertTrue(AuthManager.isSignedIn())
    }

    @Test
    fun signUpFormShowsStrengthAndTermsAndRefusesWeakPasswordUncheckedTermsRegisteredEmail() {
        val signUp = open(SignUpActivity::class.java)
        // The password has only lowercase letters, so the expected error names the missing
        // uppercase letter and number.
        signUp.fill(newEmail(), "password", terms = true)
        assertEquals("Add an uppercase letter, a number.", signUp.fieldError(R.id.tilSignUpPassword))
        assertTrue(signUp.isShown(R.id.strengthRow))
        assertEquals("Fair", signUp.text(R.id.tvPasswordStrength))

        // The two links in the terms box open their pages in a dialog.
        val terms = signUp.findViewById<CheckBox>(R.id.cbTerms)!!
        // The test relies on the first clickable span opening url_terms and the second
        // url_privacy, each in a dialog holding webViewTerms.
        val links = (terms.text as Spanned).getSpans(0, terms.text.length, ClickableSpan::class.java)
        listOf(R.string.url_terms, R.string.url_privacy).forEachIndexed { i, url ->
            links[i].onClick(terms)
            val dialog = ShadowDialog.getLatestDialog()
            assertEquals(signUp.getString(url), shadowOf(dialog.findViewById<WebView>(R.id.webViewTerms)).lastLoadedUrl)
            dialog.findViewById<View>(R.id.btnCloseTerms)!!.performClick()
            assertFalse(dialog.isShowing)
        }

        signUp.fill(newEmail(), "Passw0rd!42", terms = false)
        assertTrue(signUp.isShown(R.id.tvSignUpError))
        assertEquals("Please accept the Terms of Service and Privacy Policy to continue", signUp.text(R.id.tvSignUpError))
        // Checked without waiting, because the terms error is expected at once, and no activity
        // may have been started.
        assertNull(shadowOf(signUp).nextStartedActivity)

        // The account from StandIn.newUser already exists; the check completes later, so the field
        // error is awaited before it is read.
        signUp.fill(StandIn.newUser().email, "Passw0rd!42", terms = true)
        waitUntil("the already-registered error") { signUp.fieldError(R.id.tilSignUpEmail) != null }
        assertEquals("An account with this email already exists. Try logging in instead.", signUp.fieldError(R.id.tilSignUpEmail))
        assertNull(shadowOf(signUp).nextStartedActivity)
    }

    @Test
    fun signInRefusesWrongPasswordAndOffersCodeForUnconfirmedEmail() {
        val login = open(LoginActivity::class.java)
        login.type(R.id.etLoginEmail, StandIn.newUser().email)
        login.type(R.id.etLoginPassword, "Wrong-Passw0rd")
        login.click(R.id.btnLogin)
        waitUntil("the sign-in error") { login.isShown(R.id.tvLoginError) }
        assertEquals("Incorrect email or password.", login.text(R.id.tvLoginError))

        // Signed up but never confirmed.
        val unconfirmed = newEmail()
        // Calls the endpoint directly, which skips the app's own sign-up flow and its opening of
        // the code screen.
        StandIn.call("POST", "/auth/v1/signup", buildJsonObject {
            put("email", unconfirmed); put("password", StandIn.PASSWORD)
        })
        login.type(R.id.etLoginEmail, unconfirmed)
        login.type(R.id.etLoginPassword, StandIn.PASSWORD)
        login.click(R.id.btnLogin)
        waitUntil("the verify dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val verify = open(VerifyCodeActivity::class.java, login.started(VerifyCodeActivity::class.java))
        // The code screen sends a fresh code on open; it confirms the e-mail and signs in.
        waitUntil("the resend cooldown") { verify.text(R.id.btnResend).startsWith("Resend code in") }
        // Read only after the cooldown text appears, so the code typed is the one sent when the
        // screen opened.
        verify.type(R.id.etCode, StandIn.latestCode(unconfirmed))
        verify.started(MainActivity::class.java)
        assertTrue(AuthManager.isSignedIn())
    }

    @Test
    fun forgotPasswordCodeNewPasswordThenSignInWithIt() {
        val user = StandIn.newUser()
        val login = open(LoginActivity::class.java)
        login.type(R.id.etLoginEmail, user.email)
        login.click(R.id.btnForgotPassword)

        val forgot = open(ForgotPasswordActivity::class.java, login.started(ForgotPasswordActivity::class.java))
        // No e-mail is typed here: the reset relies on the address typed on the login screen
        // reaching this screen through the started intent.
        forgot.click(R.id.btnSendReset)
        val verify = open(VerifyCodeActivity::class.java, forgot.started(VerifyCodeActivity::class.java))
        verify.type(R.id.etCode, StandIn.latestCode(user.email))

        val reset = open(ResetPasswordActivity::class.java, verify.started(ResetPasswordActivity::class.java))
        reset.type(R.id.etNewPassword, "N3wPassw0rd")
        reset.type(R.id.etConfirmNewPassword, "N3wPassw0rd")
        reset.click(R.id.btnUpdatePassword)

        val back = open(LoginActivity::class.java, reset.started(LoginActivity::class.java))
        // Resetting the password leaves the user signed out, and the login screen comes back with
        // the same address already filled in.
        assertFalse(AuthManager.isSignedIn())
        assertEquals(user.email, back.text(R.id.etLoginEmail))
        back.type(R.id.etLoginPassword, "N3wPassw0rd")
        back.click(R.id.btnLogin)
        back.started(MainActivity::class.java)
        assertTrue(AuthManager.isSignedIn())
    }
}
