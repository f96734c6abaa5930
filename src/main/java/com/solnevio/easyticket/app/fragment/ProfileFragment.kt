/*
 * Drives the profile screen by turning one view-model state value into one of three layouts
 * (loading, guest, or the signed-in content) and showing the view model's one-shot events as
 * Snackbars. Taps go to view-model calls, bottom sheets, confirm dialogs or other activities.
 * Changing the avatar is a chain: the system photo picker, then a crop dialog fragment, then a
 * fragment result, then a stored callback that hands the cropped URI to the view model. Everything
 * tied to the view (binding, guest binding, fullscreen dialog, bound avatar URL) is reset in
 * onDestroyView, so a recreated view starts fresh. Each resume reloads the data and sets the
 * status bar icons.
 */
package com.solnevio.easyticket.app.fragment

import android.app.Dialog
import android.content.ContentResolver
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StringRes
import androidx.core.os.BundleCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.widget.ImageViewCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.bumptech.glide.Glide
import com.solnevio.easyticket.R
import com.solnevio.easyticket.app.activity.LoginActivity
import com.solnevio.easyticket.app.activity.SettingsActivity
import com.solnevio.easyticket.app.activity.SignUpActivity
import com.solnevio.easyticket.app.api.getCompletionPercent
import com.solnevio.easyticket.app.api.getMissingFields
import com.solnevio.easyticket.app.util.AccountSettingsDialog
import com.solnevio.easyticket.app.util.isSystemInDarkMode
import com.solnevio.easyticket.app.viewmodel.ProfileEvent
import com.solnevio.easyticket.app.viewmodel.ProfileUiState
import com.solnevio.easyticket.app.viewmodel.ProfileViewModel
import com.solnevio.easyticket.databinding.FragmentProfileBinding
import com.solnevio.easyticket.databinding.ViewProfileGuestBinding
import com.google.android.material.color.MaterialColors
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.launch

/**
 * Profile screen. Binds [ProfileViewModel] state to views, shows its one-shot [ProfileEvent]s,
 * and forwards user actions.
 */
class ProfileFragment : Fragment() {

    private companion object {
        /**
         * Fragment tags passed to showSheet, which looks them up in the child fragment manager so
         * a sheet that is already showing is not added a second time.
         */
        const val TAG_CHANGE_PASSWORD = "change_password"
        const val TAG_PAYMENT_METHODS = "payment_methods"
        const val TAG_NOTIFICATIONS = "notification_prefs"

        /** Missing-field labels shown in the hint before summarising the rest as "+N more". */
        const val MAX_MISSING_FIELDS_SHOWN = 3

        /** Padding (dp) around the default person glyph when no photo is set. */
        const val AVATAR_PLACEHOLDER_PADDING_DP = 26

        // Sentinel distinct from any real (nullable) URL so we can tell "never bound" apart from a null bind.
        const val NOT_BOUND: String = "\u0000"
    }

    /**
     * Non-null only between onCreateView and onDestroyView. Code that may run after the view is
     * gone reads this field directly instead of using binding.
     */
    private var _binding: FragmentProfileBinding? = null
    /**
     * Throws if read while no view exists, for example from a late callback after onDestroyView.
     */
    private val binding get() = _binding!!

    /**
     * Scoped to the fragment rather than its view, so state survives view recreation while the
     * fragment stays in the back stack.
     */
    internal val viewModel: ProfileViewModel by viewModels()

    /**
     * Resolved again on each access through the application context. requireContext throws if the
     * fragment is detached.
     */
    private val contentResolver: ContentResolver
        get() = requireContext().applicationContext.contentResolver

    /** Inflated lazily the first time the guest state is shown. */
    private var guestBinding: ViewProfileGuestBinding? = null

    /**
     * Holds the open fullscreen preview so a new preview can dismiss the previous one and
     * onDestroyView can close it.
     */
    private var fullScreenDialog: Dialog? = null

    /** Callback awaiting a picked gallery image; invoked with the on-device source URI to crop. */
    private var pendingImagePickedCallback: ((Uri) -> Unit)? = null

