/*
 * Holds typed references to the forgot-password screen's email field and its input layout, send
 * and back buttons, progress bar and error text, all under a ScrollView root. Both inflate
 * overloads build R.layout.activity_forgot_password and hand the root to bind, which finds each of
 * the six views by id and throws naming the first one absent, so a returned binding never has a
 * null field.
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

public final class ActivityForgotPasswordBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton btnBackToLogin;

  @NonNull
  public final MaterialButton btnSendReset;

  @NonNull
  public final TextInputEditText etForgotEmail;

  @NonNull
  public final ProgressBar forgotProgress;

  @NonNull
  public final TextInputLayout tilForgotEmail;

  @NonNull
  public final TextView tvForgotError;

  /**
   * Private and check-free: only bind calls it, after every lookup has returned a non-null view.
   */
  private ActivityForgotPasswordBinding(@NonNull ScrollView rootView,
      @NonNull MaterialButton btnBackToLogin, @NonNull MaterialButton btnSendReset,
      @NonNull TextInputEditText etForgotEmail, @NonNull ProgressBar forgotProgress,
      @NonNull TextInputLayout tilForgotEmail, @NonNull TextView tvForgotError) {
    this.rootView = rootView;
    this.btnBackToLogin = btnBackToLogin;
    this.btnSendReset = btnSendReset;
    this.etForgotEmail = etForgotEmail;
    this.forgotProgress = forgotProgress;
    this.tilForgotEmail = tilForgotEmail;
    this.tvForgotError = tvForgotError;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForgotPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForgotPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the layout root, not parent, is returned; parent, when given,
    // only supplies layout params.
    View root = inflater.inflate(R.layout.activity_forgot_password, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForgotPasswordBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each lookup sets id first, so a break leaves id naming the missing view; for example, with
    // btnBackToLogin and btnSendReset found but etForgotEmail absent, the exception names
    // etForgotEmail and the last three views are never searched.
    missingId: {
      id = R.id.btnBackToLogin;
      MaterialButton btnBackToLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnBackToLogin == null) {
        break missingId;
      }

      id = R.id.btnSendReset;
      MaterialButton btnSendReset = ViewBindings.findChildViewById(rootView, id);
      if (btnSendReset == null) {
        break missingId;
      }

      id = R.id.etForgotEmail;
      TextInputEditText etForgotEmail = ViewBindings.findChildViewById(rootView, id);
      if (etForgotEmail == null) {
        break missingId;
      }

      id = R.id.forgotProgress;
      ProgressBar forgotProgress = ViewBindings.findChildViewById(rootView, id);
      if (forgotProgress == null) {
        break missingId;
      }

      id = R.id.tilForgotEmail;
      TextInputLayout tilForgotEmail = ViewBindings.findChildViewById(rootView, id);
      if (tilForgotEmail == null) {
        break missingId;
      }

      id = R.id.tvForgotError;
      TextView tvForgotError = ViewBindings.findChildViewById(rootView, id);
      if (tvForgotError == null) {
        break missingId;
      }

      // The cast to ScrollView runs only after all six lookups succeed, so a layout whose root is
      // another type fails here with ClassCastException, not with the missing-view error.
      return new ActivityForgotPasswordBinding((ScrollView) rootView, btnBackToLogin, btnSendReset,
          etForgotEmail, forgotProgress, tilForgotEmail, tvForgotError);
    }
    // Converts the id to its resource name for the message; an id unknown to these resources
    // throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
