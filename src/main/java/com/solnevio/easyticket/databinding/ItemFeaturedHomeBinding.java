/*
 * Wraps an inflated featured home card and exposes the root card plus nine child views: an image,
 * two row containers for location and rating, and six text labels. Both inflate overloads inflate
 * item_featured_home and pass the root to bind. bind resolves each child by id in a fixed order,
 * stops at the first absent one and throws with its resource name. Otherwise it casts the root and
 * returns a binding whose fields are all non-null.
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

public final class ItemFeaturedHomeBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView ivHomeImage;

  @NonNull
  public final LinearLayout layoutLocation;

  @NonNull
  public final LinearLayout layoutRating;

  @NonNull
  public final TextView tvHomeName;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvPrice;

  /**
   * The ids tvPriceUnit and tvPromoBadge also appear in the car card binding. Each bind searches
   * only below its own root, so the shared ids do not collide.
   */
  @NonNull
  public final TextView tvPriceUnit;

  @NonNull
  public final TextView tvPromoBadge;

  @NonNull
  public final TextView tvRating;

  private ItemFeaturedHomeBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView ivHomeImage, @NonNull LinearLayout layoutLocation,
      @NonNull LinearLayout layoutRating, @NonNull TextView tvHomeName,
      @NonNull TextView tvLocation, @NonNull TextView tvPrice, @NonNull TextView tvPriceUnit,
      @NonNull TextView tvPromoBadge, @NonNull TextView tvRating) {
    // bind has already checked every argument, so this constructor stores them without further
    // checks.
    this.rootView = rootView;
    this.ivHomeImage = ivHomeImage;
    this.layoutLocation = layoutLocation;
    this.layoutRating = layoutRating;
    this.tvHomeName = tvHomeName;
    this.tvLocation = tvLocation;
    this.tvPrice = tvPrice;
    this.tvPriceUnit = tvPriceUnit;
    this.tvPromoBadge = tvPromoBadge;
    this.tvRating = tvRating;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFeaturedHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeaturedHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the home card and not the parent, which bind
    // needs as its root.
    View root = inflater.inflate(R.layout.item_featured_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeaturedHomeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups go in declaration order, and the first null decides the reported id. For example,
      // if layoutRating and tvRating are both absent, only layoutRating is named.
      id = R.id.ivHomeImage;
      ImageView ivHomeImage = ViewBindings.findChildViewById(rootView, id);
      if (ivHomeImage == null) {
        break missingId;
      }

      id = R.id.layoutLocation;
      LinearLayout layoutLocation = ViewBindings.findChildViewById(rootView, id);
      if (layoutLocation == null) {
        break missingId;
      }

      id = R.id.layoutRating;
      LinearLayout layoutRating = ViewBindings.findChildViewById(rootView, id);
      if (layoutRating == null) {
        break missingId;
      }

      id = R.id.tvHomeName;
      TextView tvHomeName = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeName == null) {
        break missingId;
      }

      id = R.id.tvLocation;
      TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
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

      id = R.id.tvRating;
      TextView tvRating = ViewBindings.findChildViewById(rootView, id);
      if (tvRating == null) {
        break missingId;
      }

      // The cast to MaterialCardView runs only after all nine lookups succeed, and it throws
      // ClassCastException if the layout root has another type.
      return new ItemFeaturedHomeBinding((MaterialCardView) rootView, ivHomeImage, layoutLocation,
          layoutRating, tvHomeName, tvLocation, tvPrice, tvPriceUnit, tvPromoBadge, tvRating);
    }
    // For example, a missing tvRating gives "Missing required view with ID:
    // com.solnevio.easyticket:id/tvRating".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
