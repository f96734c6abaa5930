/*
 * Gives typed access to the views of the item_home_list layout, whose root is a MaterialCardView,
 * so callers look each child up once. Either inflate overload loads the layout and hands its root
 * to bind. bind looks up twelve child views by ID, one after another, and builds the object
 * through the private constructor. A binding exists only when every child was found. The first
 * absent ID ends the lookup with a NullPointerException naming that resource. All fields are final
 * and set once, so the object only holds view references.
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

/**
 * Implements ViewBinding so generic code can call getRoot without knowing which layout it holds.
 */
public final class ItemHomeListBinding implements ViewBinding {
  /**
   * Private and reached through getRoot, whose return type is narrowed to MaterialCardView instead
   * of View.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView ivHomeThumb;

  @NonNull
  public final LinearLayout layoutLocation;

  @NonNull
  public final LinearLayout layoutRating;

  @NonNull
  public final TextView tvHomeName;

  @NonNull
  public final TextView tvHomeType;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvPriceUnit;

  @NonNull
  public final TextView tvRating;

  @NonNull
  public final TextView tvReviews;

  @NonNull
  public final TextView tvStats;

  @NonNull
  public final TextView tvStatus;

  /**
   * Private so instances come only from bind, after all twelve lookups have succeeded.
   */
  private ItemHomeListBinding(@NonNull MaterialCardView rootView, @NonNull ImageView ivHomeThumb,
      @NonNull LinearLayout layoutLocation, @NonNull LinearLayout layoutRating,
      @NonNull TextView tvHomeName, @NonNull TextView tvHomeType, @NonNull TextView tvLocation,
      @NonNull TextView tvPrice, @NonNull TextView tvPriceUnit, @NonNull TextView tvRating,
      @NonNull TextView tvReviews, @NonNull TextView tvStats, @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.ivHomeThumb = ivHomeThumb;
    this.layoutLocation = layoutLocation;
    this.layoutRating = layoutRating;
    this.tvHomeName = tvHomeName;
    this.tvHomeType = tvHomeType;
    this.tvLocation = tvLocation;
    this.tvPrice = tvPrice;
    this.tvPriceUnit = tvPriceUnit;
    this.tvRating = tvRating;
    this.tvReviews = tvReviews;
    this.tvStats = tvStats;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has no container to build LayoutParams from, so the root's
    // layout_* attributes are not applied until the caller attaches it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when the caller asks to attach. The parent still supplies LayoutParams,
    // but inflate then returns the card itself rather than the parent, and bind needs the card for
    // its cast.
    View root = inflater.inflate(R.layout.item_home_list, parent, false);
    // Attaching needs a non-null parent. With a null parent and true, the addView call throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeListBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // Each failed lookup breaks out of this labelled block while id still holds the ID that
    // failed, and the code after the block reports it. Example: if tvPrice is absent, ivHomeThumb
    // through tvLocation resolve, the break leaves id at R.id.tvPrice, and the message names that
    // resource.
    missingId: {
      id = R.id.ivHomeThumb;
      ImageView ivHomeThumb = ViewBindings.findChildViewById(rootView, id);
      if (ivHomeThumb == null) {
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

      id = R.id.tvHomeType;
      TextView tvHomeType = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeType == null) {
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

      id = R.id.tvRating;
      TextView tvRating = ViewBindings.findChildViewById(rootView, id);
      if (tvRating == null) {
        break missingId;
      }

      id = R.id.tvReviews;
      TextView tvReviews = ViewBindings.findChildViewById(rootView, id);
      if (tvReviews == null) {
        break missingId;
      }

      id = R.id.tvStats;
      TextView tvStats = ViewBindings.findChildViewById(rootView, id);
      if (tvStats == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned a view. The cast throws ClassCastException
      // if rootView is not a MaterialCardView.
      return new ItemHomeListBinding((MaterialCardView) rootView, ivHomeThumb, layoutLocation,
          layoutRating, tvHomeName, tvHomeType, tvLocation, tvPrice, tvPriceUnit, tvRating,
          tvReviews, tvStats, tvStatus);
    }
    // Converts the numeric ID into its full resource name (package:type/entry) so the exception
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
