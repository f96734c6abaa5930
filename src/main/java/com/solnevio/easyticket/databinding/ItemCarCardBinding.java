/*
 * Wraps an inflated car card so callers get typed references to the root card and fourteen child
 * views without looking each one up again. Both inflate overloads build the view tree from
 * item_car_card and pass its root to bind. bind looks up every child by id in a fixed order and
 * throws when one is absent, so a returned binding always holds fourteen non-null children. All
 * references are final, so one instance stays valid for as long as the views it wraps.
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
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

public final class ItemCarCardBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns the MaterialCardView type so callers
   * need no cast.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialButton btnRent;

  @NonNull
  public final ShapeableImageView ivCarImage;

  @NonNull
  public final LinearLayout priceContainer;

  @NonNull
  public final LinearLayout specsContainer;

  @NonNull
  public final TextView tvBrand;

  @NonNull
  public final TextView tvCarTypeBadge;

  @NonNull
  public final TextView tvModelYear;

  @NonNull
  public final TextView tvPriceAmount;

  @NonNull
  public final TextView tvPriceTotal;

  @NonNull
  public final TextView tvPriceUnit;

  @NonNull
  public final TextView tvPromoBadge;

  @NonNull
  public final TextView tvSpecCapacityValue;

  @NonNull
  public final TextView tvSpecFuelValue;

  @NonNull
  public final TextView tvSpecTransmissionValue;

  /**
   * Private, so every instance comes from bind, which passes a non-null view for every argument.
   */
  private ItemCarCardBinding(@NonNull MaterialCardView rootView, @NonNull MaterialButton btnRent,
      @NonNull ShapeableImageView ivCarImage, @NonNull LinearLayout priceContainer,
      @NonNull LinearLayout specsContainer, @NonNull TextView tvBrand,
      @NonNull TextView tvCarTypeBadge, @NonNull TextView tvModelYear,
      @NonNull TextView tvPriceAmount, @NonNull TextView tvPriceTotal,
      @NonNull TextView tvPriceUnit, @NonNull TextView tvPromoBadge,
      @NonNull TextView tvSpecCapacityValue, @NonNull TextView tvSpecFuelValue,
      @NonNull TextView tvSpecTransmissionValue) {
    this.rootView = rootView;
    this.btnRent = btnRent;
    this.ivCarImage = ivCarImage;
    this.priceContainer = priceContainer;
    this.specsContainer = specsContainer;
    this.tvBrand = tvBrand;
    this.tvCarTypeBadge = tvCarTypeBadge;
    this.tvModelYear = tvModelYear;
    this.tvPriceAmount = tvPriceAmount;
    this.tvPriceTotal = tvPriceTotal;
    this.tvPriceUnit = tvPriceUnit;
    this.tvPromoBadge = tvPromoBadge;
    this.tvSpecCapacityValue = tvSpecCapacityValue;
    this.tvSpecFuelValue = tvSpecFuelValue;
    this.tvSpecTransmissionValue = tvSpecTransmissionValue;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCarCardBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build layout params from and the card is not
    // attached, so the caller must add it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCarCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. With true, LayoutInflater returns the parent instead of
    // the inflated layout, and bind would then be handed the wrong root. A non-null parent still
    // supplies the layout params for the card.
    View root = inflater.inflate(R.layout.item_car_card, parent, false);
    // Attaching is done by hand after inflation, so the returned binding still wraps the card
    // itself whichever flag is passed.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a MaterialCardView, or the cast at the end throws ClassCastException. The
   * cast runs only after every child has been found.
   */
  @NonNull
  public static ItemCarCardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btnRent;
      // findChildViewById returns null when no descendant of rootView has the id, and each null
      // check relies on that. The null sends control past the block with id set to the missing
      // view.
      MaterialButton btnRent = ViewBindings.findChildViewById(rootView, id);
      if (btnRent == null) {
        break missingId;
      }

      id = R.id.ivCarImage;
      ShapeableImageView ivCarImage = ViewBindings.findChildViewById(rootView, id);
      if (ivCarImage == null) {
        break missingId;
      }

      id = R.id.priceContainer;
      LinearLayout priceContainer = ViewBindings.findChildViewById(rootView, id);
      if (priceContainer == null) {
        break missingId;
      }

      id = R.id.specsContainer;
      LinearLayout specsContainer = ViewBindings.findChildViewById(rootView, id);
      if (specsContainer == null) {
        break missingId;
      }

      id = R.id.tvBrand;
      TextView tvBrand = ViewBindings.findChildViewById(rootView, id);
      if (tvBrand == null) {
        break missingId;
      }

      id = R.id.tvCarTypeBadge;
      TextView tvCarTypeBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvCarTypeBadge == null) {
        break missingId;
      }

      id = R.id.tvModelYear;
      TextView tvModelYear = ViewBindings.findChildViewById(rootView, id);
      if (tvModelYear == null) {
        break missingId;
      }

      id = R.id.tvPriceAmount;
      TextView tvPriceAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceAmount == null) {
        break missingId;
      }

      id = R.id.tvPriceTotal;
      TextView tvPriceTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceTotal == null) {
        break missingId;
      }

      id = R.id.tvPriceUnit;
      TextView tvPriceUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceUnit == null) {
        break missingId;
      }

      id = R.id.tvPromoBadge;
      TextView tvPromoBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvPromoBadge == null) {
        break missingId;
      }

      id = R.id.tvSpecCapacityValue;
      TextView tvSpecCapacityValue = ViewBindings.findChildViewById(rootView, id);
      if (tvSpecCapacityValue == null) {
        break missingId;
      }

      id = R.id.tvSpecFuelValue;
      TextView tvSpecFuelValue = ViewBindings.findChildViewById(rootView, id);
      if (tvSpecFuelValue == null) {
        break missingId;
      }

      id = R.id.tvSpecTransmissionValue;
      TextView tvSpecTransmissionValue = ViewBindings.findChildViewById(rootView, id);
      if (tvSpecTransmissionValue == null) {
        break missingId;
      }

      // Every child is non-null by this point. Reaching this return is the only way out of the
      // block that does not throw.
      return new ItemCarCardBinding((MaterialCardView) rootView, btnRent, ivCarImage,
          priceContainer, specsContainer, tvBrand, tvCarTypeBadge, tvModelYear, tvPriceAmount,
          tvPriceTotal, tvPriceUnit, tvPromoBadge, tvSpecCapacityValue, tvSpecFuelValue,
          tvSpecTransmissionValue);
    }
    // The message holds the full resource name, e.g. "Missing required view with ID:
    // com.solnevio.easyticket:id/tvBrand". If several ids are absent, only the first in lookup order
    // is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
