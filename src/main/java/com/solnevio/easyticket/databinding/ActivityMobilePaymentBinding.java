/*
 * Wraps one activity_mobile_payment hierarchy: the toolbar, the amount, currency and
 * booking-reference texts, the name, e-mail and phone inputs with their layouts, a terms checkbox,
 * the pay button, a progress indicator and a bottom card. inflate inflates unattached, optionally
 * adds the root to a parent, and passes it to bind. bind finds all 15 ids below the root in
 * alphabetical order and stops at the first one missing with an exception. Otherwise it casts the
 * root and fills every final field in one constructor call. The binding only holds references; it
 * reads or changes no view state.
 */
package com.solnevio.easyticket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnevio.easyticket.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Typed references to the views of activity_mobile_payment (PaymentActivity). The root is a
 * CoordinatorLayout, so Snackbars made on it can be anchored to bottomBar; every field is non-null.
 */
public final class ActivityMobilePaymentBinding implements ViewBinding {
  /**
   * Returned by getRoot typed as CoordinatorLayout; it is the view bind received, not the result
   * of a lookup.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialCardView bottomBar;

  @NonNull
  public final MaterialButton btnPayNow;

  @NonNull
  public final MaterialCheckBox cbTerms;

  @NonNull
  public final TextInputEditText etEmail;

  @NonNull
  public final TextInputEditText etFullName;

  @NonNull
  public final TextInputEditText etPhoneNumber;

  /**
   * Typed as LinearLayout, so the view with id guestFieldsContainer must be a LinearLayout or a
   * subclass; any other container type makes bind throw ClassCastException.
   */
  @NonNull
  public final LinearLayout guestFieldsContainer;

  /**
   * Declared as LinearProgressIndicator, so a plain ProgressBar under this id is found but fails
   * the cast in bind.
   */
  @NonNull
  public final LinearProgressIndicator progressPayment;

  @NonNull
  public final TextInputLayout tilEmail;

  @NonNull
  public final TextInputLayout tilFullName;

  @NonNull
  public final TextInputLayout tilPhone;

  /**
   * Only a reference to the toolbar view; the binding does not set it as an action bar.
   */
  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvBookingRef;

  @NonNull
  public final TextView tvCurrency;

  /**
   * Private, so every instance comes from bind, which supplies all 16 arguments non-null.
   */
  private ActivityMobilePaymentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialCardView bottomBar, @NonNull MaterialButton btnPayNow,
      @NonNull MaterialCheckBox cbTerms, @NonNull TextInputEditText etEmail,
      @NonNull TextInputEditText etFullName, @NonNull TextInputEditText etPhoneNumber,
      @NonNull LinearLayout guestFieldsContainer, @NonNull LinearProgressIndicator progressPayment,
      @NonNull TextInputLayout tilEmail, @NonNull TextInputLayout tilFullName,
      @NonNull TextInputLayout tilPhone, @NonNull MaterialToolbar toolbar,
      @NonNull TextView tvAmount, @NonNull TextView tvBookingRef, @NonNull TextView tvCurrency) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.btnPayNow = btnPayNow;
    this.cbTerms = cbTerms;
    this.etEmail = etEmail;
    this.etFullName = etFullName;
    this.etPhoneNumber = etPhoneNumber;
    this.guestFieldsContainer = guestFieldsContainer;
    this.progressPayment = progressPayment;
    this.tilEmail = tilEmail;
    this.tilFullName = tilFullName;
    this.tilPhone = tilPhone;
    this.toolbar = toolbar;
    this.tvAmount = tvAmount;
    this.tvBookingRef = tvBookingRef;
    this.tvCurrency = tvCurrency;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMobilePaymentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root's layout_ attributes have no container to apply to, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMobilePaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the view itself, so bind always gets the inflated root
    // rather than the parent.
    View root = inflater.inflate(R.layout.activity_mobile_payment, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    // Both inflate overloads end here, so they throw exactly what bind throws for a missing or
    // mistyped view.
    return bind(root);
  }

  /**
   * rootView must be a CoordinatorLayout. Ids are checked below it in order. A wrong view type
   * throws ClassCastException at its assignment.
   */
  @NonNull
  public static ActivityMobilePaymentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Ids are checked alphabetically, from bottomBar to tvCurrency; if both etEmail and tilPhone
    // are missing, etEmail is checked first and is the one named in the exception.
    missingId: {
      id = R.id.bottomBar;
      // findChildViewById searches only the root's descendants; if the root is not a ViewGroup it
      // returns null, so bind fails right here naming bottomBar.
      MaterialCardView bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.btnPayNow;
      MaterialButton btnPayNow = ViewBindings.findChildViewById(rootView, id);
      if (btnPayNow == null) {
        break missingId;
      }

      id = R.id.cbTerms;
      // Typed as MaterialCheckBox, so a plain CheckBox under cbTerms is found but fails the cast.
      MaterialCheckBox cbTerms = ViewBindings.findChildViewById(rootView, id);
      if (cbTerms == null) {
        break missingId;
      }

      id = R.id.etEmail;
      TextInputEditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.etFullName;
      TextInputEditText etFullName = ViewBindings.findChildViewById(rootView, id);
      if (etFullName == null) {
        break missingId;
      }

      id = R.id.etPhoneNumber;
      TextInputEditText etPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (etPhoneNumber == null) {
        break missingId;
      }

      id = R.id.guestFieldsContainer;
      LinearLayout guestFieldsContainer = ViewBindings.findChildViewById(rootView, id);
      if (guestFieldsContainer == null) {
        break missingId;
      }

      id = R.id.progressPayment;
      LinearProgressIndicator progressPayment = ViewBindings.findChildViewById(rootView, id);
      if (progressPayment == null) {
        break missingId;
      }

      id = R.id.tilEmail;
      TextInputLayout tilEmail = ViewBindings.findChildViewById(rootView, id);
      if (tilEmail == null) {
        break missingId;
      }

      id = R.id.tilFullName;
      TextInputLayout tilFullName = ViewBindings.findChildViewById(rootView, id);
      if (tilFullName == null) {
        break missingId;
      }

      id = R.id.tilPhone;
      TextInputLayout tilPhone = ViewBindings.findChildViewById(rootView, id);
      if (tilPhone == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // tvAmount, tvBookingRef and tvCurrency are plain TextViews, so any TextView subclass under
      // those ids satisfies the cast.
      id = R.id.tvAmount;
      TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tvBookingRef;
      TextView tvBookingRef = ViewBindings.findChildViewById(rootView, id);
      if (tvBookingRef == null) {
        break missingId;
      }

      id = R.id.tvCurrency;
      TextView tvCurrency = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrency == null) {
        break missingId;
      }

      // The root is cast only after all 15 lookups succeed, so a missing view is reported
      // before a wrong root type.
      return new ActivityMobilePaymentBinding((CoordinatorLayout) rootView, bottomBar, btnPayNow,
          cbTerms, etEmail, etFullName, etPhoneNumber, guestFieldsContainer, progressPayment,
          tilEmail, tilFullName, tilPhone, toolbar, tvAmount, tvBookingRef, tvCurrency);
    }
    // The message carries the full resource name, such as "<package>:id/bottomBar".
    String missingId = rootView.getResources().getResourceName(id);
    // Callers get this NullPointerException and never a binding with a null field; nothing is
    // caught inside bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
