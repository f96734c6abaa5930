/*
 * Binds the view_option_toggle layout to typed references for its switchOption switch and two text
 * views, so callers read them as fields instead of looking up IDs. Both inflate overloads end in
 * bind, which resolves every child before the constructor runs, so a built instance never holds a
 * missing view.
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
import com.google.android.material.materialswitch.MaterialSwitch;

public final class ViewOptionToggleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialSwitch switchOption;

  @NonNull
  public final TextView tvOptionRate;

  @NonNull
  public final TextView tvOptionTitle;

  private ViewOptionToggleBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialSwitch switchOption, @NonNull TextView tvOptionRate,
      @NonNull TextView tvOptionTitle) {
    this.rootView = rootView;
    this.switchOption = switchOption;
    this.tvOptionRate = tvOptionRate;
    this.tvOptionTitle = tvOptionTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOptionToggleBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the inflater nothing to build layout params from, so the root's layout_
    // attributes are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewOptionToggleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the return value as the layout root rather than
    // parent, while parent still shapes the layout params.
    View root = inflater.inflate(R.layout.view_option_toggle, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewOptionToggleBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first view that is missing.
    int id;
    missingId: {
      id = R.id.switchOption;
      MaterialSwitch switchOption = ViewBindings.findChildViewById(rootView, id);
      if (switchOption == null) {
        break missingId;
      }

      id = R.id.tvOptionRate;
      TextView tvOptionRate = ViewBindings.findChildViewById(rootView, id);
      if (tvOptionRate == null) {
        break missingId;
      }

      id = R.id.tvOptionTitle;
      TextView tvOptionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOptionTitle == null) {
        break missingId;
      }

      // rootView must be a LinearLayout; any other root type fails this cast with a
      // ClassCastException.
      return new ViewOptionToggleBinding((LinearLayout) rootView, switchOption, tvOptionRate,
          tvOptionTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
