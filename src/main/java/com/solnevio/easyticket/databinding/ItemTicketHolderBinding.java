/*
 * Gives typed access to the views of the item_ticket_holder layout, rooted in a LinearLayout. It
 * holds a ticket label and name and email inputs, each exposed both as a TextInputEditText and as
 * a TextInputLayout. Either inflate overload loads the layout and passes the root to bind. bind
 * resolves the five children by ID in a fixed order and returns a binding only when all exist.
 * Otherwise it throws a NullPointerException naming the first missing ID.
 */
package com.solnevio.easyticket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnevio.easyticket.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class ItemTicketHolderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText etHolderEmail;

  @NonNull
  public final TextInputEditText etHolderName;

  @NonNull
  public final TextInputLayout tilHolderEmail;

  @NonNull
  public final TextInputLayout tilHolderName;

  @NonNull
  public final TextView tvTicketLabel;

  /**
   * Private; the argument order matches the lookup order in bind, so adding a view means changing
   * the fields, this signature and the call in bind together.
   */
  private ItemTicketHolderBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText etHolderEmail, @NonNull TextInputEditText etHolderName,
      @NonNull TextInputLayout tilHolderEmail, @NonNull TextInputLayout tilHolderName,
      @NonNull TextView tvTicketLabel) {
    this.rootView = rootView;
    this.etHolderEmail = etHolderEmail;
    this.etHolderName = etHolderName;
    this.tilHolderEmail = tilHolderEmail;
    this.tilHolderName = tilHolderName;
    this.tvTicketLabel = tvTicketLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTicketHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTicketHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached so inflate returns the LinearLayout root rather than the parent.
    // The parent is only used to build LayoutParams for the root.
    View root = inflater.inflate(R.layout.item_ticket_holder, parent, false);
    // Requires a non-null parent when true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTicketHolderBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // Any null lookup breaks out of this block, leaving id at the failing view's ID for the report
    // below. Example: if tilHolderEmail is absent, the two edit texts resolve first, the break
    // leaves id at R.id.tilHolderEmail, and tilHolderName and tvTicketLabel are skipped.
    missingId: {
      id = R.id.etHolderEmail;
      TextInputEditText etHolderEmail = ViewBindings.findChildViewById(rootView, id);
      if (etHolderEmail == null) {
        break missingId;
      }

      id = R.id.etHolderName;
      TextInputEditText etHolderName = ViewBindings.findChildViewById(rootView, id);
      if (etHolderName == null) {
        break missingId;
      }

      id = R.id.tilHolderEmail;
      TextInputLayout tilHolderEmail = ViewBindings.findChildViewById(rootView, id);
      if (tilHolderEmail == null) {
        break missingId;
      }

      id = R.id.tilHolderName;
      TextInputLayout tilHolderName = ViewBindings.findChildViewById(rootView, id);
      if (tilHolderName == null) {
        break missingId;
      }

      id = R.id.tvTicketLabel;
      TextView tvTicketLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTicketLabel == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed. The cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new ItemTicketHolderBinding((LinearLayout) rootView, etHolderEmail, etHolderName,
          tilHolderEmail, tilHolderName, tvTicketLabel);
    }
    // Gives the exception a resource name instead of a bare integer ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
