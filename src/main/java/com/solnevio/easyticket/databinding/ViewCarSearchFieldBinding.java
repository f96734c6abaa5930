/*
 * Binds a layout rooted at a LinearLayout to one EditText and a ChipGroup with three Chips.
 * inflate builds the tree and defers to bind. bind resolves the five child views in a fixed order
 * and, if one cannot be found, throws an exception naming the first missing one.
 */
package com.solnevio.easyticket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnevio.easyticket.R;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

public final class ViewCarSearchFieldBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ChipGroup cgCarCategories;

  @NonNull
  public final Chip chipLuxury;

  @NonNull
  public final Chip chipSedan;

  @NonNull
  public final Chip chipSuv;

  @NonNull
  public final EditText etCarSearch;

  /**
   * Private, so instances exist only after bind has confirmed all five children are non-null.
   */
  private ViewCarSearchFieldBinding(@NonNull LinearLayout rootView,
      @NonNull ChipGroup cgCarCategories, @NonNull Chip chipLuxury, @NonNull Chip chipSedan,
      @NonNull Chip chipSuv, @NonNull EditText etCarSearch) {
    this.rootView = rootView;
    this.cgCarCategories = cgCarCategories;
    this.chipLuxury = chipLuxury;
    this.chipSedan = chipSedan;
    this.chipSuv = chipSuv;
    this.etCarSearch = etCarSearch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCarSearchFieldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCarSearchFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. Attaching happens below, when attachToParent is
    // true, and needs a non-null parent.
    View root = inflater.inflate(R.layout.view_car_search_field, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCarSearchFieldBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookup order decides what gets reported. With chipSedan and etCarSearch both missing, the
    // break happens at chipSedan and the message names it.
    missingId: {
      id = R.id.cgCarCategories;
      ChipGroup cgCarCategories = ViewBindings.findChildViewById(rootView, id);
      if (cgCarCategories == null) {
        break missingId;
      }

      id = R.id.chipLuxury;
      Chip chipLuxury = ViewBindings.findChildViewById(rootView, id);
      if (chipLuxury == null) {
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

      id = R.id.etCarSearch;
      EditText etCarSearch = ViewBindings.findChildViewById(rootView, id);
      if (etCarSearch == null) {
        break missingId;
      }

      // The cast to LinearLayout is checked only here, after the lookups. Another root type throws
      // ClassCastException.
      return new ViewCarSearchFieldBinding((LinearLayout) rootView, cgCarCategories, chipLuxury,
          chipSedan, chipSuv, etCarSearch);
    }
    // getResourceName gives the full "package:id/name" form of the failing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
