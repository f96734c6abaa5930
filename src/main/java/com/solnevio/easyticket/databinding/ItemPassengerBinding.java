/*
 * Gives typed access to the views of the item_passenger layout, a MaterialCardView holding a
 * title, a button and three TextInputLayout and TextInputEditText pairs for name, email and phone.
 * Either inflate overload loads the layout and passes the root to bind. bind looks up eight
 * children by ID in a fixed order and builds the object only when all are present. Otherwise it
 * throws a NullPointerException naming the first ID it could not find. Each input and its
 * TextInputLayout are separate final fields, looked up independently, so callers reach both the
 * text and the layout.
 */
package com.solnevio.easyticket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnevio.easyticket.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class ItemPassengerBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialButton btnUseMyDetails;

  /**
   * The editable text for the email. Its TextInputLayout counterpart is tilPassengerEmail, a
   * separate field.
   */
  @NonNull
  public final TextInputEditText etPassengerEmail;

  @NonNull
  public final TextInputEditText etPassengerName;

  @NonNull
  public final TextInputEditText etPassengerPhone;

  /**
   * Kept next to etPassengerEmail, so each of the three inputs is reachable both as editable text
   * and as a TextInputLayout.
   */
  @NonNull
  public final TextInputLayout tilPassengerEmail;

  @NonNull
  public final TextInputLayout tilPassengerName;

  @NonNull
  public final TextInputLayout tilPassengerPhone;

  @NonNull
  public final TextView tvPassengerTitle;

  /**
   * Private; arguments arrive in the same order bind looks them up, so adding a view means
   * changing the field, this signature and the call in bind together.
   */
  private ItemPassengerBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialButton btnUseMyDetails, @NonNull TextInputEditText etPassengerEmail,
      @NonNull TextInputEditText etPassengerName, @NonNull TextInputEditText etPassengerPhone,
      @NonNull TextInputLayout tilPassengerEmail, @NonNull TextInputLayout tilPassengerName,
      @NonNull TextInputLayout tilPassengerPhone, @NonNull TextView tvPassengerTitle) {
    this.rootView = rootView;
    this.btnUseMyDetails = btnUseMyDetails;
    this.etPassengerEmail = etPassengerEmail;
    this.etPassengerName = etPassengerName;
    this.etPassengerPhone = etPassengerPhone;
    this.tilPassengerEmail = tilPassengerEmail;
    this.tilPassengerName = tilPassengerName;
    this.tilPassengerPhone = tilPassengerPhone;
    this.tvPassengerTitle = tvPassengerTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPassengerBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root's layout_* attributes are not applied, because the inflater has no
    // container to build LayoutParams from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPassengerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so inflate returns the card itself, not the parent. The parent is used
    // only to compute LayoutParams.
    View root = inflater.inflate(R.layout.item_passenger, parent, false);
    // True here requires a non-null parent, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPassengerBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // The block exits through break as soon as a lookup returns null, and id names the view that
    // failed. Example: if tilPassengerName is missing, the first five lookups succeed, id is
    // R.id.tilPassengerName at the break, and the remaining lookups never run.
    missingId: {
      id = R.id.btnUseMyDetails;
      MaterialButton btnUseMyDetails = ViewBindings.findChildViewById(rootView, id);
      if (btnUseMyDetails == null) {
        break missingId;
      }

      id = R.id.etPassengerEmail;
      TextInputEditText etPassengerEmail = ViewBindings.findChildViewById(rootView, id);
      if (etPassengerEmail == null) {
        break missingId;
      }

      id = R.id.etPassengerName;
      TextInputEditText etPassengerName = ViewBindings.findChildViewById(rootView, id);
      if (etPassengerName == null) {
        break missingId;
      }

      id = R.id.etPassengerPhone;
      TextInputEditText etPassengerPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPassengerPhone == null) {
        break missingId;
      }

      id = R.id.tilPassengerEmail;
      TextInputLayout tilPassengerEmail = ViewBindings.findChildViewById(rootView, id);
      if (tilPassengerEmail == null) {
        break missingId;
      }

      id = R.id.tilPassengerName;
      TextInputLayout tilPassengerName = ViewBindings.findChildViewById(rootView, id);
      if (tilPassengerName == null) {
        break missingId;
      }

      id = R.id.tilPassengerPhone;
      TextInputLayout tilPassengerPhone = ViewBindings.findChildViewById(rootView, id);
      if (tilPassengerPhone == null) {
        break missingId;
      }

      id = R.id.tvPassengerTitle;
      TextView tvPassengerTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPassengerTitle == null) {
        break missingId;
      }

      // Reached only when all eight children were found. The cast throws ClassCastException if the
      // root is not a MaterialCardView.
      return new ItemPassengerBinding((MaterialCardView) rootView, btnUseMyDetails, etPassengerEmail,
          etPassengerName, etPassengerPhone, tilPassengerEmail, tilPassengerName, tilPassengerPhone,
          tvPassengerTitle);
    }
    // Converts the ID into its resource name so the message shows a name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
