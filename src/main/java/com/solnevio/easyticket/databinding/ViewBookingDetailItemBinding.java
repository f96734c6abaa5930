/*
 * Gives typed access to the icon, label and value views of the view_booking_detail_item layout, so
 * callers skip repeated lookups. Both inflate overloads end in bind, which finds every required
 * child before calling the private constructor, so a returned instance never holds a null view.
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

public final class ViewBookingDetailItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivDetailIcon;

  @NonNull
  public final TextView tvDetailLabel;

  @NonNull
  public final TextView tvDetailValue;

  /**
   * Private so that bind is the only way to build an instance, and bind has already confirmed that
   * each argument exists.
   */
  private ViewBookingDetailItemBinding(@NonNull LinearLayout rootView,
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
  public static ViewBookingDetailItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBookingDetailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params. Attaching is
    // done by hand below, so attachToParent true with a null parent throws NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.view_booking_detail_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBookingDetailItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Checks run in field order, so if both ivDetailIcon and tvDetailLabel are absent, the message
    // names ivDetailIcon.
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

      // The cast requires the root to be a LinearLayout; any other root type throws
      // ClassCastException even when all three children are present.
      return new ViewBookingDetailItemBinding((LinearLayout) rootView, ivDetailIcon, tvDetailLabel,
          tvDetailValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
