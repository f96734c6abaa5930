/*
 * Binds the views of the fragment_profile layout to typed final fields, wrapping some of them in
 * nested bindings. Both inflate methods inflate the layout without attaching it and then call
 * bind, which callers can also use directly on an existing tree. bind walks the required ids in a
 * fixed order, breaks out at the first one that is absent and throws with its resource name. For
 * the menu items and info rows, it wraps the found view in a ViewProfileMenuItemBinding or
 * ViewProfileInfoRowBinding before moving on. Only when all thirty-three lookups succeed does the
 * private constructor run. Afterwards the object just holds the references, with getRoot returning
 * the FrameLayout root.
 */
package com.solnevio.easyticket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnevio.easyticket.R;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.Chip;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.progressindicator.LinearProgressIndicator;

/**
 * Eleven of the thirty-three public fields are nested bindings rather than views: five of type
 * ViewProfileMenuItemBinding and six of type ViewProfileInfoRowBinding. The views inside those
 * entries are reached through the nested objects, not through fields of this class.
 */
public final class FragmentProfileBinding implements ViewBinding {
  /**
   * Filled by casting the view passed to bind, so the layout's top element must be a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton btnCompleteProfile;

  @NonNull
  public final MaterialCardView btnEditAvatar;

  @NonNull
  public final MaterialButton btnEditDetails;

  /**
   * This is a nested ViewProfileMenuItemBinding built from the view with id btnLogout, the same
   * type as the four menu fields below, not a MaterialButton.
   */
  @NonNull
  public final ViewProfileMenuItemBinding btnLogout;

  @NonNull
  public final MaterialButton btnRetry;

  @NonNull
  public final ImageButton btnSettings;

  @NonNull
  public final MaterialCardView cardCompleteness;

  @NonNull
  public final Chip chipVerified;

  @NonNull
  public final ShapeableImageView ivProfileAvatar;

  @NonNull
  public final NestedScrollView layoutAuthenticated;

  @NonNull
  public final MaterialCardView layoutLoadError;

  @NonNull
  public final LinearLayout layoutLoading;

  @NonNull
  public final ViewProfileMenuItemBinding menuChangePassword;

  @NonNull
  public final ViewProfileMenuItemBinding menuNotifications;

  @NonNull
  public final ViewProfileMenuItemBinding menuPayment;

  @NonNull
  public final ViewProfileMenuItemBinding menuSignOutAll;

  @NonNull
  public final CircularProgressIndicator pbAvatarLoading;

  @NonNull
  public final FrameLayout profileHeaderContainer;

  @NonNull
  public final LinearProgressIndicator progressCompleteness;

  @NonNull
  public final ViewProfileInfoRowBinding rowDob;

  @NonNull
  public final ViewProfileInfoRowBinding rowGender;

  @NonNull
  public final ViewProfileInfoRowBinding rowIdNumber;

  @NonNull
  public final ViewProfileInfoRowBinding rowLanguage;

  @NonNull
  public final ViewProfileInfoRowBinding rowName;

  @NonNull
  public final ViewProfileInfoRowBinding rowNationality;

  @NonNull
  public final ShimmerFrameLayout shimmerDisplayName;

  /**
   * Holds the ViewStub reference taken at bind time. A ViewStub can be inflated only once and is
   * then removed from its parent, so after that this field points to a detached view.
   */
  @NonNull
  public final ViewStub stubGuest;

  @NonNull
  public final TextView tvCompletenessHint;

  @NonNull
  public final TextView tvCompletenessPercent;

  @NonNull
  public final TextView tvDisplayName;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvMemberSince;

  @NonNull
  public final TextView tvVersion;

