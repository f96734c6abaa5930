/*
 * Gives typed access to the icon and value views of the car_spec_badge layout. inflate creates the
 * view tree and passes it to bind, which looks up both views by id. bind returns an instance only
 * when both are present and otherwise throws.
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

public final class CarSpecBadgeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivSpecIcon;

  @NonNull
  public final TextView tvSpecValue;

  private CarSpecBadgeBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivSpecIcon,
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
  public static CarSpecBadgeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CarSpecBadgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false, so the returned root is the badge's own LinearLayout even when a parent is
    // given; the parent only supplies layout params.
    View root = inflater.inflate(R.layout.car_spec_badge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CarSpecBadgeBinding bind(@NonNull View rootView) {
    // Breaking out of the block leaves id set to the view that was not found.
    int id;
    // ivSpecIcon is checked first, so if both views are absent the exception names ivSpecIcon; if
    // only tvSpecValue is absent, id is R.id.tvSpecValue when the break happens.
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

      // The cast requires the layout's top view to be a LinearLayout.
      return new CarSpecBadgeBinding((LinearLayout) rootView, ivSpecIcon, tvSpecValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
