/*
 * Binds the change-password sheet, a LinearLayout root holding two password input layouts with
 * their edit texts, a progress indicator, an error text and an update button. inflate builds the
 * tree and passes it to bind, which resolves the seven children one at a time in alphabetical
 * field order. Each input layout and its edit text are bound as separate fields, so callers reach
 * the text and the layout independently. The first child not found ends binding with a
 * NullPointerException naming its ID.
 */
package com.solnevio.easyticket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnevio.easyticket.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class SheetChangePasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnUpdatePassword;

  @NonNull
  public final TextInputEditText etConfirmPassword;

  @NonNull
  public final TextInputEditText etNewPassword;

  @NonNull
  public final LinearProgressIndicator progressPassword;

  @NonNull
  public final TextInputLayout tilConfirmPassword;

  @NonNull
  public final TextInputLayout tilNewPassword;

  @NonNull
  public final TextView tvPasswordError;

  private SheetChangePasswordBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnUpdatePassword, @NonNull TextInputEditText etConfirmPassword,
      @NonNull TextInputEditText etNewPassword,
      @NonNull LinearProgressIndicator progressPassword,
      @NonNull TextInputLayout tilConfirmPassword, @NonNull TextInputLayout tilNewPassword,
      @NonNull TextView tvPasswordError) {
    this.rootView = rootView;
    this.btnUpdatePassword = btnUpdatePassword;
    this.etConfirmPassword = etConfirmPassword;
    this.etNewPassword = etNewPassword;
    this.progressPassword = progressPassword;
    this.tilConfirmPassword = tilConfirmPassword;
    this.tilNewPassword = tilNewPassword;
    this.tvPasswordError = tvPasswordError;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SheetChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SheetChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params from parent, and the
    // add happens only when attachToParent is true, so the view is never added twice.
    View root = inflater.inflate(R.layout.sheet_change_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SheetChangePasswordBinding bind(@NonNull View rootView) {
    // A missing required child breaks out to the error thrown below.
    int id;
    missingId: {
      // Because checks stop at the first failure, if etNewPassword and tvPasswordError were both
      // missing only etNewPassword would be reported.
      id = R.id.btnUpdatePassword;
      MaterialButton btnUpdatePassword = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdatePassword == null) {
        break missingId;
      }

      id = R.id.etConfirmPassword;
      // Edit texts are found directly by their own IDs rather than through the enclosing
      // TextInputLayout, so each must carry its own ID in the layout.
      TextInputEditText etConfirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (etConfirmPassword == null) {
        break missingId;
      }

      id = R.id.etNewPassword;
      TextInputEditText etNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (etNewPassword == null) {
        break missingId;
      }

      id = R.id.progressPassword;
      // The lookup's implicit cast requires the view with this ID to be a LinearProgressIndicator,
      // and another view type would raise a ClassCastException.
      LinearProgressIndicator progressPassword = ViewBindings.findChildViewById(rootView, id);
      if (progressPassword == null) {
        break missingId;
      }

      id = R.id.tilConfirmPassword;
      TextInputLayout tilConfirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (tilConfirmPassword == null) {
        break missingId;
      }

      id = R.id.tilNewPassword;
      TextInputLayout tilNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (tilNewPassword == null) {
        break missingId;
      }

      id = R.id.tvPasswordError;
      TextView tvPasswordError = ViewBindings.findChildViewById(rootView, id);
      if (tvPasswordError == null) {
        break missingId;
      }

      // The LinearLayout cast of the root comes after all seven lookups, so missing children are
      // reported before a wrong root type.
      return new SheetChangePasswordBinding((LinearLayout) rootView, btnUpdatePassword,
          etConfirmPassword, etNewPassword, progressPassword, tilConfirmPassword, tilNewPassword,
          tvPasswordError);
    }
    // id still holds the last lookup attempted, which is the one that failed, so getResourceName
    // reports it, for example ending in id/tilConfirmPassword.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