    /** Callback awaiting the cropped image returned from [AvatarCropDialogFragment]. */
    private var pendingCropCallback: ((Uri) -> Unit)? = null

    /**
     * Registered in a property initializer because the Activity Result API requires registration
     * before the fragment is created.
     */
    private val pickImageLauncher = registerForActivityResult(
        ActivityResultContracts.PickVisualMedia()
    ) { uri ->
        val callback = pendingImagePickedCallback
        // The pending callback is cleared before use, so it fires at most once. A cancelled pick
        // (null uri) still clears it.
        pendingImagePickedCallback = null
        // A picked image is not applied directly; it goes through the crop step with the same
        // callback.
        if (uri != null && callback != null) startCrop(uri, callback)
    }

    // Avatar URL currently bound to the ImageView — guards re-loading Glide on state emissions.
    private var boundAvatarUrl: String? = NOT_BOUND

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Not attached to the container, because the fragment manager adds the returned view
        // itself.
        _binding = FragmentProfileBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The insets listener is installed first, so a guest view inflated later by render can
        // still be padded when insets are dispatched again.
        handleWindowInsets()
        setupStaticContent()
        setupClicks()
        // Registered on every view creation, because the listener is tied to the view lifecycle
        // and removed with the old view.
        registerCropResultListener()

        // Collect state and one-shot events while the view is started.
        val owner = viewLifecycleOwner
        // repeatOnLifecycle cancels both collectors when the view drops below STARTED and
        // relaunches them on restart, so nothing touches views while they are stopped or
        // destroyed.
        owner.lifecycleScope.launch {
            owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { viewModel.state.collect { render(it) } }
                launch { viewModel.events.collect { handleEvent(it) } }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Asks for dark status bar icons only in light mode. Running on every resume reapplies the
        // setting after returning from another activity.
        updateStatusBarIcons(!requireContext().isSystemInDarkMode())
        // Reloads on every resume, so coming back from the login, sign-up or settings screens
        // shows current data.
        viewModel.refresh()
    }

    override fun onDestroyView() {
        // Dismissing here avoids leaving a dialog window open after its fragment view is gone.
        fullScreenDialog?.dismiss()
        fullScreenDialog = null
        // The guest view was inflated from the old view's stub and cannot be reused with a new
        // binding.
        guestBinding = null
        // Resetting to the sentinel forces the next view's ImageView to load the avatar, even when
        // the URL has not changed.
        boundAvatarUrl = NOT_BOUND
        super.onDestroyView()
        _binding = null
    }

    // ------------------------------------------------------------------------
    // Setup (once)
    // ------------------------------------------------------------------------

    private fun setupStaticContent() {
        // Labels and icons that never depend on state, set once for each view creation.
        binding.rowName.tvInfoLabel.setText(R.string.pf_label_name)
        binding.rowDob.tvInfoLabel.setText(R.string.pf_label_dob)
        binding.rowNationality.tvInfoLabel.setText(R.string.pf_label_nationality)
        binding.rowGender.tvInfoLabel.setText(R.string.pf_label_gender)
        binding.rowIdNumber.tvInfoLabel.setText(R.string.pf_label_id)
        binding.rowLanguage.tvInfoLabel.setText(R.string.pf_label_language)

        binding.menuChangePassword.tvMenuTitle.setText(R.string.pf_menu_change_password)
        binding.menuChangePassword.ivMenuIcon.setImageResource(R.drawable.ic_lock)

        binding.menuSignOutAll.tvMenuTitle.setText(R.string.pf_menu_signout_all)
        binding.menuSignOutAll.ivMenuIcon.setImageResource(R.drawable.ic_shield)

        binding.menuPayment.tvMenuTitle.setText(R.string.profile_menu_payment_methods)
        binding.menuPayment.ivMenuIcon.setImageResource(R.drawable.ic_payment)

        binding.menuNotifications.tvMenuTitle.setText(R.string.profile_menu_notifications)
        binding.menuNotifications.ivMenuIcon.setImageResource(R.drawable.ic_notification)

        binding.btnLogout.tvMenuTitle.setText(R.string.profile_menu_logout)
        binding.btnLogout.ivMenuIcon.setImageResource(R.drawable.ic_logout)
        // Logout is an action, not navigation, so its row hides the chevron.
        binding.btnLogout.ivChevron.visibility = View.GONE

        val versionName = appVersionName()
        // appVersionName yields null when the lookup fails, and the version line is then hidden
        // rather than left empty.
        binding.tvVersion.visibility = if (versionName != null) View.VISIBLE else View.GONE
        if (versionName != null) binding.tvVersion.text = getString(R.string.pf_version, versionName)
    }

