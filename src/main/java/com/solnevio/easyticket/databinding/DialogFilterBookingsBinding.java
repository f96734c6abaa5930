/*
 * Binds the booking filter dialog layout to typed fields: its category chips, sort radio buttons
 * and apply and reset buttons. The inflate overloads inflate the layout and pass the root to bind.
 * bind looks up each id beneath the root in field order and either constructs the binding or
 * throws with the resource name of the first id it could not find. The binding holds view
 * references only and keeps no selection state of its own.
 */
package com.solnevio.easyticket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnevio.easyticket.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.radiobutton.MaterialRadioButton;

/**
 * Fields are final and assigned once, so a binding always points at the one hierarchy it was built
 * from.
 */
public final class DialogFilterBookingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnApply;

  @NonNull
  public final MaterialButton btnReset;

  @NonNull
  public final ChipGroup cgCategory;

  @NonNull
  public final Chip chipAll;

  @NonNull
  public final Chip chipBus;

  @NonNull
  public final Chip chipCar;

  @NonNull
  public final Chip chipHome;

  @NonNull
  public final MaterialRadioButton rbNewest;

  @NonNull
  public final MaterialRadioButton rbOldest;

  @NonNull
  public final RadioGroup rgSort;

  /**
   * Called only from bind, after every lookup has returned a view.
   */
  private DialogFilterBookingsBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnApply, @NonNull MaterialButton btnReset,
      @NonNull ChipGroup cgCategory, @NonNull Chip chipAll, @NonNull Chip chipBus,
      @NonNull Chip chipCar, @NonNull Chip chipHome, @NonNull MaterialRadioButton rbNewest,
      @NonNull MaterialRadioButton rbOldest, @NonNull RadioGroup rgSort) {
    this.rootView = rootView;
    this.btnApply = btnApply;
    this.btnReset = btnReset;
    this.cgCategory = cgCategory;
    this.chipAll = chipAll;
    this.chipBus = chipBus;
    this.chipCar = chipCar;
    this.chipHome = chipHome;
    this.rbNewest = rbNewest;
    this.rbOldest = rbOldest;
    this.rgSort = rgSort;
  }

  /**
   * Returns LinearLayout rather than View, so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFilterBookingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFilterBookingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here only to shape layout parameters; attaching goes through addView,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_filter_bookings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The view passed in must be this layout's LinearLayout root; the lookups search beneath it, and
   * the final cast throws ClassCastException for any other root type.
   */
  @NonNull
  public static DialogFilterBookingsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view, reported below.
    int id;
    // Ten lookups run in a fixed order and the first null stops the search, so with both chipBus
    // and rgSort missing only chipBus is reported.
    missingId: {
      id = R.id.btnApply;
      MaterialButton btnApply = ViewBindings.findChildViewById(rootView, id);
      if (btnApply == null) {
        break missingId;
      }

      id = R.id.btnReset;
      MaterialButton btnReset = ViewBindings.findChildViewById(rootView, id);
      if (btnReset == null) {
        break missingId;
      }

      id = R.id.cgCategory;
      ChipGroup cgCategory = ViewBindings.findChildViewById(rootView, id);
      if (cgCategory == null) {
        break missingId;
      }

      id = R.id.chipAll;
      Chip chipAll = ViewBindings.findChildViewById(rootView, id);
      if (chipAll == null) {
        break missingId;
      }

      id = R.id.chipBus;
      Chip chipBus = ViewBindings.findChildViewById(rootView, id);
      if (chipBus == null) {
        break missingId;
      }

      id = R.id.chipCar;
      Chip chipCar = ViewBindings.findChildViewById(rootView, id);
      if (chipCar == null) {
        break missingId;
      }

      id = R.id.chipHome;
      Chip chipHome = ViewBindings.findChildViewById(rootView, id);
      if (chipHome == null) {
        break missingId;
      }

      id = R.id.rbNewest;
      MaterialRadioButton rbNewest = ViewBindings.findChildViewById(rootView, id);
      if (rbNewest == null) {
        break missingId;
      }

      id = R.id.rbOldest;
      MaterialRadioButton rbOldest = ViewBindings.findChildViewById(rootView, id);
      if (rbOldest == null) {
        break missingId;
      }

      id = R.id.rgSort;
      RadioGroup rgSort = ViewBindings.findChildViewById(rootView, id);
      if (rgSort == null) {
        break missingId;
      }

      return new DialogFilterBookingsBinding((LinearLayout) rootView, btnApply, btnReset, cgCategory,
          chipAll, chipBus, chipCar, chipHome, rbNewest, rbOldest, rgSort);
    }
    // The message carries the full resource name, such as com.solnevio.easyticket:id/rgSort,
    // instead of the raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
