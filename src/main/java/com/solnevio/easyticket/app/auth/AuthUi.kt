package com.solnevio.easyticket.app.auth

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.google.android.material.textfield.TextInputLayout

/** Draws edge-to-edge and keeps the background beneath the status/nav bars. */
fun Activity.enableAuthEdgeToEdge() {
    // Lets content draw behind the status and navigation bars. applyAuthInsets then pads the form
    // back out of them.
    WindowCompat.setDecorFitsSystemWindows(window, false)
    window.statusBarColor = Color.TRANSPARENT
    window.navigationBarColor = Color.TRANSPARENT
    WindowCompat.getInsetsController(window, window.decorView).apply {
        // False keeps the bar icons light-coloured.
        isAppearanceLightStatusBars = false
        isAppearanceLightNavigationBars = false
    }
}

/**
 * Keeps the form inside the visible area — above the status bar, below the
 * gesture/3-button navigation bar, and above the keyboard. Without this, fields that
 * sit near the bottom end up hidden behind the navigation bar.
 */
fun ScrollView.applyAuthInsets(activity: Activity) {
    // Lets content scroll through the padded area instead of being clipped at its edge.
    clipToPadding = false
    ViewCompat.setOnApplyWindowInsetsListener(this) { content, insets ->
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        val ime = insets.getInsets(WindowInsetsCompat.Type.ime())
        // The keyboard and navigation bar overlap at the bottom. Taking the larger inset rather
        // than the sum avoids padding that strip twice.
        content.setPadding(bars.left, bars.top, bars.right, maxOf(ime.bottom, bars.bottom))
        // Once the keyboard is up, bring the focused field into view above it.
        if (ime.bottom > 0) activity.currentFocus?.let { focused ->
            post {
                val target = Rect()
                focused.getDrawingRect(target)
                // Converts the field's bounds into this ScrollView's coordinates, which
                // smoothScrollTo expects.
                offsetDescendantRectToMyCoords(focused, target)
                // Leaves a 96dp margin above the field. At density 2.625 that is 252px.
                smoothScrollTo(0, target.top - (96 * resources.displayMetrics.density).toInt())
            }
        }
        // Returned unconsumed, so child views still receive the insets.
        insets
    }
}

fun Activity.hideKeyboard() {
    // With no focused view there is no window token to hide against.
    val view = currentFocus ?: return
    getSystemService(InputMethodManager::class.java)
        ?.hideSoftInputFromWindow(view.windowToken, 0)
}

/** Clears the field's error as soon as the user starts correcting it. */
fun TextInputLayout.clearErrorOnTyping() {
    editText?.addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
        override fun afterTextChanged(s: Editable?) {
            // Runs on every change, including programmatic setText, not only user typing.
            error = null
        }
    })
}

/** Opens the phone's email app, returning whether one could be found. */
fun Context.openEmailApp(): Boolean = try {
    // The selector opens the email app's main screen, not a compose screen. NEW_TASK is needed
    // when this Context is not an Activity.
    startActivity(
        Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_EMAIL)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    )
    true
} catch (_: ActivityNotFoundException) {
    // Lets the caller show a fallback when no email app is installed.
    false
}

/** Colour + label for a password strength score (0–4). */
private fun strengthStyle(score: Int): StrengthStyle = when (score) {
    // Scores 0 and 1 share the same label and colour.
    0, 1 -> StrengthStyle("Weak", 0xFFE53935.toInt())
    2 -> StrengthStyle("Fair", 0xFFFB8C00.toInt())
    3 -> StrengthStyle("Good", 0xFFFDD835.toInt())
    else -> StrengthStyle("Strong", 0xFF43A047.toInt())
}

/** Wires the password field to its strength meter. */
fun bindPasswordStrength(
    input: EditText,
    row: View,
    indicator: LinearProgressIndicator,
    label: TextView,
) {
    // Matches the 0..4 range of PasswordCheck.score.
    indicator.max = 4
    input.addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
        override fun afterTextChanged(s: Editable?) {
            val text = s?.toString() ?: ""
            row.visibility = if (text.isNotEmpty()) View.VISIBLE else View.GONE
            val check = AuthValidator.checkPassword(text)
            val (caption, colour) = strengthStyle(check.score)
            indicator.setIndicatorColor(colour)
            // A score of 0 is drawn as 1, so the bar is never empty while the row is visible. For
            // example, "!!!" still shows one red segment.
            indicator.setProgressCompat(check.score.coerceAtLeast(1), true)
            label.text = caption
            label.setTextColor(colour)
        }
    })
}
