/*
 * Wraps the view_profile_info_row layout, keeping its LinearLayout root and two text views,
 * tvInfoLabel and tvInfoValue. Every instance is built by bind, which the inflate overloads also
 * call. bind throws, naming the first absent ID, rather than returning a partial binding.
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

public final class ViewProfileInfoRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvInfoLabel;

  @NonNull
  public final TextView tvInfoValue;

  private ViewProfileInfoRowBinding(@NonNull LinearLayout rootView, @NonNull TextView tvInfoLabel,
      @NonNull TextView tvInfoValue) {
    this.rootView = rootView;
    this.tvInfoLabel = tvInfoLabel;
    this.tvInfoValue = tvInfoValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewProfileInfoRowBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no layout params from a container and no attachment; the caller adds the
    // root later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewProfileInfoRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the row root; attachment, if any,
    // follows.
    View root = inflater.inflate(R.layout.view_profile_info_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewProfileInfoRowBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first view that is missing.
    int id;
    missingId: {
      id = R.id.tvInfoLabel;
      // tvInfoLabel is checked first, so when both text views are missing the message names
      // tvInfoLabel.
      TextView tvInfoLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoLabel == null) {
        break missingId;
      }

      id = R.id.tvInfoValue;
      TextView tvInfoValue = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoValue == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new ViewProfileInfoRowBinding((LinearLayout) rootView, tvInfoLabel, tvInfoValue);
    }
    // getResourceName turns the int ID into e.g. "com.solnevio.easyticket:id/tvInfoValue".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
