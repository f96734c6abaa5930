/*
 * Wraps the item_home_list_shimmer layout, a MaterialCardView whose children are not referenced by
 * ID, so it can be inflated and passed around like the other bindings. inflate loads the layout
 * and passes the root to bind, which only checks for null and casts.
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

public final class ItemHomeListShimmerBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  private ItemHomeListShimmerBinding(@NonNull MaterialCardView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeListShimmerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeListShimmerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the card itself. The card is added to the
    // parent only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_home_list_shimmer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeListShimmerBinding bind(@NonNull View rootView) {
    // This explicit check is needed because no child lookup runs here. Casting null succeeds, so
    // without it a null root would be stored and returned by getRoot.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view is not a MaterialCardView.
    return new ItemHomeListShimmerBinding((MaterialCardView) rootView);
  }
}
