/*
 * Wraps the view_car_filters layout, a horizontally scrolling ChipGroup with five category chips,
 * in typed fields. inflate builds the root detached, adds it to the parent when asked and passes
 * it to bind. bind looks up the group and then each chip, and builds the object only when all six
 * are found. Otherwise it throws with the name of the first id it could not find.
 */
package com.solnevio.easyticket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnevio.easyticket.R;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

public final class ViewCarFiltersBinding implements ViewBinding {
  @NonNull
  private final HorizontalScrollView rootView;

  @NonNull
  public final ChipGroup cgCarCategories;

  @NonNull
  public final Chip chipAll;

  @NonNull
  public final Chip chipLuxury;

  @NonNull
  public final Chip chipPickup;

  @NonNull
  public final Chip chipSedan;

  @NonNull
  public final Chip chipSuv;

  /**
   * Private: only bind, after its six lookups succeed, calls this, so every chip field is
   * non-null.
   */
  private ViewCarFiltersBinding(@NonNull HorizontalScrollView rootView,
      @NonNull ChipGroup cgCarCategories, @NonNull Chip chipAll, @NonNull Chip chipLuxury,
      @NonNull Chip chipPickup, @NonNull Chip chipSedan, @NonNull Chip chipSuv) {
    this.rootView = rootView;
    this.cgCarCategories = cgCarCategories;
    this.chipAll = chipAll;
    this.chipLuxury = chipLuxury;
    this.chipPickup = chipPickup;
    this.chipSedan = chipSedan;
    this.chipSuv = chipSuv;
  }

  @Override
  @NonNull
  public HorizontalScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCarFiltersBinding inflate(@NonNull LayoutInflater inflater) {
    // A convenience for the case with no parent, where the root is left detached and has no
    // container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCarFiltersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false gives the scroll view layout params from the parent
    // without adding it. Adding happens in the next step and needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.view_car_filters, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCarFiltersBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The group is checked first, then the chips in field order. If the layout lacked chipPickup
    // and chipSuv, the loop would stop at chipPickup, and only that name would appear in the
    // exception.
    missingId: {
      id = R.id.cgCarCategories;
      ChipGroup cgCarCategories = ViewBindings.findChildViewById(rootView, id);
      if (cgCarCategories == null) {
        break missingId;
      }

      id = R.id.chipAll;
      // Each chip is searched for below the root, not only as a direct child, so the chips are
      // found even though they sit inside the ChipGroup.
      Chip chipAll = ViewBindings.findChildViewById(rootView, id);
      if (chipAll == null) {
        break missingId;
      }

      id = R.id.chipLuxury;
      Chip chipLuxury = ViewBindings.findChildViewById(rootView, id);
      if (chipLuxury == null) {
        break missingId;
      }

      id = R.id.chipPickup;
      Chip chipPickup = ViewBindings.findChildViewById(rootView, id);
      if (chipPickup == null) {
        break missingId;
      }

      id = R.id.chipSedan;
      Chip chipSedan = ViewBindings.findChildViewById(rootView, id);
      if (chipSedan == null) {
        break missingId;
      }

      id = R.id.chipSuv;
      Chip chipSuv = ViewBindings.findChildViewById(rootView, id);
      if (chipSuv == null) {
        break missingId;
      }

      // The root must be a HorizontalScrollView, or this cast throws ClassCastException.
      return new ViewCarFiltersBinding((HorizontalScrollView) rootView, cgCarCategories, chipAll,
          chipLuxury, chipPickup, chipSedan, chipSuv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
