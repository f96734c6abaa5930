/*
 * Binds the view_duration_picker layout, exposing only its duration label as a typed field
 * alongside the LinearLayout root. The inflate overloads create the root unattached, add it to a
 * parent if asked, then call bind. With just one required child, bind either returns a binding or
 * throws naming tvDurationLabel.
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

public final class ViewDurationPickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvDurationLabel;

  /**
   * Private; bind calls it only after finding the label.
   */
  private ViewDurationPickerBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvDurationLabel) {
    this.rootView = rootView;
    this.tvDurationLabel = tvDurationLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDurationPickerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root keeps no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDurationPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from the parent, but adding the root is left to the check below. A true
    // flag with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.view_duration_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDurationPickerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // With a single lookup, a failure always reports R.id.tvDurationLabel.
    missingId: {
      id = R.id.tvDurationLabel;
      TextView tvDurationLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvDurationLabel == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast even when the label is present.
      return new ViewDurationPickerBinding((LinearLayout) rootView, tvDurationLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
