/*
 * Resolves the six child views of the view_payment_selector layout: two MaterialCardView cards,
 * two radio buttons, the rgPaymentMethods container and the tvCardSoon text. It keeps them as
 * final fields next to the root. Each inflate overload produces a root and passes it to bind,
 * which checks every ID in a fixed order and either builds the binding or throws naming the first
 * absent view.
 */
package com.solnevio.easyticket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnevio.easyticket.R;
import com.google.android.material.card.MaterialCardView;

public final class ViewPaymentSelectorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialCardView cardCardPayment;

  @NonNull
  public final MaterialCardView cardMobileMoney;

  @NonNull
  public final RadioButton rbCard;

  @NonNull
  public final RadioButton rbMobileMoney;

  @NonNull
  public final LinearLayout rgPaymentMethods;

  @NonNull
  public final TextView tvCardSoon;

  private ViewPaymentSelectorBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialCardView cardCardPayment, @NonNull MaterialCardView cardMobileMoney,
      @NonNull RadioButton rbCard, @NonNull RadioButton rbMobileMoney,
      @NonNull LinearLayout rgPaymentMethods, @NonNull TextView tvCardSoon) {
    this.rootView = rootView;
    this.cardCardPayment = cardCardPayment;
    this.cardMobileMoney = cardMobileMoney;
    this.rbCard = rbCard;
    this.rbMobileMoney = rbMobileMoney;
    this.rgPaymentMethods = rgPaymentMethods;
    this.tvCardSoon = tvCardSoon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPaymentSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPaymentSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches on its own; attaching happens below so that the value handed to
    // bind is always the inflated root.
    View root = inflater.inflate(R.layout.view_payment_selector, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPaymentSelectorBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first view that is missing.
    int id;
    missingId: {
      id = R.id.cardCardPayment;
      // Assigning the found view to a typed local casts it, so a view with this ID but of another
      // type throws ClassCastException instead of returning null.
      MaterialCardView cardCardPayment = ViewBindings.findChildViewById(rootView, id);
      if (cardCardPayment == null) {
        break missingId;
      }

      id = R.id.cardMobileMoney;
      MaterialCardView cardMobileMoney = ViewBindings.findChildViewById(rootView, id);
      if (cardMobileMoney == null) {
        break missingId;
      }

      id = R.id.rbCard;
      RadioButton rbCard = ViewBindings.findChildViewById(rootView, id);
      if (rbCard == null) {
        break missingId;
      }

      id = R.id.rbMobileMoney;
      RadioButton rbMobileMoney = ViewBindings.findChildViewById(rootView, id);
      if (rbMobileMoney == null) {
        break missingId;
      }

      id = R.id.rgPaymentMethods;
      // The ID must belong to a LinearLayout or a subclass of it, since that is the type the view
      // is read as.
      LinearLayout rgPaymentMethods = ViewBindings.findChildViewById(rootView, id);
      if (rgPaymentMethods == null) {
        break missingId;
      }

      id = R.id.tvCardSoon;
      TextView tvCardSoon = ViewBindings.findChildViewById(rootView, id);
      if (tvCardSoon == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; rootView itself must be a LinearLayout for the
      // cast to hold.
      return new ViewPaymentSelectorBinding((LinearLayout) rootView, cardCardPayment,
          cardMobileMoney, rbCard, rbMobileMoney, rgPaymentMethods, tvCardSoon);
    }
    // When cardCardPayment and tvCardSoon are both absent, id still holds R.id.cardCardPayment,
    // since the first break skips the later lookups.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
