/*
 * Binds the view_profile_guest layout, whose root is a NestedScrollView, to its two buttons
 * btnCreateAccount and btnSignIn. Both inflate overloads inflate the fixed layout and pass the
 * root to bind, which finds each button or throws before any binding exists.
 */
package com.solnevio.easyticket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnevio.easyticket.R;
import com.google.android.material.button.MaterialButton;

public final class ViewProfileGuestBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final MaterialButton btnCreateAccount;

  @NonNull
  public final MaterialButton btnSignIn;

  private ViewProfileGuestBinding(@NonNull NestedScrollView rootView,
      @NonNull MaterialButton btnCreateAccount, @NonNull MaterialButton btnSignIn) {
    this.rootView = rootView;
    this.btnCreateAccount = btnCreateAccount;
    this.btnSignIn = btnSignIn;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    // Typed as NestedScrollView, unlike the LinearLayout roots of the other bindings in this
    // package.
    return rootView;
  }

  @NonNull
  public static ViewProfileGuestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewProfileGuestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_profile_guest, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it in that
    // case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewProfileGuestBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first view that is missing.
    int id;
    missingId: {
      id = R.id.btnCreateAccount;
      // Only two lookups run; a missing btnCreateAccount stops the search before btnSignIn is
      // looked up, and the exception names btnCreateAccount.
      MaterialButton btnCreateAccount = ViewBindings.findChildViewById(rootView, id);
      if (btnCreateAccount == null) {
        break missingId;
      }

      id = R.id.btnSignIn;
      MaterialButton btnSignIn = ViewBindings.findChildViewById(rootView, id);
      if (btnSignIn == null) {
        break missingId;
      }

      // The cast requires rootView to be a NestedScrollView; a LinearLayout root would throw
      // ClassCastException here.
      return new ViewProfileGuestBinding((NestedScrollView) rootView, btnCreateAccount, btnSignIn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
