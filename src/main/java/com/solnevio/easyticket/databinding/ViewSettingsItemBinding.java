/*
 * Exposes the five children of the view_settings_item layout (ivIcon, ivChevron, switchToggle,
 * tvTitle and tvValue) as final fields next to its LinearLayout root. The layout may be inflated
 * through an inflate overload or handed in whole. Either way, bind looks each ID up in turn and
 * builds the binding only after all five are found; the first absent one ends the search and is
 * named in the exception.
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
import com.google.android.material.materialswitch.MaterialSwitch;

public final class ViewSettingsItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivChevron;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final MaterialSwitch switchToggle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvValue;

  private ViewSettingsItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivChevron,
      @NonNull ImageView ivIcon, @NonNull MaterialSwitch switchToggle, @NonNull TextView tvTitle,
      @NonNull TextView tvValue) {
    this.rootView = rootView;
    this.ivChevron = ivChevron;
    this.ivIcon = ivIcon;
    this.switchToggle = switchToggle;
    this.tvTitle = tvTitle;
    this.tvValue = tvValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSettingsItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate with a null parent and false: nothing is attached and no parent shapes the
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSettingsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_settings_item, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent is required; a null parent throws a NullPointerException
      // here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSettingsItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first view that is missing.
    int id;
    missingId: {
      id = R.id.ivChevron;
      // Each typed assignment also casts the found view, so an ID bound to the wrong widget type
      // throws ClassCastException instead of reaching the null check.
      ImageView ivChevron = ViewBindings.findChildViewById(rootView, id);
      if (ivChevron == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.switchToggle;
      // switchToggle must be a MaterialSwitch or a subclass of it to pass the cast on this
      // assignment.
      MaterialSwitch switchToggle = ViewBindings.findChildViewById(rootView, id);
      if (switchToggle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvValue;
      TextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      // Reached only with all five views non-null; rootView must be a LinearLayout for the cast.
      return new ViewSettingsItemBinding((LinearLayout) rootView, ivChevron, ivIcon, switchToggle,
          tvTitle, tvValue);
    }
    // Gives e.g. "com.solnevio.easyticket:id/tvValue" for a layout lacking the value text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
