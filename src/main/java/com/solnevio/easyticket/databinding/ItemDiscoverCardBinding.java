/*
 * Gives typed access to the item_discover_card layout: an image, a badge, a title and a subtitle
 * inside a MaterialCardView. The inflate overloads create the card and pass it to bind, or a
 * caller can bind an existing card directly. bind resolves the four views by id in a fixed order
 * and builds the object only when all four are found. getRoot returns the card itself.
 */
package com.solnevio.easyticket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnevio.easyticket.R;
import com.google.android.material.card.MaterialCardView;

public final class ItemDiscoverCardBinding implements ViewBinding {
  /**
   * Top view of the card layout; bind casts the view it receives to MaterialCardView and stores it
   * here.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView ivDiscoverImage;

  @NonNull
  public final TextView tvPromoBadge;

  @NonNull
  public final TextView tvPromoTitle;

  @NonNull
  public final TextView tvSubtitle;

  private ItemDiscoverCardBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView ivDiscoverImage, @NonNull TextView tvPromoBadge,
      @NonNull TextView tvPromoTitle, @NonNull TextView tvSubtitle) {
    this.rootView = rootView;
    this.ivDiscoverImage = ivDiscoverImage;
    this.tvPromoBadge = tvPromoBadge;
    this.tvPromoTitle = tvPromoTitle;
    this.tvSubtitle = tvSubtitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDiscoverCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the card with no parent and no attach, so it comes back detached and without layout
    // params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDiscoverCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the returned view is the card, not the parent; when a parent is
    // passed, it only supplies layout params here.
    View root = inflater.inflate(R.layout.item_discover_card, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDiscoverCardBinding bind(@NonNull View rootView) {
    // Breaking out of the block leaves id set to the view that was not found.
    int id;
    // Checks run in the order ivDiscoverImage, tvPromoBadge, tvPromoTitle, tvSubtitle; if only
    // tvPromoTitle is absent, the first two checks pass, id becomes R.id.tvPromoTitle, and
    // tvSubtitle is never looked up.
    missingId: {
      id = R.id.ivDiscoverImage;
      ImageView ivDiscoverImage = ViewBindings.findChildViewById(rootView, id);
      if (ivDiscoverImage == null) {
        break missingId;
      }

      id = R.id.tvPromoBadge;
      TextView tvPromoBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvPromoBadge == null) {
        break missingId;
      }

      id = R.id.tvPromoTitle;
      TextView tvPromoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPromoTitle == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      // Constructed only after every lookup returned non-null; the cast throws ClassCastException
      // if the top view is not a MaterialCardView.
      return new ItemDiscoverCardBinding((MaterialCardView) rootView, ivDiscoverImage, tvPromoBadge,
          tvPromoTitle, tvSubtitle);
    }
    // Converts the failing numeric id into its resource name so the exception message names the
    // absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
