/*
 * Wraps an inflated event card and exposes the root card plus nine child views, among them text
 * fields, an image, a time badge container and a pulse indicator. Both inflate overloads inflate
 * item_event_card and pass the root to bind. bind resolves each child by id in declaration order,
 * and only after all nine are found does it cast the root and construct the binding. Callers then
 * write to the public final fields instead of searching the tree again.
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

public final class ItemEventCardBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView ivEventImage;

  @NonNull
  public final LinearLayout layoutTimeBadge;

  @NonNull
  public final TextView tvEventDate;

  @NonNull
  public final TextView tvEventLocation;

  @NonNull
  public final TextView tvEventPrice;

  @NonNull
  public final TextView tvEventTitle;

  @NonNull
  public final TextView tvPromoTag;

  @NonNull
  public final TextView tvTimeLeft;

  /**
   * Declared as plain View, so a view of any class carrying this id satisfies bind. The other
   * fields need a matching subclass.
   */
  @NonNull
  public final View viewPulseIndicator;

  private ItemEventCardBinding(@NonNull MaterialCardView rootView, @NonNull ImageView ivEventImage,
      @NonNull LinearLayout layoutTimeBadge, @NonNull TextView tvEventDate,
      @NonNull TextView tvEventLocation, @NonNull TextView tvEventPrice,
      @NonNull TextView tvEventTitle, @NonNull TextView tvPromoTag, @NonNull TextView tvTimeLeft,
      @NonNull View viewPulseIndicator) {
    // Each argument has already been checked for null by bind, so the @NonNull fields hold real
    // views.
    this.rootView = rootView;
    this.ivEventImage = ivEventImage;
    this.layoutTimeBadge = layoutTimeBadge;
    this.tvEventDate = tvEventDate;
    this.tvEventLocation = tvEventLocation;
    this.tvEventPrice = tvEventPrice;
    this.tvEventTitle = tvEventTitle;
    this.tvPromoTag = tvPromoTag;
    this.tvTimeLeft = tvTimeLeft;
    this.viewPulseIndicator = viewPulseIndicator;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEventCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEventCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the card and not the parent. bind needs the
    // card as its root, and attaching is done separately on the next line.
    View root = inflater.inflate(R.layout.item_event_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEventCardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in a fixed order, and the first null decides which id the exception names. If
      // both ivEventImage and tvTimeLeft are absent, only ivEventImage is reported.
      id = R.id.ivEventImage;
      ImageView ivEventImage = ViewBindings.findChildViewById(rootView, id);
      if (ivEventImage == null) {
        break missingId;
      }

      id = R.id.layoutTimeBadge;
      LinearLayout layoutTimeBadge = ViewBindings.findChildViewById(rootView, id);
      if (layoutTimeBadge == null) {
        break missingId;
      }

      id = R.id.tvEventDate;
      TextView tvEventDate = ViewBindings.findChildViewById(rootView, id);
      if (tvEventDate == null) {
        break missingId;
      }

      id = R.id.tvEventLocation;
      TextView tvEventLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvEventLocation == null) {
        break missingId;
      }

      id = R.id.tvEventPrice;
      TextView tvEventPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvEventPrice == null) {
        break missingId;
      }

      id = R.id.tvEventTitle;
      TextView tvEventTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEventTitle == null) {
        break missingId;
      }

      id = R.id.tvPromoTag;
      TextView tvPromoTag = ViewBindings.findChildViewById(rootView, id);
      if (tvPromoTag == null) {
        break missingId;
      }

      id = R.id.tvTimeLeft;
      TextView tvTimeLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeLeft == null) {
        break missingId;
      }

      id = R.id.viewPulseIndicator;
      // The result is assigned to View, so no narrowing cast applies to this lookup, unlike the
      // typed lookups above.
      View viewPulseIndicator = ViewBindings.findChildViewById(rootView, id);
      if (viewPulseIndicator == null) {
        break missingId;
      }

      // A root that is not a MaterialCardView throws ClassCastException only here, after every
      // child has been found.
      return new ItemEventCardBinding((MaterialCardView) rootView, ivEventImage, layoutTimeBadge,
          tvEventDate, tvEventLocation, tvEventPrice, tvEventTitle, tvPromoTag, tvTimeLeft,
          viewPulseIndicator);
    }
    // For example, a missing viewPulseIndicator gives "Missing required view with ID:
    // com.solnevio.easyticket:id/viewPulseIndicator".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