    private fun setupClicks() {
        binding.ivProfileAvatar.setOnClickListener {
            // Read from the latest state at tap time, so the choice follows the current photo.
            // Outside Content state this is null and the options dialog opens.
            val photoUrl = currentContent()?.profile?.profileImageUrl
            if (!photoUrl.isNullOrBlank()) showFullScreenImage(photoUrl) else showPhotoOptions()
        }
        binding.btnEditAvatar.setOnClickListener { showPhotoOptions() }
        binding.btnEditDetails.setOnClickListener { openEditDetails() }
        // Both buttons open the same dialog. It does nothing unless the state is Content.
        binding.btnCompleteProfile.setOnClickListener { openEditDetails() }
        binding.btnRetry.setOnClickListener { viewModel.refresh() }
        binding.btnSettings.setOnClickListener {
            startActivity(Intent(requireContext(), SettingsActivity::class.java))
        }

        binding.menuChangePassword.root.setOnClickListener {
            showSheet(ChangePasswordSheet(), TAG_CHANGE_PASSWORD)
        }
        binding.menuSignOutAll.root.setOnClickListener {
            // The view-model call runs only from the confirm dialog's positive button.
            confirm(R.string.pf_signout_all_title, R.string.pf_signout_all_message) {
                viewModel.signOutEverywhere()
            }
        }
        binding.menuPayment.root.setOnClickListener {
            showSheet(PaymentMethodsSheet(), TAG_PAYMENT_METHODS)
        }
        binding.menuNotifications.root.setOnClickListener {
            showSheet(NotificationPrefsSheet(), TAG_NOTIFICATIONS)
        }
        binding.btnLogout.root.setOnClickListener {
            confirm(R.string.pf_logout_confirm_title, R.string.pf_logout_confirm_message) {
                viewModel.signOut()
            }
        }
    }

    // ------------------------------------------------------------------------
    // State rendering
    // ------------------------------------------------------------------------

    internal fun render(state: ProfileUiState) {
        // Each branch sets the visibility of all three layouts, so any state can follow any other.
        when (state) {
            is ProfileUiState.Loading -> {
                binding.layoutLoading.visibility = View.VISIBLE
                binding.layoutAuthenticated.visibility = View.GONE
                // Uses a safe call because the guest stub may not have been inflated yet.
                guestBinding?.root?.visibility = View.GONE
            }
            is ProfileUiState.Guest -> showGuestState()
            is ProfileUiState.Content -> showContent(state)
        }
    }

