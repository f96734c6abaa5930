/*
 * Binds the views of the activity_verify_reset_code layout to typed, final fields: six TextViews
 * box1 to box6, three MaterialButtons, a FrameLayout, a ProgressBar, an EditText and two more
 * TextViews, all under a ScrollView root. Both inflate overloads lead to bind, which looks up
 * every child by ID and passes them to the private constructor. bind is the only path that builds
 * an instance. A layout lacking any of these IDs makes bind throw instead of returning a partly
 * filled binding, so callers can use every field without null checks.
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
 * Holds no state beyond the final references set once in the constructor, so one instance stays
 * tied to the single view tree it was bound to.
 */
public final class ActivityVerifyResetCodeBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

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

  /**
   * Does no checking of its own, because bind has already proved every argument non-null before
   * calling it.
   */
  private ActivityVerifyResetCodeBinding(@NonNull ScrollView rootView, @NonNull TextView box1,
      @NonNull TextView box2, @NonNull TextView box3, @NonNull TextView box4,
      @NonNull TextView box5, @NonNull TextView box6, @NonNull MaterialButton btnOpenEmail,
      @NonNull MaterialButton btnResend, @NonNull MaterialButton btnWrongEmail,
      @NonNull FrameLayout codeBoxes, @NonNull ProgressBar codeProgress, @NonNull EditText etCode,
      @NonNull TextView tvCodeError, @NonNull TextView tvCodeMessage) {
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
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVerifyResetCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater cannot build layout params for the root from its XML
    // attributes, so the caller has to supply them when adding the root somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVerifyResetCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching is asked for, because LayoutInflater returns the parent
    // rather than the new root when it attaches. bind needs the layout root itself.
    View root = inflater.inflate(R.layout.activity_verify_reset_code, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVerifyResetCodeBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // A break from this labeled block skips the return and reaches the throw below, with id still
    // holding the ID whose lookup failed.
    missingId: {
      // The order of the lookups decides which ID is reported. If box1 and etCode are both absent,
      // only box1 is named.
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

      // The cast throws ClassCastException if bind receives a root that is not a ScrollView, even
      // when every child ID is found.
      return new ActivityVerifyResetCodeBinding((ScrollView) rootView, box1, box2, box3, box4, box5,
          box6, btnOpenEmail, btnResend, btnWrongEmail, codeBoxes, codeProgress, etCode,
          tvCodeError, tvCodeMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here, rather than returning null, keeps the NonNull contract on bind and on every
    // public field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
