/*
 * Gives typed access to the icon and value text of the view_car_spec_mini layout. Both inflate
 * calls funnel into bind, which checks the two children in order and constructs the binding only
 * when both exist. If either is missing it throws NullPointerException naming the first one
 * absent.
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

public final class ViewCarSpecMiniBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivSpecIcon;

  @NonNull
  public final TextView tvSpecValue;

  /**
   * Only bind calls this, once both views have been found.
   */
  private ViewCarSpecMiniBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivSpecIcon,
      @NonNull TextView tvSpecValue) {
    this.rootView = rootView;
    this.ivSpecIcon = ivSpecIcon;
    this.tvSpecValue = tvSpecValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCarSpecMiniBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCarSpecMiniBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never delegated to the inflater. The root is added below only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.view_car_spec_mini, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCarSpecMiniBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // ivSpecIcon is checked before tvSpecValue, so when both are missing the error names
    // ivSpecIcon.
    missingId: {
      id = R.id.ivSpecIcon;
      ImageView ivSpecIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSpecIcon == null) {
        break missingId;
      }

      id = R.id.tvSpecValue;
      TextView tvSpecValue = ViewBindings.findChildViewById(rootView, id);
      if (tvSpecValue == null) {
        break missingId;
      }

      // The cast expects a LinearLayout root and throws ClassCastException for any other type.
      return new ViewCarSpecMiniBinding((LinearLayout) rootView, ivSpecIcon, tvSpecValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
