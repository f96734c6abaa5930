/*
 * Gives typed access to the two children of the item_ticket_page layout, an ImageView and a label
 * TextView under a LinearLayout root. inflate loads the layout and delegates to bind. bind looks
 * up ivPage and then tvPageLabel, and builds the binding only if both exist.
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

public final class ItemTicketPageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivPage;

  @NonNull
  public final TextView tvPageLabel;

  private ItemTicketPageBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivPage,
      @NonNull TextView tvPageLabel) {
    this.rootView = rootView;
    this.ivPage = ivPage;
    this.tvPageLabel = tvPageLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTicketPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTicketPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the LinearLayout root is returned for bind's cast. Attaching
    // afterwards needs a non-null parent.
    View root = inflater.inflate(R.layout.item_ticket_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTicketPageBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // On a null lookup the block is left with id naming that view. Example: if ivPage is missing,
    // the break happens before tvPageLabel is searched, and the message names R.id.ivPage even if
    // the label is missing too.
    missingId: {
      id = R.id.ivPage;
      ImageView ivPage = ViewBindings.findChildViewById(rootView, id);
      if (ivPage == null) {
        break missingId;
      }

      id = R.id.tvPageLabel;
      TextView tvPageLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvPageLabel == null) {
        break missingId;
      }

      // Only reached when both children were found. The cast throws ClassCastException if the root
      // is not a LinearLayout.
      return new ItemTicketPageBinding((LinearLayout) rootView, ivPage, tvPageLabel);
    }
    // Builds a readable message from the failing ID's resource name, then fails with
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
