/*
 * Holds typed references to the views of one layout rooted at a ConstraintLayout: a
 * FloatingActionButton, a ChipGroup with three Chips, two EditTexts with two LinearLayouts, and
 * two plain Views. Callers get an instance from inflate, which builds the layout and passes it to
 * bind, or call bind on a view tree that already exists. bind resolves every child once. The
 * fields never change after that. If any expected view is absent, no instance is made and bind
 * throws instead.
 */
package com.solnevio.easyticket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnevio.easyticket.R;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ViewBusSearchFieldBinding implements ViewBinding {
  /**
   * The same view passed to bind, narrowed to ConstraintLayout, and the value getRoot returns.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton btnSwap;

  @NonNull
  public final ChipGroup cgTravelDates;

  @NonNull
  public final Chip chipPickDate;

  @NonNull
  public final Chip chipToday;

  @NonNull
  public final Chip chipTomorrow;

  @NonNull
  public final View dividerRoute;

  @NonNull
  public final EditText etDestination;

  @NonNull
  public final EditText etOrigin;

  @NonNull
  public final LinearLayout layoutDestination;

  @NonNull
  public final LinearLayout layoutOrigin;

  @NonNull
  public final View viewTripBg;

  /**
   * Private, so every instance comes from bind, after all eleven child views have been found
   * non-null.
   */
  private ViewBusSearchFieldBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton btnSwap, @NonNull ChipGroup cgTravelDates,
      @NonNull Chip chipPickDate, @NonNull Chip chipToday, @NonNull Chip chipTomorrow,
      @NonNull View dividerRoute, @NonNull EditText etDestination, @NonNull EditText etOrigin,
      @NonNull LinearLayout layoutDestination, @NonNull LinearLayout layoutOrigin,
      @NonNull View viewTripBg) {
    this.rootView = rootView;
    this.btnSwap = btnSwap;
    this.cgTravelDates = cgTravelDates;
    this.chipPickDate = chipPickDate;
    this.chipToday = chipToday;
    this.chipTomorrow = chipTomorrow;
    this.dividerRoute = dividerRoute;
    this.etDestination = etDestination;
    this.etOrigin = etOrigin;
    this.layoutDestination = layoutDestination;
    this.layoutOrigin = layoutOrigin;
    this.viewTripBg = viewTripBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBusSearchFieldBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBusSearchFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater take the root's layout params from parent
    // without adding it. The add follows below, only when attachToParent is true, and then parent
    // must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.view_bus_search_field, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBusSearchFieldBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each lookup writes id before it searches, so a break carries exactly the id that failed. The
    // checks run in a fixed order, so if both chipToday and etOrigin are missing, the message
    // names chipToday.
    missingId: {
      id = R.id.btnSwap;
      FloatingActionButton btnSwap = ViewBindings.findChildViewById(rootView, id);
      if (btnSwap == null) {
        break missingId;
      }

      id = R.id.cgTravelDates;
      ChipGroup cgTravelDates = ViewBindings.findChildViewById(rootView, id);
      if (cgTravelDates == null) {
        break missingId;
      }

      id = R.id.chipPickDate;
      Chip chipPickDate = ViewBindings.findChildViewById(rootView, id);
      if (chipPickDate == null) {
        break missingId;
      }

      id = R.id.chipToday;
      Chip chipToday = ViewBindings.findChildViewById(rootView, id);
      if (chipToday == null) {
        break missingId;
      }

      id = R.id.chipTomorrow;
      Chip chipTomorrow = ViewBindings.findChildViewById(rootView, id);
      if (chipTomorrow == null) {
        break missingId;
      }

      id = R.id.dividerRoute;
      View dividerRoute = ViewBindings.findChildViewById(rootView, id);
      if (dividerRoute == null) {
        break missingId;
      }

      id = R.id.etDestination;
      EditText etDestination = ViewBindings.findChildViewById(rootView, id);
      if (etDestination == null) {
        break missingId;
      }

      id = R.id.etOrigin;
      EditText etOrigin = ViewBindings.findChildViewById(rootView, id);
      if (etOrigin == null) {
        break missingId;
      }

      id = R.id.layoutDestination;
      LinearLayout layoutDestination = ViewBindings.findChildViewById(rootView, id);
      if (layoutDestination == null) {
        break missingId;
      }

      id = R.id.layoutOrigin;
      LinearLayout layoutOrigin = ViewBindings.findChildViewById(rootView, id);
      if (layoutOrigin == null) {
        break missingId;
      }

      id = R.id.viewTripBg;
      View viewTripBg = ViewBindings.findChildViewById(rootView, id);
      if (viewTripBg == null) {
        break missingId;
      }

      // The cast runs only after every lookup has succeeded. A root that is not a ConstraintLayout
      // fails here with ClassCastException, not with the missing-view message.
      return new ViewBusSearchFieldBinding((ConstraintLayout) rootView, btnSwap, cgTravelDates,
          chipPickDate, chipToday, chipTomorrow, dividerRoute, etDestination, etOrigin,
          layoutDestination, layoutOrigin, viewTripBg);
    }
    // Reached only through a break. getResourceName turns the int id into its full
    // "package:type/entry" name, so a missing swap button gives a message ending in "id/btnSwap".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
