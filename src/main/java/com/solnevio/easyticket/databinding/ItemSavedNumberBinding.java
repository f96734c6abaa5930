/*
 * Gives typed access to the views of the item_saved_number layout, rooted in a MaterialCardView.
 * It holds a number text, a default label, a MaterialButton field named btnMakeDefault and an
 * ImageButton field named btnRemove. inflate loads the layout and delegates to bind. bind resolves
 * these four children by ID in order, and a missing one ends it with a NullPointerException naming
 * that ID.
 */
package com.solnevio.easyticket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnevio.easyticket.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public final class ItemSavedNumberBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialButton btnMakeDefault;

  /**
   * Typed ImageButton while btnMakeDefault is a MaterialButton. The lookup returns whatever view
   * carries the ID, so a layout change of view class must be matched here.
   */
  @NonNull
  public final ImageButton btnRemove;

  @NonNull
  public final TextView tvDefault;

  @NonNull
  public final TextView tvNumber;

  /**
   * Private so instances come only from bind, once all four children are present.
   */
  private ItemSavedNumberBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialButton btnMakeDefault, @NonNull ImageButton btnRemove,
      @NonNull TextView tvDefault, @NonNull TextView tvNumber) {
    this.rootView = rootView;
    this.btnMakeDefault = btnMakeDefault;
    this.btnRemove = btnRemove;
    this.tvDefault = tvDefault;
    this.tvNumber = tvNumber;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSavedNumberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSavedNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the card itself comes back for bind's cast. Attaching
    // afterwards needs a non-null parent.
    View root = inflater.inflate(R.layout.item_saved_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSavedNumberBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // Exits on the first null lookup with id naming it. Example: if tvDefault is absent,
    // btnMakeDefault and btnRemove resolve, id is R.id.tvDefault at the break, and tvNumber is
    // never looked up.
    missingId: {
      id = R.id.btnMakeDefault;
      MaterialButton btnMakeDefault = ViewBindings.findChildViewById(rootView, id);
      if (btnMakeDefault == null) {
        break missingId;
      }

      id = R.id.btnRemove;
      ImageButton btnRemove = ViewBindings.findChildViewById(rootView, id);
      if (btnRemove == null) {
        break missingId;
      }

      id = R.id.tvDefault;
      TextView tvDefault = ViewBindings.findChildViewById(rootView, id);
      if (tvDefault == null) {
        break missingId;
      }

      id = R.id.tvNumber;
      TextView tvNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view. Throws ClassCastException if the root is
      // not a MaterialCardView.
      return new ItemSavedNumberBinding((MaterialCardView) rootView, btnMakeDefault, btnRemove,
          tvDefault, tvNumber);
    }
    // Resolves the failing ID to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
