/*
 * Wraps an inflated featured card and exposes the root card with an image, a price row container
 * and three text labels. Both inflate overloads inflate item_featured_card and pass the resulting
 * root to bind. bind checks the five children in order, leaving the block at the first absent one
 * and throwing with its resource name. The binding is built only when every child is present, so
 * its fields are never null.
 */
package com.solnevio.easyticket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnevio.easyticket.R;
import com.google.android.material.card.MaterialCardView;

public final class ItemFeaturedCardBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView ivFeaturedImage;

  /**
   * priceRow is a LinearLayout and tvFeaturedPrice is looked up separately. Changing either view's
   * class in the layout makes the lookup's narrowing assignment fail with a ClassCastException.
   */
  @NonNull
  public final LinearLayout priceRow;

  @NonNull
  public final TextView tvFeaturedCategory;

  @NonNull
  public final TextView tvFeaturedPrice;

  @NonNull
  public final TextView tvFeaturedTitle;

  private ItemFeaturedCardBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView ivFeaturedImage, @NonNull LinearLayout priceRow,
      @NonNull TextView tvFeaturedCategory, @NonNull TextView tvFeaturedPrice,
      @NonNull TextView tvFeaturedTitle) {
    this.rootView = rootView;
    this.ivFeaturedImage = ivFeaturedImage;
    this.priceRow = priceRow;
    this.tvFeaturedCategory = tvFeaturedCategory;
    this.tvFeaturedPrice = tvFeaturedPrice;
    this.tvFeaturedTitle = tvFeaturedTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFeaturedCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeaturedCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the card itself and not the parent. The manual
    // addView below keeps the returned binding rooted at the card.
    View root = inflater.inflate(R.layout.item_featured_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeaturedCardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The first lookup that finds nothing leaves id pointing at the missing view, and the code
      // after the block reads that id.
      id = R.id.ivFeaturedImage;
      ImageView ivFeaturedImage = ViewBindings.findChildViewById(rootView, id);
      if (ivFeaturedImage == null) {
        break missingId;
      }

      id = R.id.priceRow;
      LinearLayout priceRow = ViewBindings.findChildViewById(rootView, id);
      if (priceRow == null) {
        break missingId;
      }

      id = R.id.tvFeaturedCategory;
      TextView tvFeaturedCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvFeaturedCategory == null) {
        break missingId;
      }

      id = R.id.tvFeaturedPrice;
      TextView tvFeaturedPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvFeaturedPrice == null) {
        break missingId;
      }

      id = R.id.tvFeaturedTitle;
      TextView tvFeaturedTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFeaturedTitle == null) {
        break missingId;
      }

      // The root is cast only here, after all five lookups succeed, so a root of the wrong type
      // shows up as ClassCastException and not as a missing-view message.
      return new ItemFeaturedCardBinding((MaterialCardView) rootView, ivFeaturedImage, priceRow,
          tvFeaturedCategory, tvFeaturedPrice, tvFeaturedTitle);
    }
    // getResourceName returns the "package:type/entry" form. A missing tvFeaturedPrice therefore
    // reads "Missing required view with ID: com.solnevio.easyticket:id/tvFeaturedPrice".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
