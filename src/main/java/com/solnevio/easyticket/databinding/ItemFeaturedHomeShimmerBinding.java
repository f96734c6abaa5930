/*
 * Wraps the placeholder card from item_featured_home_shimmer and exposes only its root. Both
 * inflate overloads end in bind, which rejects a null root and casts it to MaterialCardView, since
 * no child views are bound.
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

public final class ItemFeaturedHomeShimmerBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  private ItemFeaturedHomeShimmerBinding(@NonNull MaterialCardView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFeaturedHomeShimmerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeaturedHomeShimmerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the card and not the parent. Attaching, if
    // requested, happens on the next line.
    View root = inflater.inflate(R.layout.item_featured_home_shimmer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeaturedHomeShimmerBinding bind(@NonNull View rootView) {
    // @NonNull is not checked at run time, so a null root from a Java caller is caught here with
    // the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout root is not a MaterialCardView.
    return new ItemFeaturedHomeShimmerBinding((MaterialCardView) rootView);
  }
}
