package com.solnevio.easyticket.app.util

import android.content.Context
import android.content.SharedPreferences
import androidx.appcompat.app.AppCompatDelegate

/**
 * App-wide preferences that must be readable without an Activity / Fragment:
 *  - Theme mode
 *  - Currency code
 *
 * Both are stored in SharedPreferences on the application Context; the theme
 * mode is applied app-wide via [AppCompatDelegate].
 */
object AppSettings {

    /**
     * These names are what is stored on the device; renaming any of them loses saved values.
     */
    private const val PREFS_NAME = "app_settings"
    private const val KEY_THEME_MODE = "theme_mode"
    private const val KEY_CURRENCY = "currency_code"

    const val DEFAULT_CURRENCY = "ZMW"

    /**
     * Using the application Context means every caller shares one file and no Activity is held.
     */
    private fun prefs(context: Context): SharedPreferences =
        context.applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    // region Theme

    /** [AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM] by default. */
    fun themeMode(context: Context): Int =
        prefs(context).getInt(KEY_THEME_MODE, AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)

    /** Re-applies the saved theme mode. */
    fun applySavedTheme(context: Context) {
        AppCompatDelegate.setDefaultNightMode(themeMode(context))
    }

    /**
     * Saved first so the mode survives restarts, then applied; AppCompat may recreate running
     * activities to show it.
     */
    fun setThemeMode(context: Context, mode: Int) {
        prefs(context).edit().putInt(KEY_THEME_MODE, mode).apply()
        AppCompatDelegate.setDefaultNightMode(mode)
    }

    // endregion

    // region Currency

    fun currency(context: Context): String =
        prefs(context).getString(KEY_CURRENCY, DEFAULT_CURRENCY) ?: DEFAULT_CURRENCY

    fun setCurrency(context: Context, code: String) {
        // apply() writes in the background, but currency() sees the new code straight away.
        prefs(context).edit().putString(KEY_CURRENCY, code).apply()
    }

    // endregion
}