    private fun showContent(content: ProfileUiState.Content) {
        binding.layoutLoading.visibility = View.GONE
        guestBinding?.root?.visibility = View.GONE
        binding.layoutAuthenticated.visibility = View.VISIBLE

        val profile = content.profile
        // First load: still loading and no profile yet — show skeletons for identity fields.
        val firstLoad = content.isLoading && profile == null

        // A null or blank email shows the "no email linked" text instead.
        binding.tvEmail.text = content.email?.takeIf { it.isNotBlank() }
            ?: getString(R.string.profile_no_email_linked)

        // Skeleton-fade the name on first load.
        if (firstLoad) {
            // An empty text over the skeleton background gives the shimmer its shape. The else
            // branch removes that background once real text arrives.
            binding.tvDisplayName.text = ""
            binding.tvDisplayName.setBackgroundResource(R.drawable.bg_skeleton)
            binding.shimmerDisplayName.showShimmer(true)
        } else {
            binding.tvDisplayName.text = profile?.name?.takeIf { it.isNotBlank() }
                ?: fallbackDisplayName(content.email)
            // Removes the skeleton background set on first load, so real text is shown without it.
            binding.tvDisplayName.background = null
            binding.shimmerDisplayName.hideShimmer()
        }

        // Shown only when the view model reports the email as verified.
        binding.chipVerified.visibility = if (content.emailVerified) View.VISIBLE else View.GONE

        binding.tvMemberSince.visibility =
            if (content.memberSinceMillis != null) View.VISIBLE else View.GONE
        // When the date is null the text is left unchanged, but the view is already hidden above.
        content.memberSinceMillis?.let { millis ->
            binding.tvMemberSince.text = getString(R.string.pf_member_since, formatMonthYear(millis))
        }

        // Avatar spinner while an upload is busy or on first load; Glide reloads only when the URL changes.
        binding.pbAvatarLoading.visibility = if (content.avatarBusy || firstLoad) View.VISIBLE else View.GONE
        // Called on every render. bindAvatar itself skips the Glide work when the URL is the one
        // already bound.
        bindAvatar(profile?.profileImageUrl)

        binding.layoutLoadError.visibility = if (content.loadFailed) View.VISIBLE else View.GONE

        // Profile completeness — from shared domain helpers.
        val completeness = profile.getMissingFields()
        // The card needs three conditions: not a first load, no load error, and at least one
        // missing field. A complete profile hides it.
        binding.cardCompleteness.visibility =
            if (!firstLoad && !content.loadFailed && completeness.isNotEmpty()) View.VISIBLE else View.GONE
        // Reads back the visibility just set so the three conditions are not repeated.
        if (binding.cardCompleteness.visibility == View.VISIBLE) {
            val percent = profile.getCompletionPercent()
            binding.tvCompletenessPercent.text = getString(R.string.pf_strength_percent, percent)
            binding.progressCompleteness.setProgressCompat(percent, true)
            val labels = completeness.map { getString(it.label) }
            val shown = labels.take(MAX_MISSING_FIELDS_SHOWN).joinToString(", ")
            // With five missing labels, shown holds the first three and extra is 2, giving the "+N
            // more" string. With three or fewer, extra is zero or negative and the plain list is
            // used.
            val extra = labels.size - MAX_MISSING_FIELDS_SHOWN
            val list = if (extra > 0) getString(R.string.pf_strength_more, shown, extra) else shown
            binding.tvCompletenessHint.text = getString(R.string.pf_strength_missing, list)
        }

        binding.rowName.tvInfoValue.text = displayValue(firstLoad, profile?.name)
        binding.rowDob.tvInfoValue.text = displayValue(firstLoad, profile?.dob)
        binding.rowNationality.tvInfoValue.text = displayValue(firstLoad, profile?.nationality)
        binding.rowGender.tvInfoValue.text = displayValue(firstLoad, profile?.gender)
        // The ID is masked before display. A blank ID becomes null, so the cell shows "Not set".
        binding.rowIdNumber.tvInfoValue.text = displayValue(
            firstLoad, profile?.idNumber?.takeIf { it.isNotBlank() }?.let { maskId(it) })
        binding.rowLanguage.tvInfoValue.text = displayValue(firstLoad, profile?.language)
    }

    /** A value cell: skeleton fade ("") on first load, stored value, or the "Not set" placeholder. */
    private fun displayValue(firstLoad: Boolean, value: String?): String = when {
        // First load wins over any value, so cells stay blank under the skeleton until loading
        // finishes.
        firstLoad -> ""
        !value.isNullOrBlank() -> value
        else -> getString(R.string.pf_not_set)
    }

