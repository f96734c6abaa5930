/*
 * Gives typed access to the fragment_bus_booking layout: a nested seat-picker binding and text
 * views for the company, the departure and destination cities, tvETA and tvETD. The inflate
 * overloads create the view tree and pass it to bind. bind finds the seatPicker view, hands it to
 * ViewPickerBinding.bind, and then resolves the text views in order. It builds the object only
 * when every required lookup succeeds.
 */
package com.solnevio.easyticket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnevio.easyticket.R;

public final class FragmentBusBookingBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Holds a ViewPickerBinding rather than a View, so callers reach the picker's child views
   * through this nested binding.
   */
  @NonNull
  public final ViewPickerBinding seatPicker;

  @NonNull
  public final TextView tvBusCompany;

  @NonNull
  public final TextView tvDepartureCity;

  @NonNull
  public final TextView tvDestinationCity;

  @NonNull
  public final TextView tvETA;

  @NonNull
  public final TextView tvETD;

  private FragmentBusBookingBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ViewPickerBinding seatPicker, @NonNull TextView tvBusCompany,
      @NonNull TextView tvDepartureCity, @NonNull TextView tvDestinationCity,
      @NonNull TextView tvETA, @NonNull TextView tvETD) {
    this.rootView = rootView;
    this.seatPicker = seatPicker;
    this.tvBusCompany = tvBusCompany;
    this.tvDepartureCity = tvDepartureCity;
    this.tvDestinationCity = tvDestinationCity;
    this.tvETA = tvETA;
    this.tvETD = tvETD;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBusBookingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBusBookingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so bind receives the CoordinatorLayout root, not the parent; attaching, when
    // requested, is done below and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_bus_booking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBusBookingBinding bind(@NonNull View rootView) {
    // Breaking out of the block leaves id set to the view that was not found.
    int id;
    missingId: {
      id = R.id.seatPicker;
      // Looked up as a plain View because its contents are resolved by ViewPickerBinding.bind, not
      // here.
      View seatPicker = ViewBindings.findChildViewById(rootView, id);
      if (seatPicker == null) {
        break missingId;
      }
      // Runs before the text-view lookups, so anything ViewPickerBinding.bind throws surfaces
      // before any of the remaining lookups is tried.
      ViewPickerBinding binding_seatPicker = ViewPickerBinding.bind(seatPicker);

      // From here the pattern returns to single lookups; if tvBusCompany is absent, id is
      // R.id.tvBusCompany when the block is left, and the message names it.
      id = R.id.tvBusCompany;
      TextView tvBusCompany = ViewBindings.findChildViewById(rootView, id);
      if (tvBusCompany == null) {
        break missingId;
      }

      id = R.id.tvDepartureCity;
      TextView tvDepartureCity = ViewBindings.findChildViewById(rootView, id);
      if (tvDepartureCity == null) {
        break missingId;
      }

      id = R.id.tvDestinationCity;
      TextView tvDestinationCity = ViewBindings.findChildViewById(rootView, id);
      if (tvDestinationCity == null) {
        break missingId;
      }

      id = R.id.tvETA;
      TextView tvETA = ViewBindings.findChildViewById(rootView, id);
      if (tvETA == null) {
        break missingId;
      }

      id = R.id.tvETD;
      TextView tvETD = ViewBindings.findChildViewById(rootView, id);
      if (tvETD == null) {
        break missingId;
      }

      // Reached only after the nested binding and all five text views are in hand; the cast throws
      // ClassCastException if the top view is not a CoordinatorLayout.
      return new FragmentBusBookingBinding((CoordinatorLayout) rootView, binding_seatPicker,
          tvBusCompany, tvDepartureCity, tvDestinationCity, tvETA, tvETD);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
