/*
 * Wraps one category tab, where the root card is bound together with an icon and a name label.
 * Both inflate overloads inflate item_category_tab and pass the root to bind. bind takes the card
 * from the root itself and looks up only the two children, so a returned binding always has all
 * three non-null. The same card object is reachable both through getRoot and through cardCategory.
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

public final class ItemCategoryTabBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Refers to the same object as rootView, because bind passes the root to the constructor twice.
   */
  @NonNull
  public final MaterialCardView cardCategory;

  @NonNull
  public final ImageView ivCategoryIcon;

  @NonNull
  public final TextView tvCategoryName;

  private ItemCategoryTabBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView cardCategory, @NonNull ImageView ivCategoryIcon,
      @NonNull TextView tvCategoryName) {
    this.rootView = rootView;
    this.cardCategory = cardCategory;
    this.ivCategoryIcon = ivCategoryIcon;
    this.tvCategoryName = tvCategoryName;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCategoryTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCategoryTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the tab card and not the parent, which bind
    // needs as its root.
    View root = inflater.inflate(R.layout.item_category_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCategoryTabBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root of the wrong type throws ClassCastException at
      // once, even if a child is also missing. The other bindings in this package only cast after
      // their lookups.
      MaterialCardView cardCategory = (MaterialCardView) rootView;

      // Only descendants of the card are searched, so an id placed on the root card itself would
      // not be found here.
      id = R.id.ivCategoryIcon;
      ImageView ivCategoryIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivCategoryIcon == null) {
        break missingId;
      }

      id = R.id.tvCategoryName;
      TextView tvCategoryName = ViewBindings.findChildViewById(rootView, id);
      if (tvCategoryName == null) {
        break missingId;
      }

      return new ItemCategoryTabBinding((MaterialCardView) rootView, cardCategory, ivCategoryIcon,
          tvCategoryName);
    }
    // For example, a missing tvCategoryName gives "Missing required view with ID:
    // com.solnevio.easyticket:id/tvCategoryName".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