    /** Loads the avatar via Glide only when the URL actually changed; placeholder for no-photo. */
    private fun bindAvatar(url: String?) {
        // The first call after a reset always proceeds, because the sentinel differs from null and
        // from any URL. Later calls with the same URL return here.
        if (url == boundAvatarUrl) return
        boundAvatarUrl = url
        val imageView = binding.ivProfileAvatar
        if (url.isNullOrBlank()) {
            // Clearing cancels any Glide request still in flight, so a late photo cannot replace
            // the placeholder.
            Glide.with(this).clear(imageView)
            // Placeholder: person glyph tinted with the primary colour, centred via padding.
            val pad = (AVATAR_PLACEHOLDER_PADDING_DP * resources.displayMetrics.density).toInt()
            imageView.setPadding(pad, pad, pad, pad)
            imageView.scaleType = ImageView.ScaleType.CENTER_INSIDE
            imageView.setImageResource(R.drawable.ic_person)
            ImageViewCompat.setImageTintList(
                imageView,
                ColorStateList.valueOf(MaterialColors.getColor(imageView, androidx.appcompat.R.attr.colorPrimary))
            )
        } else {
            // The same ImageView alternates between both branches, so the padding, scale type and
            // tint set by the placeholder branch are undone here.
            imageView.setPadding(0, 0, 0, 0)
            imageView.scaleType = ImageView.ScaleType.CENTER_CROP
            ImageViewCompat.setImageTintList(imageView, null) // a real photo keeps its own colours
            // If the load fails, Glide shows the person glyph.
            Glide.with(this)
                .load(url)
                .circleCrop()
                .error(R.drawable.ic_person)
                .into(imageView)
        }
    }

    private fun showGuestState() {
        binding.layoutLoading.visibility = View.GONE
        binding.layoutAuthenticated.visibility = View.GONE
        // Forces an avatar reload if the user later signs in and content is shown in the same
        // view.
        boundAvatarUrl = NOT_BOUND

        // A ViewStub can be inflated only once, so the binding is cached and the click listeners
        // are set up just that one time.
        val guest = guestBinding ?: ViewProfileGuestBinding.bind(binding.stubGuest.inflate()).also { guest ->
            guestBinding = guest
            guest.btnSignIn.setOnClickListener {
                startActivity(Intent(requireContext(), LoginActivity::class.java))
            }
            guest.btnCreateAccount.setOnClickListener {
                startActivity(Intent(requireContext(), SignUpActivity::class.java))
            }
            // Re-dispatch insets so the newly inflated guest view gets padded.
            ViewCompat.requestApplyInsets(binding.root)
        }
        // Runs on every guest render, including after loading or content had hidden the view.
        guest.root.visibility = View.VISIBLE
    }

    // ------------------------------------------------------------------------
    // Events (one-shot feedback from the ViewModel)
    // ------------------------------------------------------------------------

    internal fun handleEvent(event: ProfileEvent) {
        // Only Message events exist, and each one becomes a Snackbar.
        when (event) {
            is ProfileEvent.Message -> showMessage(event.res, event.detail)
        }
    }

    /** Shows a Snackbar, anchored above the dock when it is visible. */
    fun showMessage(@StringRes res: Int, detail: String? = null) {
        // Returns silently if the event arrives after the view is gone.
        val fragmentBinding = _binding ?: return
        // If a detail is given, it fills the string's format argument. Otherwise the string is
        // used as is.
        val text = if (detail != null) getString(res, detail) else getString(res)
        Snackbar.make(fragmentBinding.root, text, Snackbar.LENGTH_LONG)
            .apply {
                // The dock is looked up in the host activity. If it is absent or hidden, the
                // Snackbar keeps its default position.
                val dock = requireActivity().findViewById<View>(R.id.mainDockNav)
                if (dock != null && dock.visibility == View.VISIBLE) setAnchorView(dock)
            }
            .show()
    }

    // ------------------------------------------------------------------------
    // Avatar actions (dialog + image intents → ViewModel)
    // ------------------------------------------------------------------------