  /**
   * Private and reached only from bind after every lookup has succeeded. It stores each argument,
   * nested bindings included, unchanged in the matching field.
   */
  private FragmentProfileBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialButton btnCompleteProfile, @NonNull MaterialCardView btnEditAvatar,
      @NonNull MaterialButton btnEditDetails, @NonNull ViewProfileMenuItemBinding btnLogout,
      @NonNull MaterialButton btnRetry, @NonNull ImageButton btnSettings,
      @NonNull MaterialCardView cardCompleteness, @NonNull Chip chipVerified,
      @NonNull ShapeableImageView ivProfileAvatar, @NonNull NestedScrollView layoutAuthenticated,
      @NonNull MaterialCardView layoutLoadError, @NonNull LinearLayout layoutLoading,
      @NonNull ViewProfileMenuItemBinding menuChangePassword,
      @NonNull ViewProfileMenuItemBinding menuNotifications,
      @NonNull ViewProfileMenuItemBinding menuPayment,
      @NonNull ViewProfileMenuItemBinding menuSignOutAll,
      @NonNull CircularProgressIndicator pbAvatarLoading,
      @NonNull FrameLayout profileHeaderContainer,
      @NonNull LinearProgressIndicator progressCompleteness, @NonNull ViewProfileInfoRowBinding rowDob,
      @NonNull ViewProfileInfoRowBinding rowGender, @NonNull ViewProfileInfoRowBinding rowIdNumber,
      @NonNull ViewProfileInfoRowBinding rowLanguage, @NonNull ViewProfileInfoRowBinding rowName,
      @NonNull ViewProfileInfoRowBinding rowNationality,
      @NonNull ShimmerFrameLayout shimmerDisplayName, @NonNull ViewStub stubGuest,
      @NonNull TextView tvCompletenessHint, @NonNull TextView tvCompletenessPercent,
      @NonNull TextView tvDisplayName, @NonNull TextView tvEmail, @NonNull TextView tvMemberSince,
      @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.btnCompleteProfile = btnCompleteProfile;
    this.btnEditAvatar = btnEditAvatar;
    this.btnEditDetails = btnEditDetails;
    this.btnLogout = btnLogout;
    this.btnRetry = btnRetry;
    this.btnSettings = btnSettings;
    this.cardCompleteness = cardCompleteness;
    this.chipVerified = chipVerified;
    this.ivProfileAvatar = ivProfileAvatar;
    this.layoutAuthenticated = layoutAuthenticated;
    this.layoutLoadError = layoutLoadError;
    this.layoutLoading = layoutLoading;
    this.menuChangePassword = menuChangePassword;
    this.menuNotifications = menuNotifications;
    this.menuPayment = menuPayment;
    this.menuSignOutAll = menuSignOutAll;
    this.pbAvatarLoading = pbAvatarLoading;
    this.profileHeaderContainer = profileHeaderContainer;
    this.progressCompleteness = progressCompleteness;
    this.rowDob = rowDob;
    this.rowGender = rowGender;
    this.rowIdNumber = rowIdNumber;
    this.rowLanguage = rowLanguage;
    this.rowName = rowName;
    this.rowNationality = rowNationality;
    this.shimmerDisplayName = shimmerDisplayName;
    this.stubGuest = stubGuest;
    this.tvCompletenessHint = tvCompletenessHint;
    this.tvCompletenessPercent = tvCompletenessPercent;
    this.tvDisplayName = tvDisplayName;
    this.tvEmail = tvEmail;
    this.tvMemberSince = tvMemberSince;
    this.tvVersion = tvVersion;
  }

  /**
   * Returns the FrameLayout that bind received, which is the view the inflate methods produced.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root carries no layout parameters from a
   * parent until the caller adds it somewhere.
   */
  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Both the nested bindings and the direct views are resolved by the single bind call at the end,
   * so inflating and binding cannot be separated through this method.
   */
  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false, so LayoutInflater uses parent only to create fitting layout parameters
    // and returns the inflated FrameLayout itself. With true it would return the parent, and bind
    // would then be handed the wrong root.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    // attachToParent true requires a non-null parent, because the parent is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any tree that contains all required ids, whether it was inflated here or elsewhere.
   * The direct view fields of the result refer to the same instances found in that tree.
   */
  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    // Each failed check jumps past the return, leaving id set to the id that was missing, so the
    // error after the block reports the first absent view in this order. Example: if every view up
    // to layoutLoading is present but menuChangePassword is not, control leaves with id equal to
    // R.id.menuChangePassword, and the nested binding already made for btnLogout is dropped.
    missingId: {
      id = R.id.btnCompleteProfile;
      MaterialButton btnCompleteProfile = ViewBindings.findChildViewById(rootView, id);
      if (btnCompleteProfile == null) {
        break missingId;
      }

      id = R.id.btnEditAvatar;
      MaterialCardView btnEditAvatar = ViewBindings.findChildViewById(rootView, id);
      if (btnEditAvatar == null) {
        break missingId;
      }

      id = R.id.btnEditDetails;
      MaterialButton btnEditDetails = ViewBindings.findChildViewById(rootView, id);
      if (btnEditDetails == null) {
        break missingId;
      }

      // Looked up as a plain View because it is handed to ViewProfileMenuItemBinding.bind next
      // instead of being stored directly.
      id = R.id.btnLogout;
      View btnLogout = ViewBindings.findChildViewById(rootView, id);
      if (btnLogout == null) {
        break missingId;
      }
      // The nested bind runs at once, before the remaining ids are checked. Any exception it
      // raises therefore leaves this method from here instead of from the missing-id error below.
      // The same order of find, check and bind repeats for each menu entry.
      ViewProfileMenuItemBinding binding_btnLogout = ViewProfileMenuItemBinding.bind(btnLogout);

      id = R.id.btnRetry;
      MaterialButton btnRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnRetry == null) {
        break missingId;
      }

      id = R.id.btnSettings;
      ImageButton btnSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnSettings == null) {
        break missingId;
      }

      id = R.id.cardCompleteness;
      MaterialCardView cardCompleteness = ViewBindings.findChildViewById(rootView, id);
      if (cardCompleteness == null) {
        break missingId;
      }

      id = R.id.chipVerified;
      Chip chipVerified = ViewBindings.findChildViewById(rootView, id);
      if (chipVerified == null) {
        break missingId;
      }

      id = R.id.ivProfileAvatar;
      ShapeableImageView ivProfileAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivProfileAvatar == null) {
        break missingId;
      }

      id = R.id.layoutAuthenticated;
      NestedScrollView layoutAuthenticated = ViewBindings.findChildViewById(rootView, id);
      if (layoutAuthenticated == null) {
        break missingId;
      }

      id = R.id.layoutLoadError;
      MaterialCardView layoutLoadError = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoadError == null) {
        break missingId;
      }

      id = R.id.layoutLoading;
      LinearLayout layoutLoading = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoading == null) {
        break missingId;
      }

      id = R.id.menuChangePassword;
      View menuChangePassword = ViewBindings.findChildViewById(rootView, id);
      if (menuChangePassword == null) {
        break missingId;
      }
      // Bound only after the null check above, so ViewProfileMenuItemBinding.bind never receives a
      // null view from this method.
      ViewProfileMenuItemBinding binding_menuChangePassword = ViewProfileMenuItemBinding.bind(menuChangePassword);

      id = R.id.menuNotifications;
      View menuNotifications = ViewBindings.findChildViewById(rootView, id);
      if (menuNotifications == null) {
        break missingId;
      }
      ViewProfileMenuItemBinding binding_menuNotifications = ViewProfileMenuItemBinding.bind(menuNotifications);

      id = R.id.menuPayment;
      View menuPayment = ViewBindings.findChildViewById(rootView, id);
      if (menuPayment == null) {
        break missingId;
      }
      ViewProfileMenuItemBinding binding_menuPayment = ViewProfileMenuItemBinding.bind(menuPayment);

      id = R.id.menuSignOutAll;
      View menuSignOutAll = ViewBindings.findChildViewById(rootView, id);
      if (menuSignOutAll == null) {
        break missingId;
      }
      ViewProfileMenuItemBinding binding_menuSignOutAll = ViewProfileMenuItemBinding.bind(menuSignOutAll);

      id = R.id.pbAvatarLoading;
      CircularProgressIndicator pbAvatarLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbAvatarLoading == null) {
        break missingId;
      }

      id = R.id.profileHeaderContainer;
      FrameLayout profileHeaderContainer = ViewBindings.findChildViewById(rootView, id);
      if (profileHeaderContainer == null) {
        break missingId;
      }

      id = R.id.progressCompleteness;
      LinearProgressIndicator progressCompleteness = ViewBindings.findChildViewById(rootView, id);
      if (progressCompleteness == null) {
        break missingId;
      }

      id = R.id.rowDob;
      View rowDob = ViewBindings.findChildViewById(rootView, id);
      if (rowDob == null) {
        break missingId;
      }
      // Info rows follow the menu-item pattern with ViewProfileInfoRowBinding: find the view, stop
      // if it is absent, then bind it at once.
      ViewProfileInfoRowBinding binding_rowDob = ViewProfileInfoRowBinding.bind(rowDob);

      id = R.id.rowGender;
      View rowGender = ViewBindings.findChildViewById(rootView, id);
      if (rowGender == null) {
        break missingId;
      }
      ViewProfileInfoRowBinding binding_rowGender = ViewProfileInfoRowBinding.bind(rowGender);

      id = R.id.rowIdNumber;
      View rowIdNumber = ViewBindings.findChildViewById(rootView, id);
      if (rowIdNumber == null) {
        break missingId;
      }
      ViewProfileInfoRowBinding binding_rowIdNumber = ViewProfileInfoRowBinding.bind(rowIdNumber);

      id = R.id.rowLanguage;
      View rowLanguage = ViewBindings.findChildViewById(rootView, id);
      if (rowLanguage == null) {
        break missingId;
      }
      ViewProfileInfoRowBinding binding_rowLanguage = ViewProfileInfoRowBinding.bind(rowLanguage);

      id = R.id.rowName;
      View rowName = ViewBindings.findChildViewById(rootView, id);
      if (rowName == null) {
        break missingId;
      }
      ViewProfileInfoRowBinding binding_rowName = ViewProfileInfoRowBinding.bind(rowName);

      id = R.id.rowNationality;
      View rowNationality = ViewBindings.findChildViewById(rootView, id);
      if (rowNationality == null) {
        break missingId;
      }
      ViewProfileInfoRowBinding binding_rowNationality = ViewProfileInfoRowBinding.bind(rowNationality);

      id = R.id.shimmerDisplayName;
      ShimmerFrameLayout shimmerDisplayName = ViewBindings.findChildViewById(rootView, id);
      if (shimmerDisplayName == null) {
        break missingId;
      }

      // Found only while the stub is still in the hierarchy. Because ViewStub.inflate removes the
      // stub, binding a tree whose stub has already been inflated does not yield this ViewStub.
      id = R.id.stubGuest;
      ViewStub stubGuest = ViewBindings.findChildViewById(rootView, id);
      if (stubGuest == null) {
        break missingId;
      }

      id = R.id.tvCompletenessHint;
      TextView tvCompletenessHint = ViewBindings.findChildViewById(rootView, id);
      if (tvCompletenessHint == null) {
        break missingId;
      }

      id = R.id.tvCompletenessPercent;
      TextView tvCompletenessPercent = ViewBindings.findChildViewById(rootView, id);
      if (tvCompletenessPercent == null) {
        break missingId;
      }

      id = R.id.tvDisplayName;
      TextView tvDisplayName = ViewBindings.findChildViewById(rootView, id);
      if (tvDisplayName == null) {
        break missingId;
      }

      id = R.id.tvEmail;
      TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tvMemberSince;
      TextView tvMemberSince = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberSince == null) {
        break missingId;
      }

      id = R.id.tvVersion;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      // Reached only after all thirty-three lookups succeed. The nested bindings are passed in
      // place of their raw views. The FrameLayout cast throws ClassCastException if the root given
      // to bind is another view type.
      return new FragmentProfileBinding((FrameLayout) rootView, btnCompleteProfile, btnEditAvatar,
          btnEditDetails, binding_btnLogout, btnRetry, btnSettings, cardCompleteness, chipVerified,
          ivProfileAvatar, layoutAuthenticated, layoutLoadError, layoutLoading,
          binding_menuChangePassword, binding_menuNotifications, binding_menuPayment,
          binding_menuSignOutAll, pbAvatarLoading, profileHeaderContainer, progressCompleteness,
          binding_rowDob, binding_rowGender, binding_rowIdNumber, binding_rowLanguage,
          binding_rowName, binding_rowNationality, shimmerDisplayName, stubGuest,
          tvCompletenessHint, tvCompletenessPercent, tvDisplayName, tvEmail, tvMemberSince,
          tvVersion);
    }
    // getResourceName turns the numeric id into package:id/entry form. For example, a missing
    // tvVersion gives a message ending in :id/tvVersion.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is reported as a NullPointerException, so a handler for that type also catches a
    // layout that lacks a required view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
