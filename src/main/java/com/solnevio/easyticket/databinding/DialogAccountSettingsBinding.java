/*
 * Binds the account-settings dialog layout to typed, non-null fields so callers reach its views
 * without repeated lookups. Both inflate overloads lead into bind, which resolves each view id
 * beneath the root in a fixed order. It then either builds the object through the private
 * constructor or throws with the name of the first id not found. A built instance holds only view
 * references and keeps no other state.
 */
package com.solnevio.easyticket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnevio.easyticket.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Every public field is final and set once in the constructor, so one binding always refers to the
 * single hierarchy passed to bind.
 */
public final class DialogAccountSettingsBinding implements ViewBinding {
  /**
   * Exposed through getRoot with its concrete NestedScrollView type, which bind obtains by casting
   * the view it was given.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final AutoCompleteTextView actvGender;

  @NonNull
  public final AutoCompleteTextView actvNationality;

  @NonNull
  public final MaterialButton btnEditProfileImage;

  @NonNull
  public final TextInputEditText etDob;

  @NonNull
  public final TextInputEditText etEmail;

  @NonNull
  public final TextInputEditText etIdNumber;

  @NonNull
  public final TextInputEditText etLanguage;

  @NonNull
  public final TextInputEditText etName;

  @NonNull
  public final ShapeableImageView ivProfileImage;

  @NonNull
  public final TextInputLayout tilDob;

  @NonNull
  public final TextInputLayout tilEmail;

  @NonNull
  public final TextInputLayout tilGender;

  @NonNull
  public final TextInputLayout tilIdNumber;

  @NonNull
  public final TextInputLayout tilLanguage;

  @NonNull
  public final TextInputLayout tilName;

  @NonNull
  public final TextInputLayout tilNationality;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private DialogAccountSettingsBinding(@NonNull NestedScrollView rootView,
      @NonNull AutoCompleteTextView actvGender, @NonNull AutoCompleteTextView actvNationality,
      @NonNull MaterialButton btnEditProfileImage, @NonNull TextInputEditText etDob,
      @NonNull TextInputEditText etEmail, @NonNull TextInputEditText etIdNumber,
      @NonNull TextInputEditText etLanguage, @NonNull TextInputEditText etName,
      @NonNull ShapeableImageView ivProfileImage, @NonNull TextInputLayout tilDob,
      @NonNull TextInputLayout tilEmail, @NonNull TextInputLayout tilGender,
      @NonNull TextInputLayout tilIdNumber, @NonNull TextInputLayout tilLanguage,
      @NonNull TextInputLayout tilName, @NonNull TextInputLayout tilNationality) {
    this.rootView = rootView;
    this.actvGender = actvGender;
    this.actvNationality = actvNationality;
    this.btnEditProfileImage = btnEditProfileImage;
    this.etDob = etDob;
    this.etEmail = etEmail;
    this.etIdNumber = etIdNumber;
    this.etLanguage = etLanguage;
    this.etName = etName;
    this.ivProfileImage = ivProfileImage;
    this.tilDob = tilDob;
    this.tilEmail = tilEmail;
    this.tilGender = tilGender;
    this.tilIdNumber = tilIdNumber;
    this.tilLanguage = tilLanguage;
    this.tilName = tilName;
    this.tilNationality = tilNationality;
  }

  /**
   * Narrows ViewBinding's View return type to NestedScrollView, so callers can use scroll-view
   * methods without a cast.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so nothing is attached and the root's layout parameters have no
   * parent type to be built for.
   */
  @NonNull
  public static DialogAccountSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAccountSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and adds the root by hand afterwards; the parent
    // still lets the root's layout parameters be created for that parent type. When attachToParent
    // is true the parent must be non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_account_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also accepts a root inflated elsewhere, but it must be this layout's NestedScrollView, or the
   * cast at the end throws ClassCastException after every lookup has succeeded.
   */
  @NonNull
  public static DialogAccountSettingsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view, reported below.
    int id;
    // Lookups run in field order, so if both etDob and tilDob are absent the exception names
    // etDob, and tilDob is never checked.
    missingId: {
      id = R.id.actvGender;
      AutoCompleteTextView actvGender = ViewBindings.findChildViewById(rootView, id);
      if (actvGender == null) {
        break missingId;
      }

      id = R.id.actvNationality;
      AutoCompleteTextView actvNationality = ViewBindings.findChildViewById(rootView, id);
      if (actvNationality == null) {
        break missingId;
      }

      id = R.id.btnEditProfileImage;
      MaterialButton btnEditProfileImage = ViewBindings.findChildViewById(rootView, id);
      if (btnEditProfileImage == null) {
        break missingId;
      }

      id = R.id.etDob;
      TextInputEditText etDob = ViewBindings.findChildViewById(rootView, id);
      if (etDob == null) {
        break missingId;
      }

      id = R.id.etEmail;
      TextInputEditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.etIdNumber;
      TextInputEditText etIdNumber = ViewBindings.findChildViewById(rootView, id);
      if (etIdNumber == null) {
        break missingId;
      }

      id = R.id.etLanguage;
      TextInputEditText etLanguage = ViewBindings.findChildViewById(rootView, id);
      if (etLanguage == null) {
        break missingId;
      }

      id = R.id.etName;
      TextInputEditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.ivProfileImage;
      ShapeableImageView ivProfileImage = ViewBindings.findChildViewById(rootView, id);
      if (ivProfileImage == null) {
        break missingId;
      }

      id = R.id.tilDob;
      TextInputLayout tilDob = ViewBindings.findChildViewById(rootView, id);
      if (tilDob == null) {
        break missingId;
      }

      id = R.id.tilEmail;
      TextInputLayout tilEmail = ViewBindings.findChildViewById(rootView, id);
      if (tilEmail == null) {
        break missingId;
      }

      id = R.id.tilGender;
      TextInputLayout tilGender = ViewBindings.findChildViewById(rootView, id);
      if (tilGender == null) {
        break missingId;
      }

      id = R.id.tilIdNumber;
      TextInputLayout tilIdNumber = ViewBindings.findChildViewById(rootView, id);
      if (tilIdNumber == null) {
        break missingId;
      }

      id = R.id.tilLanguage;
      TextInputLayout tilLanguage = ViewBindings.findChildViewById(rootView, id);
      if (tilLanguage == null) {
        break missingId;
      }

      id = R.id.tilName;
      TextInputLayout tilName = ViewBindings.findChildViewById(rootView, id);
      if (tilName == null) {
        break missingId;
      }

      id = R.id.tilNationality;
      TextInputLayout tilNationality = ViewBindings.findChildViewById(rootView, id);
      if (tilNationality == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups returned non-null, which is what makes the @NonNull
      // field annotations hold.
      return new DialogAccountSettingsBinding((NestedScrollView) rootView, actvGender,
          actvNationality, btnEditProfileImage, etDob, etEmail, etIdNumber, etLanguage, etName,
          ivProfileImage, tilDob, tilEmail, tilGender, tilIdNumber, tilLanguage, tilName,
          tilNationality);
    }
    // Turns the numeric id into its full resource name of the form package:id/entry, so the
    // message reads like com.solnevio.easyticket:id/etDob rather than a bare integer. This String
    // shares its name with the block label, which Java keeps in a separate namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