    private fun showPhotoOptions() {
        // The options list is built once and captured, so the tapped index which maps to the same
        // action label that was shown.
        val photoUrl = currentContent()?.profile?.profileImageUrl
        val options = buildList {
            add(PhotoAction.CHOOSE)
            if (!photoUrl.isNullOrBlank()) {
                add(PhotoAction.VIEW)
                add(PhotoAction.REMOVE)
            }
        }
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.pf_change_photo)
            .setItems(options.map { getString(it.label) }.toTypedArray()) { _, which ->
                when (options[which]) {
                    // Starts the pick-then-crop chain, and the cropped URI reaches the view model
                    // with the content resolver.
                    PhotoAction.CHOOSE -> pickPhoto { uri -> viewModel.updateAvatar(uri, contentResolver) }
                    PhotoAction.VIEW -> photoUrl?.let { showFullScreenImage(it) }
                    PhotoAction.REMOVE -> viewModel.removeAvatar()
                }
            }
            .show()
    }

    /**
     * Only one pick can be pending. A second call replaces the earlier callback. These callbacks
     * are plain fields and are not saved with instance state.
     */
    private fun pickPhoto(onConfirmed: (Uri) -> Unit) {
        pendingImagePickedCallback = onConfirmed
        pickImageLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
    }

    private fun startCrop(source: Uri, onConfirmed: (Uri) -> Unit) {
        pendingCropCallback = onConfirmed
        // Shown in the child fragment manager, which is where the crop result listener below is
        // registered.
        AvatarCropDialogFragment.show(childFragmentManager, source)
    }

    private fun registerCropResultListener() {
        // Bound to viewLifecycleOwner, so results are delivered only while the view exists.
        childFragmentManager.setFragmentResultListener(
            "avatar_crop_request", viewLifecycleOwner
        ) { _, bundle ->
            val callback = pendingCropCallback
            // Cleared before use, so a repeated result cannot run the same callback twice.
            pendingCropCallback = null
            val cropped = BundleCompat.getParcelable(
                bundle, "avatar_crop_result_uri", Uri::class.java
            )
            // A missing URI or a lost callback (for example after the fragment was recreated)
            // makes the result a no-op.
            if (cropped != null && callback != null) callback(cropped)
        }
    }

    private fun showFullScreenImage(photoUrl: String) {
        // Fullscreen photo preview on a black background; tapping the photo closes it.
        val context = requireContext()
        val imageView = ImageView(context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
            )
            scaleType = ImageView.ScaleType.FIT_CENTER
            contentDescription = getString(R.string.pf_photo_view)
        }
        // Glide is tied to the fragment, so the request stops with the fragment's lifecycle.
        Glide.with(this).load(photoUrl).into(imageView)

        // Only one preview is kept. An earlier one is closed first.
        fullScreenDialog?.dismiss()
        val dialog = Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen).apply {
            setContentView(imageView)
            imageView.setOnClickListener { dismiss() }
            // The identity check keeps a late dismiss callback from an older dialog from clearing
            // the reference to the newer one.
            setOnDismissListener { if (fullScreenDialog === this) fullScreenDialog = null }
        }
        dialog.show()
        fullScreenDialog = dialog
    }

    // ------------------------------------------------------------------------
    // Account settings dialog (data prep + save delegated to the ViewModel)
    // ------------------------------------------------------------------------

    private fun openEditDetails() {
        // Editing needs Content state. In Loading or Guest the tap does nothing.
        val content = currentContent() ?: return
        val profile = content.profile
        // Null profile fields are sent as empty strings. Email and profileImageUrl can still be
        // null in the map.
        val userData = mapOf(
            "name" to (profile?.name ?: ""),
            "email" to content.email,
            "dob" to (profile?.dob ?: ""),
            "nationality" to (profile?.nationality ?: ""),
            "gender" to (profile?.gender ?: ""),
            "idNumber" to (profile?.idNumber ?: ""),
            "language" to (profile?.language ?: ""),
            "profileImageUrl" to profile?.profileImageUrl
        )

        // Image picks from the dialog reuse the same pick-then-crop chain. Saving passes the
        // edited map and the resolver to the view model.
        AccountSettingsDialog.show(
            activity = requireActivity(),
            currentUserData = userData,
            onPickImage = { onImagePicked -> pickPhoto(onImagePicked) },
            onSave = { updatedMap -> viewModel.saveDetails(updatedMap, contentResolver) }
        )
    }

    // ------------------------------------------------------------------------
    // Settings sheets / confirm dialog
    // ------------------------------------------------------------------------

    private fun showSheet(sheet: DialogFragment, tag: String) {
        // If a sheet with this tag already exists (for example after a fast double tap), the new
        // instance is dropped without being shown.
        if (childFragmentManager.findFragmentByTag(tag) == null) sheet.show(childFragmentManager, tag)
    }

    private fun confirm(@StringRes title: Int, @StringRes message: Int, onConfirmed: () -> Unit) {
        // Both confirmations use the same positive button label, pf_confirm_signout.
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(title)
            .setMessage(message)
            .setNegativeButton(R.string.pf_cancel, null)
            .setPositiveButton(R.string.pf_confirm_signout) { _, _ -> onConfirmed() }
            .show()
    }

    // ------------------------------------------------------------------------
    // Presentation helpers (pure UI)
    // ------------------------------------------------------------------------

    private fun updateStatusBarIcons(useDarkIcons: Boolean) {
        val window = requireActivity().window
        // true gives dark icons for a light status bar, and false gives light icons.
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = useDarkIcons
    }

    /**
     * Pads the header for the status bar, the signed-in content for the navigation bar,
     * and the guest view for both.
     */
    private fun handleWindowInsets() {
        // Each view keeps its own padding on the sides not driven by a system bar.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            binding.profileHeaderContainer.setPadding(
                binding.profileHeaderContainer.paddingLeft,
                bars.top,
                binding.profileHeaderContainer.paddingRight,
                binding.profileHeaderContainer.paddingBottom
            )
            binding.layoutAuthenticated.setPadding(
                binding.layoutAuthenticated.paddingLeft,
                binding.layoutAuthenticated.paddingTop,
                binding.layoutAuthenticated.paddingRight,
                bars.bottom
            )
            // Padded only once inflated, which is why showGuestState requests insets again after
            // inflating it.
            guestBinding?.root?.let { guest ->
                guest.setPadding(guest.paddingLeft, bars.top, guest.paddingRight, bars.bottom)
            }
            // The insets are returned unconsumed, so child views still receive them.
            insets
        }
    }

    /** Best-effort label from the local part of the email when no name is stored. */
    private fun fallbackDisplayName(email: String?): String {
        // With no "@", substringBefore returns the whole string. A null or empty email gives an
        // empty local part, and then the fallback name is used.
        val local = email.orEmpty().substringBefore("@")
        return local.ifBlank { getString(R.string.profile_fallback_user_name) }
    }

    /** Masks an ID/passport number, keeping only the last 3 characters visible. */
    private fun maskId(id: String): String =
        if (id.length > 3) "•".repeat(id.length - 3) + id.takeLast(3) else id

    /** Locale-aware month-and-year member-since label, e.g. "June 2026". */
    private fun formatMonthYear(millis: Long): String {
        val locale = Locale.getDefault()
        // The skeleton is reordered to suit the locale, so some locales put the year before the
        // month.
        val pattern = DateFormat.getBestDateTimePattern(locale, "MMMM yyyy")
        val date = Date(millis)
        return SimpleDateFormat(pattern, locale).format(date)
    }

    /**
     * runCatching turns a failed package lookup into null. versionName itself may also be null.
     */
    private fun appVersionName(): String? = runCatching {
        // On API 33 and above, the flags-object overload replaces the deprecated int-flags call.
        val packageInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requireContext().packageManager.getPackageInfo(
                requireContext().packageName, PackageManager.PackageInfoFlags.of(0)
            )
        } else {
            @Suppress("DEPRECATION")
            requireContext().packageManager.getPackageInfo(requireContext().packageName, 0)
        }
        packageInfo.versionName
    }.getOrNull()

    /**
     * A snapshot of the current state. It is null during Loading and Guest, which the click
     * handlers check for.
     */
    private fun currentContent(): ProfileUiState.Content? = viewModel.state.value as? ProfileUiState.Content
}
