/*
 * Wraps the reset-password layout so its views can be reached through typed fields instead of
 * repeated lookups. Both inflate overloads end in bind. bind finds each required child by id in a
 * fixed order and wraps the included password-strength view in its own binding. It calls the
 * private constructor only after all eight views are found, so no instance exists with a null
 * field. The first absent id stops the lookup and is reported by resource name in a
 * NullPointerException.
 */
package com.solnevio.easyticket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnevio.easyticket.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class ActivityResetPasswordBinding implements ViewBinding {
  /**
   * Root of the inflated layout, cast to ScrollView in bind. getRoot hands out this same object.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton btnUpdatePassword;

  @NonNull
  public final TextInputEditText etConfirmNewPassword;

  @NonNull
  public final TextInputEditText etNewPassword;

  /**
   * Holds the nested binding built from the included view by ViewPasswordStrengthBinding.bind, not
   * the included View itself.
   */
  @NonNull
  public final ViewPasswordStrengthBinding passwordStrength;

  @NonNull
  public final ProgressBar resetProgress;

  @NonNull
  public final TextInputLayout tilConfirmNewPassword;

  @NonNull
  public final TextInputLayout tilNewPassword;

  @NonNull
  public final TextView tvResetError;

  /**
   * Private, so instances come only from bind, which passes each view after checking that it is
   * non-null.
   */
  private ActivityResetPasswordBinding(@NonNull ScrollView rootView,
      @NonNull MaterialButton btnUpdatePassword, @NonNull TextInputEditText etConfirmNewPassword,
      @NonNull TextInputEditText etNewPassword, @NonNull ViewPasswordStrengthBinding passwordStrength,
      @NonNull ProgressBar resetProgress, @NonNull TextInputLayout tilConfirmNewPassword,
      @NonNull TextInputLayout tilNewPassword, @NonNull TextView tvResetError) {
    this.rootView = rootView;
    this.btnUpdatePassword = btnUpdatePassword;
    this.etConfirmNewPassword = etConfirmNewPassword;
    this.etNewPassword = etNewPassword;
    this.passwordStrength = passwordStrength;
    this.resetProgress = resetProgress;
    this.tilConfirmNewPassword = tilConfirmNewPassword;
    this.tilNewPassword = tilNewPassword;
    this.tvResetError = tvResetError;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityResetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the layout is inflated without a container to take layout
    // params from and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityResetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. parent only supplies layout params here, and
    // attaching is done by addView below when asked. With attachToParent true, parent must be
    // non-null or the addView call throws.
    View root = inflater.inflate(R.layout.activity_reset_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityResetPasswordBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btnUpdatePassword;
      // findChildViewById returns whatever type the receiving local has. A view with this id but
      // another class therefore fails with a ClassCastException rather than the missing-view
      // message.
      MaterialButton btnUpdatePassword = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdatePassword == null) {
        break missingId;
      }

      id = R.id.etConfirmNewPassword;
      TextInputEditText etConfirmNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (etConfirmNewPassword == null) {
        break missingId;
      }

      id = R.id.etNewPassword;
      TextInputEditText etNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (etNewPassword == null) {
        break missingId;
      }

      id = R.id.passwordStrength;
      View passwordStrength = ViewBindings.findChildViewById(rootView, id);
      if (passwordStrength == null) {
        break missingId;
      }
      // The raw included view is wrapped right after it is found, and only the resulting binding
      // is kept for the constructor.
      ViewPasswordStrengthBinding binding_passwordStrength = ViewPasswordStrengthBinding.bind(passwordStrength);

      id = R.id.resetProgress;
      ProgressBar resetProgress = ViewBindings.findChildViewById(rootView, id);
      if (resetProgress == null) {
        break missingId;
      }

      id = R.id.tilConfirmNewPassword;
      TextInputLayout tilConfirmNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (tilConfirmNewPassword == null) {
        break missingId;
      }

      id = R.id.tilNewPassword;
      TextInputLayout tilNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (tilNewPassword == null) {
        break missingId;
      }

      id = R.id.tvResetError;
      TextView tvResetError = ViewBindings.findChildViewById(rootView, id);
      if (tvResetError == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout's root is not a ScrollView.
      return new ActivityResetPasswordBinding((ScrollView) rootView, btnUpdatePassword,
          etConfirmNewPassword, etNewPassword, binding_passwordStrength, resetProgress,
          tilConfirmNewPassword, tilNewPassword, tvResetError);
    }
    // Example: if btnUpdatePassword and etConfirmNewPassword are found but etNewPassword is not,
    // id still holds R.id.etNewPassword here. The message names that view, and the five views
    // after it are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
