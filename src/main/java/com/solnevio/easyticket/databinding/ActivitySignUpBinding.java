/*
 * Gives typed access to every view in the sign-up layout. These are five TextInputEditText fields
 * and five TextInputLayout wrappers, an AutoCompleteTextView, a MaterialCheckBox, two buttons, a
 * linear progress indicator, a progress bar, a LinearLayout, an image and two text views. The
 * inflate overloads load the layout and hand it to bind, which looks up all twenty views by id in
 * a fixed order. bind builds the object only when each view is found. If a lookup returns null,
 * bind stops there and throws a NullPointerException naming that id, so code holding an instance
 * can use every field without null checks.
 */
package com.solnevio.easyticket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnevio.easyticket.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class ActivitySignUpBinding implements ViewBinding {
  /**
   * Root of the form, cast to ScrollView in bind and returned by getRoot.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AutoCompleteTextView actvAreaCode;

  @NonNull
  public final MaterialButton btnGoToLogin;

  @NonNull
  public final MaterialButton btnSignUp;

  @NonNull
  public final MaterialCheckBox cbTerms;

  @NonNull
  public final TextInputEditText etSignUpConfirmPassword;

  @NonNull
  public final TextInputEditText etSignUpEmail;

  @NonNull
  public final TextInputEditText etSignUpName;

  @NonNull
  public final TextInputEditText etSignUpPassword;

  @NonNull
  public final TextInputEditText etSignUpPhone;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final LinearProgressIndicator pbPasswordStrength;

  @NonNull
  public final ProgressBar signUpProgress;

  @NonNull
  public final LinearLayout strengthRow;

  @NonNull
  public final TextInputLayout tilSignUpConfirmPassword;

  @NonNull
  public final TextInputLayout tilSignUpEmail;

  @NonNull
  public final TextInputLayout tilSignUpName;

  @NonNull
  public final TextInputLayout tilSignUpPassword;

  @NonNull
  public final TextInputLayout tilSignUpPhone;

  @NonNull
  public final TextView tvPasswordStrength;

  @NonNull
  public final TextView tvSignUpError;

  /**
   * Takes the root plus twenty views in field order. The call in bind must keep this order,
   * because many parameters share a type: five TextInputEditText, five TextInputLayout, two
   * MaterialButton and two TextView. A swapped pair would still compile and bind the wrong views.
   */
  private ActivitySignUpBinding(@NonNull ScrollView rootView,
      @NonNull AutoCompleteTextView actvAreaCode, @NonNull MaterialButton btnGoToLogin,
      @NonNull MaterialButton btnSignUp, @NonNull MaterialCheckBox cbTerms,
      @NonNull TextInputEditText etSignUpConfirmPassword, @NonNull TextInputEditText etSignUpEmail,
      @NonNull TextInputEditText etSignUpName, @NonNull TextInputEditText etSignUpPassword,
      @NonNull TextInputEditText etSignUpPhone, @NonNull ImageView ivLogo,
      @NonNull LinearProgressIndicator pbPasswordStrength, @NonNull ProgressBar signUpProgress,
      @NonNull LinearLayout strengthRow, @NonNull TextInputLayout tilSignUpConfirmPassword,
      @NonNull TextInputLayout tilSignUpEmail, @NonNull TextInputLayout tilSignUpName,
      @NonNull TextInputLayout tilSignUpPassword, @NonNull TextInputLayout tilSignUpPhone,
      @NonNull TextView tvPasswordStrength, @NonNull TextView tvSignUpError) {
    this.rootView = rootView;
    this.actvAreaCode = actvAreaCode;
    this.btnGoToLogin = btnGoToLogin;
    this.btnSignUp = btnSignUp;
    this.cbTerms = cbTerms;
    this.etSignUpConfirmPassword = etSignUpConfirmPassword;
    this.etSignUpEmail = etSignUpEmail;
    this.etSignUpName = etSignUpName;
    this.etSignUpPassword = etSignUpPassword;
    this.etSignUpPhone = etSignUpPhone;
    this.ivLogo = ivLogo;
    this.pbPasswordStrength = pbPasswordStrength;
    this.signUpProgress = signUpProgress;
    this.strengthRow = strengthRow;
    this.tilSignUpConfirmPassword = tilSignUpConfirmPassword;
    this.tilSignUpEmail = tilSignUpEmail;
    this.tilSignUpName = tilSignUpName;
    this.tilSignUpPassword = tilSignUpPassword;
    this.tilSignUpPhone = tilSignUpPhone;
    this.tvPasswordStrength = tvPasswordStrength;
    this.tvSignUpError = tvSignUpError;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns the same ScrollView that bind cast from its argument.
    return rootView;
  }

  @NonNull
  public static ActivitySignUpBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attaching, so no container supplies layout params for the
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySignUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater. When attachToParent is true, addView below does it,
    // and parent must then be non-null or that call throws.
    View root = inflater.inflate(R.layout.activity_sign_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySignUpBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Views are checked in alphabetical order of their id names, starting with actvAreaCode and
    // ending with tvSignUpError. The first absent one in that order is the one reported.
    missingId: {
      id = R.id.actvAreaCode;
      // Each local's declared type is the cast target for findChildViewById. A view with this id
      // but of a different class raises ClassCastException instead of the missing-view error.
      AutoCompleteTextView actvAreaCode = ViewBindings.findChildViewById(rootView, id);
      if (actvAreaCode == null) {
        break missingId;
      }

      id = R.id.btnGoToLogin;
      MaterialButton btnGoToLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnGoToLogin == null) {
        break missingId;
      }

      id = R.id.btnSignUp;
      MaterialButton btnSignUp = ViewBindings.findChildViewById(rootView, id);
      if (btnSignUp == null) {
        break missingId;
      }

      id = R.id.cbTerms;
      MaterialCheckBox cbTerms = ViewBindings.findChildViewById(rootView, id);
      if (cbTerms == null) {
        break missingId;
      }

      id = R.id.etSignUpConfirmPassword;
      TextInputEditText etSignUpConfirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (etSignUpConfirmPassword == null) {
        break missingId;
      }

      id = R.id.etSignUpEmail;
      TextInputEditText etSignUpEmail = ViewBindings.findChildViewById(rootView, id);
      if (etSignUpEmail == null) {
        break missingId;
      }

      id = R.id.etSignUpName;
      TextInputEditText etSignUpName = ViewBindings.findChildViewById(rootView, id);
      if (etSignUpName == null) {
        break missingId;
      }

      id = R.id.etSignUpPassword;
      TextInputEditText etSignUpPassword = ViewBindings.findChildViewById(rootView, id);
      if (etSignUpPassword == null) {
        break missingId;
      }

      id = R.id.etSignUpPhone;
      TextInputEditText etSignUpPhone = ViewBindings.findChildViewById(rootView, id);
      if (etSignUpPhone == null) {
        break missingId;
      }

      id = R.id.ivLogo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.pbPasswordStrength;
      // The view with this id must be a LinearProgressIndicator or a subclass for this assignment
      // to succeed.
      LinearProgressIndicator pbPasswordStrength = ViewBindings.findChildViewById(rootView, id);
      if (pbPasswordStrength == null) {
        break missingId;
      }

      id = R.id.signUpProgress;
      ProgressBar signUpProgress = ViewBindings.findChildViewById(rootView, id);
      if (signUpProgress == null) {
        break missingId;
      }

      id = R.id.strengthRow;
      // Every lookup starts from rootView rather than from a container such as strengthRow. Each
      // view is found wherever it sits below the root.
      LinearLayout strengthRow = ViewBindings.findChildViewById(rootView, id);
      if (strengthRow == null) {
        break missingId;
      }

      id = R.id.tilSignUpConfirmPassword;
      TextInputLayout tilSignUpConfirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (tilSignUpConfirmPassword == null) {
        break missingId;
      }

      id = R.id.tilSignUpEmail;
      TextInputLayout tilSignUpEmail = ViewBindings.findChildViewById(rootView, id);
      if (tilSignUpEmail == null) {
        break missingId;
      }

      id = R.id.tilSignUpName;
      TextInputLayout tilSignUpName = ViewBindings.findChildViewById(rootView, id);
      if (tilSignUpName == null) {
        break missingId;
      }

      id = R.id.tilSignUpPassword;
      TextInputLayout tilSignUpPassword = ViewBindings.findChildViewById(rootView, id);
      if (tilSignUpPassword == null) {
        break missingId;
      }

      id = R.id.tilSignUpPhone;
      TextInputLayout tilSignUpPhone = ViewBindings.findChildViewById(rootView, id);
      if (tilSignUpPhone == null) {
        break missingId;
      }

      id = R.id.tvPasswordStrength;
      TextView tvPasswordStrength = ViewBindings.findChildViewById(rootView, id);
      if (tvPasswordStrength == null) {
        break missingId;
      }

      id = R.id.tvSignUpError;
      TextView tvSignUpError = ViewBindings.findChildViewById(rootView, id);
      if (tvSignUpError == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException if the layout's top view is not a ScrollView.
      // The arguments follow the constructor's field order exactly.
      return new ActivitySignUpBinding((ScrollView) rootView, actvAreaCode, btnGoToLogin, btnSignUp,
          cbTerms, etSignUpConfirmPassword, etSignUpEmail, etSignUpName, etSignUpPassword,
          etSignUpPhone, ivLogo, pbPasswordStrength, signUpProgress, strengthRow,
          tilSignUpConfirmPassword, tilSignUpEmail, tilSignUpName, tilSignUpPassword,
          tilSignUpPhone, tvPasswordStrength, tvSignUpError);
    }
    // Example: if the nine views through etSignUpPhone are found and ivLogo is missing, id is
    // R.id.ivLogo here. The message names ivLogo, and the ten later views are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName gives the full resource name, including the package and the id type, so the
    // message points at one id in the layout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
