/*
 * Gives typed access to the email verification layout's buttons and message text, rooted at a
 * ScrollView. As in the other bindings, inflate builds the layout and calls bind. bind resolves
 * each child by id and throws NullPointerException with the resource name of the first one
 * missing.
 */
package com.solnevio.easyticket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnevio.easyticket.R;
import com.google.android.material.button.MaterialButton;

/**
 * Constructed only by bind, which guarantees all five child fields are non-null.
 */
public final class ActivityVerifyEmailBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton btnBackToLogin;

  @NonNull
  public final MaterialButton btnChangeEmail;

  @NonNull
  public final MaterialButton btnOpenEmail;

  @NonNull
  public final MaterialButton btnResend;

  @NonNull
  public final TextView tvVerifyMessage;

  /**
   * Field order matches the order of the lookups in bind.
   */
  private ActivityVerifyEmailBinding(@NonNull ScrollView rootView,
      @NonNull MaterialButton btnBackToLogin, @NonNull MaterialButton btnChangeEmail,
      @NonNull MaterialButton btnOpenEmail, @NonNull MaterialButton btnResend,
      @NonNull TextView tvVerifyMessage) {
    this.rootView = rootView;
    this.btnBackToLogin = btnBackToLogin;
    this.btnChangeEmail = btnChangeEmail;
    this.btnOpenEmail = btnOpenEmail;
    this.btnResend = btnResend;
    this.tvVerifyMessage = tvVerifyMessage;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVerifyEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVerifyEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params. Attaching is left to addView below, so bind
    // receives the root.
    View root = inflater.inflate(R.layout.activity_verify_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Four buttons are checked before the message text. A layout lacking both btnResend and
   * tvVerifyMessage reports btnResend.
   */
  @NonNull
  public static ActivityVerifyEmailBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.btnBackToLogin;
      MaterialButton btnBackToLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnBackToLogin == null) {
        break missingId;
      }

      id = R.id.btnChangeEmail;
      MaterialButton btnChangeEmail = ViewBindings.findChildViewById(rootView, id);
      if (btnChangeEmail == null) {
        break missingId;
      }

      id = R.id.btnOpenEmail;
      MaterialButton btnOpenEmail = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenEmail == null) {
        break missingId;
      }

      id = R.id.btnResend;
      MaterialButton btnResend = ViewBindings.findChildViewById(rootView, id);
      if (btnResend == null) {
        break missingId;
      }

      id = R.id.tvVerifyMessage;
      TextView tvVerifyMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvVerifyMessage == null) {
        break missingId;
      }

      // A root that is not a ScrollView throws ClassCastException here, after every child was
      // found.
      return new ActivityVerifyEmailBinding((ScrollView) rootView, btnBackToLogin, btnChangeEmail,
          btnOpenEmail, btnResend, tvVerifyMessage);
    }
    // The id left by the last assignment names the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
