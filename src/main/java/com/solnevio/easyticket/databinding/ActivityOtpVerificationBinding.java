/*
 * Gives typed access to the views of the activity_otp_verification layout, so callers can use its
 * verify button, code input, logo, progress bar, container and text views without looking them up.
 * An instance comes from an inflate overload, which inflates the layout and hands the new view
 * tree to bind, or from calling bind directly on a view tree that already exists. bind looks up
 * each required view by id and builds the object only after every lookup has succeeded. Because
 * the constructor is private and all fields are final, every instance holds non-null references
 * fixed at bind time.
 */
package com.solnevio.easyticket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnevio.easyticket.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class ActivityOtpVerificationBinding implements ViewBinding {
  /**
   * Top view of the layout, exposed through getRoot; it is the same object bind received, cast to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnVerifyOtp;

  @NonNull
  public final TextInputEditText etOtpCode;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ProgressBar otpProgress;

  /**
   * findChildViewById's result is assigned to this type in bind, so if the view with this id is
   * not a FrameLayout or a subclass, that assignment throws ClassCastException.
   */
  @NonNull
  public final FrameLayout recaptchaContainer;

  @NonNull
  public final TextInputLayout tilOtpCode;

  @NonNull
  public final TextView tvOtpError;

  @NonNull
  public final TextView tvOtpSubtitle;

  @NonNull
  public final TextView tvResendCode;

  /**
   * Private so that instances come only from bind, which calls this only after all nine lookups
   * have returned non-null views.
   */
  private ActivityOtpVerificationBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnVerifyOtp, @NonNull TextInputEditText etOtpCode,
      @NonNull ImageView ivLogo, @NonNull ProgressBar otpProgress,
      @NonNull FrameLayout recaptchaContainer, @NonNull TextInputLayout tilOtpCode,
      @NonNull TextView tvOtpError, @NonNull TextView tvOtpSubtitle,
      @NonNull TextView tvResendCode) {
    this.rootView = rootView;
    this.btnVerifyOtp = btnVerifyOtp;
    this.etOtpCode = etOtpCode;
    this.ivLogo = ivLogo;
    this.otpProgress = otpProgress;
    this.recaptchaContainer = recaptchaContainer;
    this.tilOtpCode = tilOtpCode;
    this.tvOtpError = tvOtpError;
    this.tvOtpSubtitle = tvOtpSubtitle;
    this.tvResendCode = tvResendCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOtpVerificationBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root view gets no layout params from a container and is attached to
    // nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOtpVerificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so parent only supplies layout params for the root and inflate
    // returns the layout's own root; with attach true, inflate would return the parent, and bind
    // would then search the wrong tree.
    View root = inflater.inflate(R.layout.activity_otp_verification, parent, false);
    if (attachToParent) {
      // When attachToParent is true the caller must pass a non-null parent, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOtpVerificationBinding bind(@NonNull View rootView) {
    // Breaking out of the block leaves id set to the view that was not found.
    int id;
    // Each check sets id before its lookup, so a break carries the id that failed first: if
    // btnVerifyOtp and etOtpCode are found but ivLogo is not, the later lookups are skipped and id
    // equals R.id.ivLogo.
    missingId: {
      id = R.id.btnVerifyOtp;
      MaterialButton btnVerifyOtp = ViewBindings.findChildViewById(rootView, id);
      if (btnVerifyOtp == null) {
        break missingId;
      }

      id = R.id.etOtpCode;
      TextInputEditText etOtpCode = ViewBindings.findChildViewById(rootView, id);
      if (etOtpCode == null) {
        break missingId;
      }

      id = R.id.ivLogo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.otpProgress;
      ProgressBar otpProgress = ViewBindings.findChildViewById(rootView, id);
      if (otpProgress == null) {
        break missingId;
      }

      id = R.id.recaptchaContainer;
      FrameLayout recaptchaContainer = ViewBindings.findChildViewById(rootView, id);
      if (recaptchaContainer == null) {
        break missingId;
      }

      id = R.id.tilOtpCode;
      TextInputLayout tilOtpCode = ViewBindings.findChildViewById(rootView, id);
      if (tilOtpCode == null) {
        break missingId;
      }

      id = R.id.tvOtpError;
      TextView tvOtpError = ViewBindings.findChildViewById(rootView, id);
      if (tvOtpError == null) {
        break missingId;
      }

      id = R.id.tvOtpSubtitle;
      TextView tvOtpSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOtpSubtitle == null) {
        break missingId;
      }

      id = R.id.tvResendCode;
      TextView tvResendCode = ViewBindings.findChildViewById(rootView, id);
      if (tvResendCode == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast assumes the layout's top view is a
      // LinearLayout and throws ClassCastException otherwise.
      return new ActivityOtpVerificationBinding((LinearLayout) rootView, btnVerifyOtp, etOtpCode,
          ivLogo, otpProgress, recaptchaContainer, tilOtpCode, tvOtpError, tvOtpSubtitle,
          tvResendCode);
    }
    // getResourceName converts the numeric id into its full resource name, so the exception names
    // the absent view instead of showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
