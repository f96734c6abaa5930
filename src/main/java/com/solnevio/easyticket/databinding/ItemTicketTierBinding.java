/*
 * Binds one ticket tier card layout to typed fields. inflate builds the view tree and hands it to
 * bind, which looks up the three text views beneath the card root and returns them together in one
 * object. The root card is exposed both through getRoot and as cardTier, and the two hold the same
 * object. A missing child view stops binding with a NullPointerException that names its resource
 * ID.
 */
package com.solnevio.easyticket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnevio.easyticket.R;
import com.google.android.material.card.MaterialCardView;

public final class ItemTicketTierBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView cardTier;

  @NonNull
  public final TextView tvTierAvailability;

  @NonNull
  public final TextView tvTierName;

  @NonNull
  public final TextView tvTierPrice;

  private ItemTicketTierBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView cardTier, @NonNull TextView tvTierAvailability,
      @NonNull TextView tvTierName, @NonNull TextView tvTierPrice) {
    this.rootView = rootView;
    this.cardTier = cardTier;
    this.tvTierAvailability = tvTierAvailability;
    this.tvTierName = tvTierName;
    this.tvTierPrice = tvTierPrice;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTicketTierBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTicketTierBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater take layout params from parent
    // without adding the view, so the optional add below happens only once.
    View root = inflater.inflate(R.layout.item_ticket_tier, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTicketTierBinding bind(@NonNull View rootView) {
    // A missing required child breaks out to the error thrown below.
    int id;
    missingId: {
      // The root itself serves as cardTier, so a root that is not a MaterialCardView fails here
      // with a ClassCastException before any child lookup.
      MaterialCardView cardTier = (MaterialCardView) rootView;

      id = R.id.tvTierAvailability;
      TextView tvTierAvailability = ViewBindings.findChildViewById(rootView, id);
      if (tvTierAvailability == null) {
        break missingId;
      }

      id = R.id.tvTierName;
      TextView tvTierName = ViewBindings.findChildViewById(rootView, id);
      if (tvTierName == null) {
        break missingId;
      }

      id = R.id.tvTierPrice;
      TextView tvTierPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvTierPrice == null) {
        break missingId;
      }

      return new ItemTicketTierBinding((MaterialCardView) rootView, cardTier, tvTierAvailability,
          tvTierName, tvTierPrice);
    }
    // id still holds the lookup that failed, so the message names that view, for example ending in
    // id/tvTierName when only that text view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
