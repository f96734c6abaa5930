/*
 * Binds the view_booking_details layout to typed fields for its icon, label and value views,
 * looking up the same three ids as ViewBookingDetailItemBinding but inflating a different layout.
 * Each inflate call creates the root unattached, adds it to the parent only on request, then hands
 * it to bind. bind builds an instance only after every child has been found.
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

public final class ViewBookingDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivDetailIcon;

  @NonNull
  public final TextView tvDetailLabel;

  @NonNull
  public final TextView tvDetailValue;

  /**
   * Reached only from bind, after all three lookups have returned non-null views.
   */
  private ViewBookingDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivDetailIcon, @NonNull TextView tvDetailLabel,
      @NonNull TextView tvDetailValue) {
    this.rootView = rootView;
    this.ivDetailIcon = ivDetailIcon;
    this.tvDetailLabel = tvDetailLabel;
    this.tvDetailValue = tvDetailValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBookingDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the result has no parent layout params and no
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBookingDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent but is told not to attach, so addView below is the single place
    // the root joins a parent. A true flag with a null parent fails there.
    View root = inflater.inflate(R.layout.view_booking_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBookingDetailsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The first failed lookup leaves id pointing at that view, for example R.id.tvDetailLabel when
    // only the label is missing.
    missingId: {
      id = R.id.ivDetailIcon;
      ImageView ivDetailIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivDetailIcon == null) {
        break missingId;
      }

      id = R.id.tvDetailLabel;
      TextView tvDetailLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailLabel == null) {
        break missingId;
      }

      id = R.id.tvDetailValue;
      TextView tvDetailValue = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailValue == null) {
        break missingId;
      }

      // Casting here means bind accepts only a LinearLayout root.
      return new ViewBookingDetailsBinding((LinearLayout) rootView, ivDetailIcon, tvDetailLabel,
          tvDetailValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
