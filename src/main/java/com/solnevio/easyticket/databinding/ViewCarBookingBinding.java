/*
 * Binds a layout rooted at a LinearLayout to typed fields: a ChipGroup, four Chips, two
 * MaterialCardViews and five TextViews. Three included sub-layouts are each wrapped in their own
 * binding, one ViewPickerBinding and two ViewOptionToggleBinding. inflate creates the view tree
 * and hands it to bind. bind finds each view, builds the nested bindings from the included roots
 * as it goes, and only then constructs the instance. The nested bindings let callers reach the
 * children of an included layout without another lookup.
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
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

public final class ViewCarBookingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ChipGroup cvAmenities;

  @NonNull
  public final MaterialCardView cvSpecifications;

  /**
   * Not a raw View. The included layout is found by id and then wrapped, so its own child views
   * are reached through this binding.
   */
  @NonNull
  public final ViewPickerBinding dayPicker;

  @NonNull
  public final MaterialCardView durationPickerCard;

  /**
   * optionChauffeur and optionOutOfTown share one binding type, but each wraps a separate included
   * view found under its own id.
   */
  @NonNull
  public final ViewOptionToggleBinding optionChauffeur;

  @NonNull
  public final ViewOptionToggleBinding optionOutOfTown;

  @NonNull
  public final Chip tvAmenityAC;

  @NonNull
  public final Chip tvAmenityBluetooth;

  @NonNull
  public final Chip tvAmenityGPS;

  @NonNull
  public final Chip tvAmenityUSB;

  @NonNull
  public final TextView tvCarRate;

  @NonNull
  public final TextView tvCategoryBadge;

  @NonNull
  public final TextView tvSpecFuelValue;

  @NonNull
  public final TextView tvSpecSeatsValue;

  @NonNull
  public final TextView tvSpecTransmissionValue;

  /**
   * Private. bind supplies all fifteen references, each checked non-null first, including the
   * three nested bindings.
   */
  private ViewCarBookingBinding(@NonNull LinearLayout rootView, @NonNull ChipGroup cvAmenities,
      @NonNull MaterialCardView cvSpecifications, @NonNull ViewPickerBinding dayPicker,
      @NonNull MaterialCardView durationPickerCard,
      @NonNull ViewOptionToggleBinding optionChauffeur,
      @NonNull ViewOptionToggleBinding optionOutOfTown, @NonNull Chip tvAmenityAC,
      @NonNull Chip tvAmenityBluetooth, @NonNull Chip tvAmenityGPS, @NonNull Chip tvAmenityUSB,
      @NonNull TextView tvCarRate, @NonNull TextView tvCategoryBadge,
      @NonNull TextView tvSpecFuelValue, @NonNull TextView tvSpecSeatsValue,
      @NonNull TextView tvSpecTransmissionValue) {
    this.rootView = rootView;
    this.cvAmenities = cvAmenities;
    this.cvSpecifications = cvSpecifications;
    this.dayPicker = dayPicker;
    this.durationPickerCard = durationPickerCard;
    this.optionChauffeur = optionChauffeur;
    this.optionOutOfTown = optionOutOfTown;
    this.tvAmenityAC = tvAmenityAC;
    this.tvAmenityBluetooth = tvAmenityBluetooth;
    this.tvAmenityGPS = tvAmenityGPS;
    this.tvAmenityUSB = tvAmenityUSB;
    this.tvCarRate = tvCarRate;
    this.tvCategoryBadge = tvCategoryBadge;
    this.tvSpecFuelValue = tvSpecFuelValue;
    this.tvSpecSeatsValue = tvSpecSeatsValue;
    this.tvSpecTransmissionValue = tvSpecTransmissionValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCarBookingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCarBookingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent without attaching, so layout params come from parent. It is added
    // below only when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.view_car_booking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCarBookingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run top to bottom, and id is set before each one. If both tvCarRate and
    // tvSpecFuelValue are absent, the exception names tvCarRate, because it is checked first.
    missingId: {
      id = R.id.cvAmenities;
      ChipGroup cvAmenities = ViewBindings.findChildViewById(rootView, id);
      if (cvAmenities == null) {
        break missingId;
      }

      id = R.id.cvSpecifications;
      MaterialCardView cvSpecifications = ViewBindings.findChildViewById(rootView, id);
      if (cvSpecifications == null) {
        break missingId;
      }

      id = R.id.dayPicker;
      // Found as a plain View, since only its presence is tested here. Typed access to its
      // children comes from the nested binding built next.
      View dayPicker = ViewBindings.findChildViewById(rootView, id);
      if (dayPicker == null) {
        break missingId;
      }
      // Built right after the lookup, before the remaining views are checked. If this nested bind
      // throws, that exception leaves the method before any later missing view could be reported.
      ViewPickerBinding binddayPicker = ViewPickerBinding.bind(dayPicker);

      id = R.id.durationPickerCard;
      MaterialCardView durationPickerCard = ViewBindings.findChildViewById(rootView, id);
      if (durationPickerCard == null) {
        break missingId;
      }

      id = R.id.optionChauffeur;
      View optionChauffeur = ViewBindings.findChildViewById(rootView, id);
      if (optionChauffeur == null) {
        break missingId;
      }
      // Same pattern as dayPicker: the null check comes first, so the nested bind is called only
      // on a view that exists.
      ViewOptionToggleBinding bindoptionChauffeur = ViewOptionToggleBinding.bind(optionChauffeur);

      id = R.id.optionOutOfTown;
      View optionOutOfTown = ViewBindings.findChildViewById(rootView, id);
      if (optionOutOfTown == null) {
        break missingId;
      }
      ViewOptionToggleBinding bindoptionOutOfTown = ViewOptionToggleBinding.bind(optionOutOfTown);

      id = R.id.tvAmenityAC;
      Chip tvAmenityAC = ViewBindings.findChildViewById(rootView, id);
      if (tvAmenityAC == null) {
        break missingId;
      }

      id = R.id.tvAmenityBluetooth;
      Chip tvAmenityBluetooth = ViewBindings.findChildViewById(rootView, id);
      if (tvAmenityBluetooth == null) {
        break missingId;
      }

      id = R.id.tvAmenityGPS;
      Chip tvAmenityGPS = ViewBindings.findChildViewById(rootView, id);
      if (tvAmenityGPS == null) {
        break missingId;
      }

      id = R.id.tvAmenityUSB;
      Chip tvAmenityUSB = ViewBindings.findChildViewById(rootView, id);
      if (tvAmenityUSB == null) {
        break missingId;
      }

      id = R.id.tvCarRate;
      TextView tvCarRate = ViewBindings.findChildViewById(rootView, id);
      if (tvCarRate == null) {
        break missingId;
      }

      id = R.id.tvCategoryBadge;
      TextView tvCategoryBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvCategoryBadge == null) {
        break missingId;
      }

      id = R.id.tvSpecFuelValue;
      TextView tvSpecFuelValue = ViewBindings.findChildViewById(rootView, id);
      if (tvSpecFuelValue == null) {
        break missingId;
      }

      id = R.id.tvSpecSeatsValue;
      TextView tvSpecSeatsValue = ViewBindings.findChildViewById(rootView, id);
      if (tvSpecSeatsValue == null) {
        break missingId;
      }

      id = R.id.tvSpecTransmissionValue;
      TextView tvSpecTransmissionValue = ViewBindings.findChildViewById(rootView, id);
      if (tvSpecTransmissionValue == null) {
        break missingId;
      }

      // The LinearLayout cast comes last. A root of another type fails with ClassCastException,
      // and only after every child and nested binding has resolved.
      return new ViewCarBookingBinding((LinearLayout) rootView, cvAmenities, cvSpecifications,
          binddayPicker, durationPickerCard, bindoptionChauffeur, bindoptionOutOfTown, tvAmenityAC,
          tvAmenityBluetooth, tvAmenityGPS, tvAmenityUSB, tvCarRate, tvCategoryBadge,
          tvSpecFuelValue, tvSpecSeatsValue, tvSpecTransmissionValue);
    }
    // Reached only through a break. The int id becomes its full resource name, so the message
    // names the view, ending for example in "id/tvAmenityGPS".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
