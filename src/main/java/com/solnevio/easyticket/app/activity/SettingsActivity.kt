/*
 * Builds the settings screen: onCreate inflates the layout, pads it for the system bars, binds
 * each row's icon and title, then wires the clicks. Rows that show a current value read it from
 * AppSettings or AppCompatDelegate in refreshValues, which the theme and currency dialogs call
 * again after saving. A language choice goes to AppCompatDelegate.setApplicationLocales, and the
 * label is redrawn when the activity is recreated and onCreate runs again. The update row runs a
 * coroutine check guarded by a flag, then shows a snackbar or an install dialog; the link rows
 * open ACTION_VIEW intents with fallbacks.
 */
package com.solnevio.easyticket.app.activity

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.solnevio.easyticket.R
import com.solnevio.easyticket.app.fragment.NotificationPrefsSheet
import com.solnevio.easyticket.app.update.AppUpdate
import com.solnevio.easyticket.app.update.UpdateChecker
import com.solnevio.easyticket.app.update.UpdateInstaller
import com.solnevio.easyticket.app.util.AppSettings
import com.solnevio.easyticket.databinding.ActivitySettingsBinding
import com.solnevio.easyticket.databinding.ViewSettingsItemBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.launch
import java.util.Currency
import java.util.Locale

/**
 * Settings hub. Theme / language / notifications / currency rows reflect preferences persisted via
 * [AppSettings]; rate / privacy / legal / version / updates open the Play Store or links, show the
 * versionName and run the update check.
 */
class SettingsActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate before any helper runs; every other method reads it, so none may be
     * called earlier.
     */
    private lateinit var binding: ActivitySettingsBinding

    /**
     * True while a fetch coroutine runs, so a second tap on the update row returns early instead
     * of starting another check.
     */
    private var isCheckingForUpdates = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        handleWindowInsets()
        setupRows()
        setupClicks()
    }

    private fun handleWindowInsets() {
        // Icon contrast follows the app's effective theme (not the system mode).
        val insetsController = WindowInsetsControllerCompat(window, window.decorView)
        // A light theme (isDarkTheme false) gets dark status-bar icons, and a dark theme gets
        // light ones.
        insetsController.isAppearanceLightStatusBars = !isDarkTheme()

        ViewCompat.setOnApplyWindowInsetsListener(binding.settingsRoot) { view, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // Only top and bottom padding take the system-bar insets, and left and right keep the
            // layout's own values. Returning the insets unconsumed lets child views still receive
            // them.
            view.setPadding(view.paddingLeft, systemBars.top, view.paddingRight, systemBars.bottom)
            insets
        }
    }

    private fun setupRows() {
        setup(binding.rowTheme, R.drawable.ic_st_dark_mode, R.string.st_theme)
        setup(binding.rowLanguage, R.drawable.ic_st_language, R.string.st_language)
        setup(binding.rowNotifications, R.drawable.ic_notification, R.string.st_notifications)
        setup(binding.rowCurrency, R.drawable.ic_payment, R.string.st_currency)
        setup(binding.rowRate, R.drawable.ic_st_star, R.string.st_rate_app)
        setup(binding.rowPrivacy, R.drawable.ic_shield, R.string.st_privacy_policy)
        setup(binding.rowLegal, R.drawable.ic_st_description, R.string.st_legal)
        // The version row has no click listener in setupClicks, so it hides the chevron and shows
        // only a value.
        setup(binding.rowVersion, R.drawable.ic_st_info, R.string.st_version, chevron = false)
        binding.rowVersion.tvValue.isVisible = true
        binding.rowVersion.tvValue.text = appVersionName() ?: "—" // falls back to a dash when the version can't be read
        // The updates row's value pill stays hidden until setCheckingForUpdates shows it during a
        // check.
        setup(binding.rowUpdates, R.drawable.ic_st_download, R.string.st_check_updates, chevron = false)
        // Runs after the titles are bound, filling the theme, language and currency pills.
        refreshValues()
    }

    /** Bind a row's icon/title and toggle its chevron. */
    private fun setup(row: ViewSettingsItemBinding, icon: Int, title: Int, chevron: Boolean = true) {
        row.ivIcon.setImageResource(icon)
        row.tvTitle.setText(title)
        row.ivChevron.isVisible = chevron
    }

    private fun setupClicks() {
        binding.toolbar.setNavigationOnClickListener { finish() }
        binding.rowTheme.root.setOnClickListener { showThemeDialog() }
        binding.rowLanguage.root.setOnClickListener { showLanguageDialog() }
        binding.rowNotifications.root.setOnClickListener { showNotificationPrefs() }
        binding.rowCurrency.root.setOnClickListener { showCurrencyDialog() }
        binding.rowRate.root.setOnClickListener { openPlayStore() }
        binding.rowPrivacy.root.setOnClickListener { openUrl(PRIVACY_POLICY_URL) }
        binding.rowLegal.root.setOnClickListener { openUrl(LEGAL_URL) }
        binding.rowUpdates.root.setOnClickListener { checkForUpdates() }
    }

    // ---------------- value pills (reflect live preferences) ----------------

    private fun refreshValues() {
        binding.rowTheme.tvValue.isVisible = true
        // The stored mode is mapped to a label resource, for example MODE_NIGHT_YES to the dark
        // label.
        binding.rowTheme.tvValue.setText(themeLabel(AppSettings.themeMode(this)))

        // Empty app-locales = follow the device default — read as literal "System".
        binding.rowLanguage.tvValue.isVisible = true
        // With no app locale set, the System string is shown; with "en", languageLabel gives
        // "English".
        binding.rowLanguage.tvValue.text = currentLanguageTag()
            ?.let { languageLabel(it) }
            ?: getString(R.string.st_language_system)

        binding.rowCurrency.tvValue.isVisible = true
        binding.rowCurrency.tvValue.text = AppSettings.currency(this)
    }

    /** Whether chrome should use the dark treatment given the app's effective (not system) mode. */
    private fun isDarkTheme(): Boolean =
        resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK ==
                Configuration.UI_MODE_NIGHT_YES

    /**
     * Any mode other than NO or YES, including FOLLOW_SYSTEM, gets the System label.
     */
    private fun themeLabel(mode: Int): Int = when (mode) {
        AppCompatDelegate.MODE_NIGHT_NO -> R.string.st_theme_light
        AppCompatDelegate.MODE_NIGHT_YES -> R.string.st_theme_dark
        else -> R.string.st_theme_system
    }

    // ---------------- choice dialogs ----------------

    private fun showThemeDialog() {
        val labels = THEME_MODES.map { getString(themeLabel(it)) }.toTypedArray()
        // indexOf returns -1 if the stored mode is not among the three, and coerceAtLeast(0) then
        // preselects System.
        val checked = THEME_MODES.indexOf(AppSettings.themeMode(this)).coerceAtLeast(0)
        MaterialAlertDialogBuilder(this)
            .setTitle(R.string.st_theme_dialog_title)
            .setSingleChoiceItems(labels, checked) { dialog, which ->
                dialog.dismiss()
                // which indexes THEME_MODES directly, because the labels were mapped from that
                // list in the same order.
                AppSettings.setThemeMode(this, THEME_MODES[which])
                refreshValues()
            }
            .setNegativeButton(R.string.pf_cancel, null)
            .show()
    }

    /** Current app-specific locale tag, or null when following the device default (System). */
    private fun currentLanguageTag(): String? {
        val locales = AppCompatDelegate.getApplicationLocales()
        // Only the first locale's language subtag is kept, so "fr-CA" becomes "fr", which matches
        // the plain codes in SUPPORTED_LANGUAGES.
        return if (locales.isEmpty) null else locales.get(0)?.language
    }

    /** The language's own localized name, e.g. "English", "Français", "العربية". */
    private fun languageLabel(tag: String): String {
        val locale = Locale.forLanguageTag(tag)
        // The name is rendered in the language itself, and the first letter is titlecased, since
        // some locales return lowercase names, for example "français" becomes "Français".
        return locale.getDisplayName(locale)
            .replaceFirstChar { char -> char.titlecase(locale) }
    }

    private fun showLanguageDialog() {
        // null at index 0 stands for System, so dialog indexes line up with tags.
        val tags: List<String?> = listOf(null) + SUPPORTED_LANGUAGES
        val labels = tags.map { tag ->
            tag?.let { languageLabel(it) } ?: getString(R.string.st_language_system)
        }.toTypedArray()
        // A locale that is not offered, such as "de" set elsewhere, gives -1 and is coerced to the
        // System entry.
        val checked = tags.indexOf(currentLanguageTag()).coerceAtLeast(0)
        MaterialAlertDialogBuilder(this)
            .setTitle(R.string.st_language_dialog_title)
            .setSingleChoiceItems(labels, checked) { dialog, which ->
                dialog.dismiss()
                // No refreshValues call is made here; a changed locale list makes AppCompat
                // recreate the activity, and setupRows then rebuilds the label.
                val tag = tags[which]
                // Empty list = system default.
                AppCompatDelegate.setApplicationLocales(
                    tag?.let(LocaleListCompat::forLanguageTags) ?: LocaleListCompat.getEmptyLocaleList(),
                )
            }
            .setNegativeButton(R.string.pf_cancel, null)
            .show()
    }

    /**
     * For example, "USD" gives "USD · US Dollar", with the name taken from the default locale.
     */
    private fun currencyLabel(code: String): String =
        Currency.getInstance(code).let { "${it.currencyCode} · ${it.displayName}" }

    private fun showCurrencyDialog() {
        val labels = SUPPORTED_CURRENCIES.map(::currencyLabel).toTypedArray()
        // Unlike the theme dialog, this index is not coerced; a stored code outside the list gives
        // -1, and no item is checked.
        val checked = SUPPORTED_CURRENCIES.indexOf(AppSettings.currency(this))
        MaterialAlertDialogBuilder(this)
            .setTitle(R.string.st_currency_dialog_title)
            .setSingleChoiceItems(labels, checked) { dialog, which ->
                AppSettings.setCurrency(this, SUPPORTED_CURRENCIES[which])
                refreshValues()
                dialog.dismiss()
            }
            .setNegativeButton(R.string.pf_cancel, null)
            .show()
    }

    private fun showNotificationPrefs() {
        // If a sheet with this tag is already attached, for example one restored after recreation,
        // a second one is not added.
        if (supportFragmentManager.findFragmentByTag(TAG_NOTIFICATIONS) == null) {
            NotificationPrefsSheet()
                .show(supportFragmentManager, TAG_NOTIFICATIONS)
        }
    }

    // ---------------- updates ----------------

    private fun checkForUpdates() {
        // The flag is set before launch, so taps during the fetch return here.
        if (isCheckingForUpdates) return
        setCheckingForUpdates(true)
        // lifecycleScope runs on the main dispatcher and is cancelled when the activity is
        // destroyed, so the UI calls after the fetch run on the main thread.
        lifecycleScope.launch {
            val update = UpdateChecker.fetchIfNewer(this@SettingsActivity)
            // Reset before either branch, so the row is enabled again whether a snackbar or a
            // dialog follows.
            setCheckingForUpdates(false)
            if (update == null) showMessage(R.string.st_up_to_date) else showUpdateDialog(update)
        }
    }

    private fun showUpdateDialog(update: AppUpdate) {
        // The lambda runs on confirm. Install permission is checked at that moment, and without it
        // the user is sent to the permission settings instead of starting a download.
        UpdateInstaller.showDialog(this, update) {
            if (UpdateInstaller.canInstall(this)) {
                UpdateInstaller.download(this, update)
            } else {
                UpdateInstaller.openInstallPermissionSettings(this)
            }
        }
    }

    private fun setCheckingForUpdates(checking: Boolean) {
        val row = binding.rowUpdates
        isCheckingForUpdates = checking
        // Disabling the row blocks clicks while checking, and the text is set on every call even
        // though it shows only while checking is true.
        row.root.isEnabled = !checking
        row.tvValue.isVisible = checking
        row.tvValue.setText(R.string.st_checking)
    }

    // ---------------- navigation helpers ----------------

    private fun openPlayStore() {
        try {
            // If no app handles the market scheme, ActivityNotFoundException switches to the web
            // URL, and openUrl then falls back to a snackbar.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
        } catch (e: ActivityNotFoundException) {
            openUrl("https://play.google.com/store/apps/details?id=$packageName")
        }
    }

    private fun openUrl(url: String) {
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: ActivityNotFoundException) {
            showMessage(R.string.st_cannot_open_link)
        }
    }

    /** Optional [action]/[onAction] add an action button to the snackbar. */
    private fun showMessage(message: Int, action: Int? = null, onAction: (() -> Unit)? = null) {
        Snackbar.make(binding.root, message, Snackbar.LENGTH_LONG).apply {
            // The action button is added only when both arguments are given; the callers here pass
            // neither.
            if (action != null && onAction != null) setAction(action) { onAction() }
        }.show()
    }

    /** The real app version; null if it can't be read (UI fails soft). */
    private fun appVersionName(): String? =
        runCatching {
            // API 33 and later use the PackageInfoFlags overload, and older versions use the int
            // one. runCatching turns any lookup exception into null.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                packageManager.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(0)).versionName
            } else {
                @Suppress("DEPRECATION")
                packageManager.getPackageInfo(packageName, 0).versionName
            }
        }.getOrNull()

    private companion object {
        const val PRIVACY_POLICY_URL = "https://app-site.example/privacy-policy.html"
        const val LEGAL_URL = "https://app-site.example/legal.html"
        const val TAG_NOTIFICATIONS = "notification_prefs"

        // This order sets the dialog rows and their indexes, with FOLLOW_SYSTEM first as the
        // fallback selection.
        val THEME_MODES = listOf(
            AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM,
            AppCompatDelegate.MODE_NIGHT_NO,
            AppCompatDelegate.MODE_NIGHT_YES,
        )

        /** App languages offered in the language dialog. */
        val SUPPORTED_LANGUAGES = listOf("en")

        // The order sets the currency dialog rows, and AppSettings.currency is matched against
        // these codes by exact string.
        val SUPPORTED_CURRENCIES = listOf("ZMW", "USD", "EUR", "GBP", "ZAR")
    }
}
