/*
 * Gives typed access to the view_picker layout: the btnAddSeat and btnMinusSeat buttons and the
 * tvPickerLabel and tvSeatCount text views. An instance comes only from bind, reached directly or
 * through either inflate overload. bind refuses to build one unless all four children are found,
 * so every field is non-null for the binding's life.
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

public final class ViewPickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnAddSeat;

  @NonNull
  public final MaterialButton btnMinusSeat;

  @NonNull
  public final TextView tvPickerLabel;

  @NonNull
  public final TextView tvSeatCount;

  private ViewPickerBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnAddSeat,
      @NonNull MaterialButton btnMinusSeat, @NonNull TextView tvPickerLabel,
      @NonNull TextView tvSeatCount) {
    this.rootView = rootView;
    this.btnAddSeat = btnAddSeat;
    this.btnMinusSeat = btnMinusSeat;
    this.tvPickerLabel = tvPickerLabel;
    this.tvSeatCount = tvSeatCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Exposes the root typed as LinearLayout; the children are reached through the public fields
    // instead.
    return rootView;
  }

  @NonNull
  public static ViewPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout resource is fixed; the parent only informs layout params because attachToRoot is
    // false.
    View root = inflater.inflate(R.layout.view_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind re-finds the children in the tree just inflated, so an inflated layout missing a view
    // fails the same way as a direct bind.
    return bind(root);
  }

  @NonNull
  public static ViewPickerBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first view that is missing.
    int id;
    missingId: {
      // If btnAddSeat is missing, the break leaves id set to R.id.btnAddSeat and the other three
      // lookups never run.
      id = R.id.btnAddSeat;
      MaterialButton btnAddSeat = ViewBindings.findChildViewById(rootView, id);
      if (btnAddSeat == null) {
        break missingId;
      }

      id = R.id.btnMinusSeat;
      MaterialButton btnMinusSeat = ViewBindings.findChildViewById(rootView, id);
      if (btnMinusSeat == null) {
        break missingId;
      }

      id = R.id.tvPickerLabel;
      TextView tvPickerLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvPickerLabel == null) {
        break missingId;
      }

      id = R.id.tvSeatCount;
      TextView tvSeatCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSeatCount == null) {
        break missingId;
      }

      return new ViewPickerBinding((LinearLayout) rootView, btnAddSeat, btnMinusSeat, tvPickerLabel,
          tvSeatCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
