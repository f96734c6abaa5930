/*
 * Binds the views of the code verification layout to fields on one object rooted at a ScrollView.
 * inflate creates the layout and defers to bind. bind resolves fifteen child views by id, throws
 * if any is absent, and otherwise returns the filled binding.
 */
package com.solnevio.easyticket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnevio.easyticket.R;
import com.google.android.material.button.MaterialButton;

/**
 * Built only by bind through the private constructor. All references are final, so a binding
 * always points at the views of one inflated layout.
 */
public final class ActivityVerifyCodeBinding implements ViewBinding {
  /**
   * Typed as ScrollView because bind casts the root to that type before constructing the binding.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * The six box fields are separate references rather than an array. Code that treats them as a
   * sequence has to list them itself.
   */
  @NonNull
  public final TextView box1;

  @NonNull
  public final TextView box2;

  @NonNull
  public final TextView box3;

  @NonNull
  public final TextView box4;

  @NonNull
  public final TextView box5;

  @NonNull
  public final TextView box6;

  @NonNull
  public final MaterialButton btnOpenEmail;

  @NonNull
  public final MaterialButton btnResend;

  @NonNull
  public final MaterialButton btnWrongEmail;

  @NonNull
  public final FrameLayout codeBoxes;

  @NonNull
  public final ProgressBar codeProgress;

  @NonNull
  public final EditText etCode;

  @NonNull
  public final TextView tvCodeError;

  @NonNull
  public final TextView tvCodeMessage;

  @NonNull
  public final TextView tvCodeTitle;

  /**
   * Arguments arrive in field order, each already checked for null by bind.
   */
  private ActivityVerifyCodeBinding(@NonNull ScrollView rootView, @NonNull TextView box1,
      @NonNull TextView box2, @NonNull TextView box3, @NonNull TextView box4,
      @NonNull TextView box5, @NonNull TextView box6, @NonNull MaterialButton btnOpenEmail,
      @NonNull MaterialButton btnResend, @NonNull MaterialButton btnWrongEmail,
      @NonNull FrameLayout codeBoxes, @NonNull ProgressBar codeProgress, @NonNull EditText etCode,
      @NonNull TextView tvCodeError, @NonNull TextView tvCodeMessage, @NonNull TextView tvCodeTitle) {
    this.rootView = rootView;
    this.box1 = box1;
    this.box2 = box2;
    this.box3 = box3;
    this.box4 = box4;
    this.box5 = box5;
    this.box6 = box6;
    this.btnOpenEmail = btnOpenEmail;
    this.btnResend = btnResend;
    this.btnWrongEmail = btnWrongEmail;
    this.codeBoxes = codeBoxes;
    this.codeProgress = codeProgress;
    this.etCode = etCode;
    this.tvCodeError = tvCodeError;
    this.tvCodeMessage = tvCodeMessage;
    this.tvCodeTitle = tvCodeTitle;
  }

  /**
   * Returns the ScrollView, so callers can scroll or add it to a container without a cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVerifyCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent set, parent must be non-null, because addView is called on it without a
   * check.
   */
  @NonNull
  public static ActivityVerifyCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params even though the inflater does not attach the root.
    // Attaching here instead would make the inflater return the parent, not the root.
    View root = inflater.inflate(R.layout.activity_verify_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Boxes are checked first, in numbered order. If box3 and etCode are both absent, the exception
   * names box3 and etCode is never looked up.
   */
  @NonNull
  public static ActivityVerifyCodeBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.box1;
      TextView box1 = ViewBindings.findChildViewById(rootView, id);
      if (box1 == null) {
        break missingId;
      }

      id = R.id.box2;
      TextView box2 = ViewBindings.findChildViewById(rootView, id);
      if (box2 == null) {
        break missingId;
      }

      id = R.id.box3;
      TextView box3 = ViewBindings.findChildViewById(rootView, id);
      if (box3 == null) {
        break missingId;
      }

      id = R.id.box4;
      TextView box4 = ViewBindings.findChildViewById(rootView, id);
      if (box4 == null) {
        break missingId;
      }

      id = R.id.box5;
      TextView box5 = ViewBindings.findChildViewById(rootView, id);
      if (box5 == null) {
        break missingId;
      }

      id = R.id.box6;
      TextView box6 = ViewBindings.findChildViewById(rootView, id);
      if (box6 == null) {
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

      id = R.id.btnWrongEmail;
      MaterialButton btnWrongEmail = ViewBindings.findChildViewById(rootView, id);
      if (btnWrongEmail == null) {
        break missingId;
      }

      id = R.id.codeBoxes;
      FrameLayout codeBoxes = ViewBindings.findChildViewById(rootView, id);
      if (codeBoxes == null) {
        break missingId;
      }

      id = R.id.codeProgress;
      ProgressBar codeProgress = ViewBindings.findChildViewById(rootView, id);
      if (codeProgress == null) {
        break missingId;
      }

      // The declared type comes from the assignment. If the layout's etCode is not an EditText,
      // this line throws ClassCastException instead of breaking.
      id = R.id.etCode;
      EditText etCode = ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.tvCodeError;
      TextView tvCodeError = ViewBindings.findChildViewById(rootView, id);
      if (tvCodeError == null) {
        break missingId;
      }

      id = R.id.tvCodeMessage;
      TextView tvCodeMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvCodeMessage == null) {
        break missingId;
      }

      id = R.id.tvCodeTitle;
      TextView tvCodeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCodeTitle == null) {
        break missingId;
      }

      // The ScrollView cast runs only after all fifteen children are found.
      return new ActivityVerifyCodeBinding((ScrollView) rootView, box1, box2, box3, box4, box5,
          box6, btnOpenEmail, btnResend, btnWrongEmail, codeBoxes, codeProgress, etCode, tvCodeError,
          tvCodeMessage, tvCodeTitle);
    }
    // Reached only by a break, with id still holding the failed lookup. The message carries the
    // full resource name, such as one ending in id/btnResend.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
