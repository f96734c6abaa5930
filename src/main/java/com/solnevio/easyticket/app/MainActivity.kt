/*
 * Hosts the navigation graph in one activity and sends outside intents (payment-success redirects
 * and push-notification taps) to destinations. onCreate builds the binding and NavController,
 * wires the header, notification shade and dock nav, and handles the launch intent and update
 * check only on a fresh start; onNewIntent repeats the intent handling for later deliveries. An
 * update flows from checkForUpdate to startUpdate, and updateAwaitingPermission carries it through
 * a trip to system settings until onResume sees the permission granted. The push-permission prompt
 * waits for a user id, and onDestroy dismisses the dialogs and popup the other methods keep in
 * fields.
 */
package com.solnevio.easyticket.app

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import androidx.activity.viewModels
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.solnevio.easyticket.R
import com.solnevio.easyticket.app.model.AppNotification
import com.solnevio.easyticket.app.model.NotificationType
import com.solnevio.easyticket.app.update.AppUpdate
import com.solnevio.easyticket.app.update.UpdateChecker
import com.solnevio.easyticket.app.update.UpdateInstaller
import com.solnevio.easyticket.app.util.HideBottomViewOnScrollBehavior
import com.solnevio.easyticket.app.util.NotificationPopup
import com.solnevio.easyticket.app.util.isSystemInDarkMode
import com.solnevio.easyticket.app.util.setupHeader
import com.solnevio.easyticket.app.viewmodel.NotificationShadeViewModel
import com.solnevio.easyticket.databinding.ActivityMainBinding
import com.google.android.material.appbar.AppBarLayout
import kotlinx.coroutines.launch

/**
 * Single-activity host for the main navigation graph.
 *
 * Responsibilities:
 *  - Inflates the activity_main layout (AppBarLayout + NavHostFragment + dock nav)
 *  - Connects the dock nav with NavController
 *  - Shows/hides the app bar based on destination
 */
class MainActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate before anything reads it; reading it earlier throws
     * UninitializedPropertyAccessException. Other classes can read it but only this activity
     * assigns it.
     */
    lateinit var binding: ActivityMainBinding
        private set

    /**
     * Scoped to the activity, so the notification list and unread state survive configuration
     * changes.
     */
    private val notificationVm: NotificationShadeViewModel by viewModels()
    private var notificationPopup: NotificationPopup? = null

    /**
     * Last system-bar insets, written only by the listener in applySystemInsets.
     */
    private var statusBarTop = 0
    private var navBarLeft = 0
    private var navBarRight = 0
    private var navBarBottom = 0

    private lateinit var navController: NavController
    private var updateDialog: AlertDialog? = null
    private var pushPermissionDialog: AlertDialog? = null

    /** Update waiting for the install-unknown-apps permission to be granted. */
    private var updateAwaitingPermission: AppUpdate? = null

    /**
     * Registered as a field initializer because launchers must be registered before the activity
     * reaches STARTED. Both the update flow and the push prompt share it, and the result is only
     * logged.
     */
    private val notificationPermission = registerForActivityResult(
        ActivityResultContracts.RequestPermission(),
    ) { granted ->
        Log.d("EasyUpdate", "[main] POST_NOTIFICATIONS granted=$granted")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Draws behind the system bars, which is why applySystemInsets pads the header and root
        // itself.
        WindowCompat.setDecorFitsSystemWindows(window, false)

        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The cast throws if the layout's nav_host_fragment is not a NavHostFragment.
        val navHostFragment = supportFragmentManager
            .findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        navController = navHostFragment.navController

        // Hook up NavController to the Header
        binding.headerSection.setupHeader(navController)

        // Both calls only start collectors tied to the STARTED state, so nothing runs until
        // onStart.
        setupNotificationShade()
        askForPushPermissionAfterSignIn()

        // Wire dock nav <-> NavController
        binding.mainDockNav.setupWithNavController(navController)

        setupDestinationListener(navController)
        applySystemInsets()

        // Skipped on recreation (for example rotation), so a restored activity does not navigate
        // again for the same intent or show a second update dialog.
        if (savedInstanceState == null) {
            handlePaymentRedirect(intent)
            handlePushIntent(intent)
            checkForUpdate()
        }
    }

    override fun onStart() {
        super.onStart()
        // Reloads notifications each time the activity becomes visible, which also updates the
        // header badge.
        notificationVm.refresh()
    }

    override fun onResume() {
        super.onResume()
        // Runs after the user returns from the install-permission screen. If permission is still
        // missing, the pending update stays stored and is checked again on the next resume.
        updateAwaitingPermission?.let { pending ->
            Log.d("EasyUpdate", "[main] onResume with pending update, checking permission")
            if (UpdateInstaller.canInstall(this)) {
                updateAwaitingPermission = null
                requestNotificationPermissionIfNeeded()
                UpdateInstaller.download(this, pending)
            }
        }
    }

    override fun onDestroy() {
        // Popup and dialogs are released here so they do not outlive the activity's window.
        notificationPopup?.dismissNow()
        notificationPopup = null
        updateDialog?.dismiss()
        updateDialog = null
        pushPermissionDialog?.dismiss()
        pushPermissionDialog = null
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Makes getIntent return the newest intent. Both handlers remove their extras, so each
        // intent is acted on only once.
        setIntent(intent)
        handlePaymentRedirect(intent)
        handlePushIntent(intent)
    }

    // ── Push notification tap ─────────────────────────────────────────────────

    private fun handlePushIntent(intent: Intent?) {
        intent ?: return
        // Needs both extras. "route" is cleared with them but not read.
        if (!intent.hasExtra("id") || !intent.hasExtra("type")) return
        // A missing or null "id" becomes an empty string, which skips markRead below.
        val notificationId = intent.getStringExtra("id").orEmpty()
        val type = intent.getStringExtra("type").orEmpty()

        intent.removeExtra("id")
        intent.removeExtra("type")
        intent.removeExtra("route")

        if (notificationId.isNotEmpty()) {
            notificationVm.markRead(notificationId)
        }

        // Only "booking" navigates. Other types are just marked read.
        if (type == "booking") {
            navigateToBookings()
        }
    }

    /**
     * Closes the popup first so it is not left open over the new screen.
     */
    private fun openNotification(n: AppNotification) {
        notificationPopup?.dismiss()
        if (n.type == NotificationType.BOOKING) {
            navigateToBookings()
        }
    }

    private fun navigateToBookings() {
        // Avoids pushing a second copy of My bookings. runCatching keeps a navigation failure (for
        // example an action not reachable from the current graph) from crashing the tap.
        if (navController.currentDestination?.id == R.id.myBookingsFragment) return
        runCatching { navController.navigate(R.id.myBookingsFragment) }
            .onFailure { Log.w("Push", "Could not open My bookings", it) }
    }

    // ── Payment callback ──────────────────────────────────────────────────────

    private fun handlePaymentRedirect(intent: Intent?) {
        // Written as != true so a null intent and a missing flag both return.
        if (intent?.getBooleanExtra("NAVIGATE_TO_SUCCESS", false) != true) return

        val args = bundleOf(
            "BOOKING_REF"    to intent.getStringExtra("BOOKING_REF"),
            "ACCESS_TOKEN"   to intent.getStringExtra("ACCESS_TOKEN"),
            "IS_GUEST"       to intent.getBooleanExtra("IS_GUEST", false),
            "TICKET_REF"     to intent.getStringExtra("TICKET_REF"),
            "AMOUNT"         to intent.getStringExtra("AMOUNT"),
            "PROMPT_UNKNOWN" to intent.getBooleanExtra("PROMPT_UNKNOWN", false),
            "BOOKING_TYPE"   to intent.getStringExtra("BOOKING_TYPE"),
        )
        // Clearing the flag stops the same intent object from opening the success screen again.
        intent.removeExtra("NAVIGATE_TO_SUCCESS")

        // An existing success screen is popped so the new arguments replace it instead of stacking
        // a duplicate.
        if (navController.currentDestination?.id == R.id.bookingSuccessFragment) {
            navController.popBackStack(R.id.bookingSuccessFragment, inclusive = true)
        }
        navController.navigate(R.id.bookingSuccessFragment, args)
    }

    // ── In-app update check ───────────────────────────────────────────────────

    private fun checkForUpdate() {
        Log.d("EasyUpdate", "[main] checkForUpdate() called")
        lifecycleScope.launch {
            // A null result means there is nothing newer to offer.
            val update = UpdateChecker.fetchIfNewer(applicationContext)
            if (update == null) {
                Log.d("EasyUpdate", "[main] No update to show")
                return@launch
            }
            // The fetch suspends, and the activity may have gone away meanwhile; a dialog on a
            // dead window would fail.
            if (isFinishing || isDestroyed) {
                Log.w("EasyUpdate", "[main] Activity finishing, dialog skipped")
                return@launch
            }
            // Kept so the push prompt can avoid overlapping it and onDestroy can dismiss it.
            updateDialog = UpdateInstaller.showDialog(this@MainActivity, update) {
                startUpdate(update)
            }
        }
    }

    private fun startUpdate(update: AppUpdate) {
        val canInstall = UpdateInstaller.canInstall(this)
        Log.d("EasyUpdate", "[main] startUpdate() canInstall=$canInstall")
        if (canInstall) {
            requestNotificationPermissionIfNeeded()
            UpdateInstaller.download(this, update)
        } else {
            // Remembered for onResume, since the settings screen leaves this activity and only the
            // user can grant the permission.
            updateAwaitingPermission = update
            UpdateInstaller.openInstallPermissionSettings(this)
        }
    }

    private fun requestNotificationPermissionIfNeeded() {
        // POST_NOTIFICATIONS is a runtime permission only from API 33.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) return
        if (checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            Log.d("EasyUpdate", "[main] Requesting POST_NOTIFICATIONS")
            notificationPermission.launch(Manifest.permission.POST_NOTIFICATIONS)
        }
    }

    private fun askForPushPermissionAfterSignIn() {
        lifecycleScope.launch {
            // Collection restarts on every return to STARTED, so a user id that is already set
            // triggers the prompt check each time. promptForPushPermissionOnce guards against
            // repeats.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                notificationVm.userId.collect { userId ->
                    if (userId != null) promptForPushPermissionOnce()
                }
            }
        }
    }

    private fun promptForPushPermissionOnce() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) return
        if (checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) return
        // Does not stack on the update dialog or on an already open prompt.
        if (isFinishing || isDestroyed || updateDialog?.isShowing == true || pushPermissionDialog?.isShowing == true) return

        val prefs = getSharedPreferences("push", MODE_PRIVATE)
        // The flag is stored before showing, so dismissing the dialog or choosing "later" still
        // counts. The prompt never appears again while the preference is kept.
        if (prefs.getBoolean("permission_prompted", false)) return
        prefs.edit().putBoolean("permission_prompted", true).apply()

        pushPermissionDialog = AlertDialog.Builder(this)
            .setTitle(R.string.push_permission_title)
            .setMessage(R.string.push_permission_message)
            .setPositiveButton(R.string.push_permission_allow) { _, _ ->
                notificationPermission.launch(Manifest.permission.POST_NOTIFICATIONS)
            }
            .setNegativeButton(R.string.push_permission_later, null)
            .show()
    }

    // ── Notification shade ────────────────────────────────────────────────────

    private fun setupNotificationShade() {
        // The bell toggles: a second tap closes the open popup, otherwise a new popup is built
        // each time.
        binding.headerSection.btnNotifications.setOnClickListener { bell ->
            val open = notificationPopup
            if (open?.isShowing == true) {
                open.dismiss()
            } else {
                val popup = NotificationPopup(bell, this, notificationVm) { openNotification(it) }
                popup.show()
                notificationPopup = popup
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // The badge shows when the unread count is above zero, recomputed on every
                // emission of the list.
                notificationVm.items.collect { items ->
                    binding.headerSection.notificationBadge.isVisible =
                        notificationVm.unreadCount(items) > 0
                }
            }
        }
    }

    // ── Window insets ─────────────────────────────────────────────────────────

    private fun applySystemInsets() {
        // Top inset goes to the header text, and side and bottom insets go to the root. The insets
        // are returned unconsumed so child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            statusBarTop = bars.top
            navBarLeft   = bars.left
            navBarRight  = bars.right
            navBarBottom = bars.bottom
            // Only the top padding changes. The other three keep their current values.
            binding.headerSection.textGroup.setPadding(
                binding.headerSection.textGroup.paddingLeft,
                statusBarTop,
                binding.headerSection.textGroup.paddingRight,
                binding.headerSection.textGroup.paddingBottom
            )
            binding.root.setPadding(navBarLeft, 0, navBarRight, navBarBottom)
            insets
        }
    }

    // ── Destination state changes ─────────────────────────────────────────────

    private fun setupDestinationListener(navController: NavController) {
        // Fires for every destination change, including the first one after the graph is set.
        navController.addOnDestinationChangedListener { _, destination, _ ->
            notificationPopup?.dismissNow()
            val params = binding.navHostFragment.layoutParams as CoordinatorLayout.LayoutParams
            val windowInsetsController =
                WindowCompat.getInsetsController(window, window.decorView)
            val isDark = isSystemInDarkMode()

            // Safe cast: if the dock has no hide-on-scroll behavior, this step is skipped.
            // Otherwise the dock is shown again in case scrolling hid it on the previous screen.
            val bottomNavParams = binding.mainDockNav.layoutParams as? CoordinatorLayout.LayoutParams
            (bottomNavParams?.behavior as? HideBottomViewOnScrollBehavior<*>)?.show(binding.mainDockNav)

            // The app bar is hidden on Bookings, Profile and the booking success screen.
            val showsAppBar = when (destination.id) {
                R.id.myBookingsFragment,
                R.id.profileFragment,
                R.id.bookingSuccessFragment,
                -> false
                else -> true
            }

            if (showsAppBar) {
                binding.appBarLayout.isVisible = true
                // Expanding without animation keeps the bar from sliding in at each navigation.
                binding.appBarLayout.setExpanded(true, false)
                // This behavior places the content below the app bar. With null behavior in the
                // else branch, the content fills the space the hidden bar would use.
                params.behavior = AppBarLayout.ScrollingViewBehavior()
                windowInsetsController.isAppearanceLightStatusBars = !isDark
            } else {
                binding.appBarLayout.isVisible = false
                binding.appBarLayout.setExpanded(false, false)
                params.behavior = null
                windowInsetsController.isAppearanceLightStatusBars = !isDark
            }
            // Assigning the params back applies the behavior change.
            binding.navHostFragment.layoutParams = params
        }
    }
}
