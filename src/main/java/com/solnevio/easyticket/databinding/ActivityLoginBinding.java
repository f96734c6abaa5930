/*
 * Wraps one inflated activity_login hierarchy in a binding whose public fields point straight at
 * its buttons, inputs, progress bar and error text. Both inflate overloads inflate the layout
 * unattached, optionally add it to a parent, then pass the root to bind. bind looks up each
 * required id beneath the root in alphabetical order of id name. It either builds the binding in
 * one constructor call or throws for the first id it cannot find. Every field is final, so a
 * binding keeps pointing at the same views for its lifetime.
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

/**
 * Typed references to the views of activity_login (LoginActivity). The root is a ScrollView, as
 * applyAuthInsets needs, and bind never builds an instance with a missing view.
 */
public final class ActivityLoginBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as ScrollView rather
   * than plain View.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton btnForgotPassword;

  @NonNull
  public final MaterialButton btnGoToSignUp;

  @NonNull
  public final MaterialButton btnLogin;

  @NonNull
  public final TextInputEditText etLoginEmail;

  @NonNull
  public final TextInputEditText etLoginPassword;

  @NonNull
  public final ProgressBar loginProgress;

  @NonNull
  public final TextInputLayout tilLoginEmail;

  @NonNull
  public final TextInputLayout tilLoginPassword;

  @NonNull
  public final TextView tvLoginError;

  private ActivityLoginBinding(@NonNull ScrollView rootView,
      @NonNull MaterialButton btnForgotPassword, @NonNull MaterialButton btnGoToSignUp,
      @NonNull MaterialButton btnLogin, @NonNull TextInputEditText etLoginEmail,
      @NonNull TextInputEditText etLoginPassword, @NonNull ProgressBar loginProgress,
      @NonNull TextInputLayout tilLoginEmail, @NonNull TextInputLayout tilLoginPassword,
      @NonNull TextView tvLoginError) {
    this.rootView = rootView;
    this.btnForgotPassword = btnForgotPassword;
    this.btnGoToSignUp = btnGoToSignUp;
    this.btnLogin = btnLogin;
    this.etLoginEmail = etLoginEmail;
    this.etLoginPassword = etLoginPassword;
    this.loginProgress = loginProgress;
    this.tilLoginEmail = tilLoginEmail;
    this.tilLoginPassword = tilLoginPassword;
    this.tvLoginError = tvLoginError;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * With no parent the root's layout_ attributes have no container to apply to, and nothing is
   * attached.
   */
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the view itself, so bind always gets the inflated root
    // rather than the parent.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    // Both inflate overloads end here, so they fail exactly as bind does on a layout that lacks a
    // required view or holds a mistyped one.
    return bind(root);
  }

  /**
   * rootView must be a ScrollView. Ids are checked below it in order. A wrong view type throws
   * ClassCastException at its assignment.
   */
  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Lookups follow alphabetical id order, so when several views are missing the one reported is
    // the alphabetically first: with both btnLogin and tvLoginError absent, the message names
    // btnLogin.
    missingId: {
      id = R.id.btnForgotPassword;
      // findChildViewById searches only the root's descendants, never the root itself, and returns
      // null when the root is not a ViewGroup, which makes this first check fail.
      MaterialButton btnForgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (btnForgotPassword == null) {
        break missingId;
      }

      id = R.id.btnGoToSignUp;
      MaterialButton btnGoToSignUp = ViewBindings.findChildViewById(rootView, id);
      if (btnGoToSignUp == null) {
        break missingId;
      }

      id = R.id.btnLogin;
      MaterialButton btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.etLoginEmail;
      TextInputEditText etLoginEmail = ViewBindings.findChildViewById(rootView, id);
      if (etLoginEmail == null) {
        break missingId;
      }

      id = R.id.etLoginPassword;
      TextInputEditText etLoginPassword = ViewBindings.findChildViewById(rootView, id);
      if (etLoginPassword == null) {
        break missingId;
      }

      id = R.id.loginProgress;
      ProgressBar loginProgress = ViewBindings.findChildViewById(rootView, id);
      if (loginProgress == null) {
        break missingId;
      }

      id = R.id.tilLoginEmail;
      TextInputLayout tilLoginEmail = ViewBindings.findChildViewById(rootView, id);
      if (tilLoginEmail == null) {
        break missingId;
      }

      id = R.id.tilLoginPassword;
      TextInputLayout tilLoginPassword = ViewBindings.findChildViewById(rootView, id);
      if (tilLoginPassword == null) {
        break missingId;
      }

      id = R.id.tvLoginError;
      TextView tvLoginError = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginError == null) {
        break missingId;
      }

      // The root is cast only after all 9 lookups succeed, so a missing view is reported
      // before a wrong root type.
      return new ActivityLoginBinding((ScrollView) rootView, btnForgotPassword, btnGoToSignUp,
          btnLogin, etLoginEmail, etLoginPassword, loginProgress, tilLoginEmail, tilLoginPassword,
          tvLoginError);
    }
    // The message carries the full resource name, such as "<package>:id/btnForgotPassword".
    String missingId = rootView.getResources().getResourceName(id);
    // Callers get this NullPointerException carrying the resource name and never a binding with a
    // null field; bind catches nothing itself.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
