/*
 * Wraps the placeholder card from item_car_card_shimmer, and only its root is exposed. Both
 * inflate overloads end in bind, which checks the root and casts it, because this layout has no
 * child views to look up.
 */
package com.solnevio.easyticket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solnevio.easyticket.R;
import com.google.android.material.card.MaterialCardView;

public final class ItemCarCardShimmerBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  private ItemCarCardShimmerBinding(@NonNull MaterialCardView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCarCardShimmerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCarCardShimmerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the card itself and not the parent.
    // Attachment happens on the next line when it is requested.
    View root = inflater.inflate(R.layout.item_car_card_shimmer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCarCardShimmerBinding bind(@NonNull View rootView) {
    // @NonNull is not checked at run time, so a null from a Java caller is caught here with the
    // message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout root is not a MaterialCardView.
    return new ItemCarCardShimmerBinding((MaterialCardView) rootView);
  }
}
