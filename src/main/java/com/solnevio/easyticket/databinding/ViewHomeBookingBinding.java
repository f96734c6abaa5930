/*
 * Binds a layout rooted at a LinearLayout to a LinearLayout, two TextViews and one included
 * sub-layout wrapped as a ViewPickerBinding. inflate builds the tree and defers to bind. bind
 * checks the four children in order, wraps the included one in its own binding, and throws a
 * message naming the first view it cannot find.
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

public final class ViewHomeBookingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding rather than a View, so the included layout's children are reached through it.
   */
  @NonNull
  public final ViewPickerBinding durationPicker;

  @NonNull
  public final LinearLayout layoutHomeAbout;

  @NonNull
  public final TextView tvHomeDescription;

  @NonNull
  public final TextView tvPricePerNight;

  /**
   * Private. bind passes all four child references non-null, the picker already wrapped.
   */
  private ViewHomeBookingBinding(@NonNull LinearLayout rootView,
      @NonNull ViewPickerBinding durationPicker, @NonNull LinearLayout layoutHomeAbout,
      @NonNull TextView tvHomeDescription, @NonNull TextView tvPricePerNight) {
    this.rootView = rootView;
    this.durationPicker = durationPicker;
    this.layoutHomeAbout = layoutHomeAbout;
    this.tvHomeDescription = tvHomeDescription;
    this.tvPricePerNight = tvPricePerNight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHomeBookingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHomeBookingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. The add below needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.view_home_booking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHomeBookingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // durationPicker is checked first. If it and tvPricePerNight are both missing, the message
    // names durationPicker.
    missingId: {
      id = R.id.durationPicker;
      View durationPicker = ViewBindings.findChildViewById(rootView, id);
      if (durationPicker == null) {
        break missingId;
      }
      // Runs only after the null check. Any exception from the nested bind leaves before the later
      // views are looked up.
      ViewPickerBinding binddurationPicker = ViewPickerBinding.bind(durationPicker);

      id = R.id.layoutHomeAbout;
      LinearLayout layoutHomeAbout = ViewBindings.findChildViewById(rootView, id);
      if (layoutHomeAbout == null) {
        break missingId;
      }

      id = R.id.tvHomeDescription;
      TextView tvHomeDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeDescription == null) {
        break missingId;
      }

      id = R.id.tvPricePerNight;
      TextView tvPricePerNight = ViewBindings.findChildViewById(rootView, id);
      if (tvPricePerNight == null) {
        break missingId;
      }

      // The LinearLayout cast is checked last. Another root type throws ClassCastException.
      return new ViewHomeBookingBinding((LinearLayout) rootView, binddurationPicker,
          layoutHomeAbout, tvHomeDescription, tvPricePerNight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
