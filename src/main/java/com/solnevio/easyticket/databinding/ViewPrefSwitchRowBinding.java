/*
 * Holds the root and three children of the view_pref_switch_row layout: a switchPref switch and
 * the tvPrefTitle and tvPrefDescription text views, all looked up once by bind. The inflate
 * overloads feed a fresh root into bind; code that already has the inflated tree can call bind
 * directly and get the same checks.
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

public final class ViewPrefSwitchRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialSwitch switchPref;

  @NonNull
  public final TextView tvPrefDescription;

  @NonNull
  public final TextView tvPrefTitle;

  private ViewPrefSwitchRowBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialSwitch switchPref, @NonNull TextView tvPrefDescription,
      @NonNull TextView tvPrefTitle) {
    this.rootView = rootView;
    this.switchPref = switchPref;
    this.tvPrefDescription = tvPrefDescription;
    this.tvPrefTitle = tvPrefTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPrefSwitchRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent and false, so the root comes back detached and without
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPrefSwitchRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_pref_switch_row, parent, false);
    // Adding after inflation, not through the inflater, keeps root as the layout itself whatever
    // attachToParent says.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPrefSwitchRowBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first view that is missing.
    int id;
    missingId: {
      // The lookup order is switchPref, tvPrefDescription, tvPrefTitle; it decides which ID the
      // exception names when several are absent.
      id = R.id.switchPref;
      MaterialSwitch switchPref = ViewBindings.findChildViewById(rootView, id);
      if (switchPref == null) {
        break missingId;
      }

      id = R.id.tvPrefDescription;
      TextView tvPrefDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvPrefDescription == null) {
        break missingId;
      }

      id = R.id.tvPrefTitle;
      TextView tvPrefTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPrefTitle == null) {
        break missingId;
      }

      // A root of any type other than LinearLayout throws ClassCastException at this cast.
      return new ViewPrefSwitchRowBinding((LinearLayout) rootView, switchPref, tvPrefDescription,
          tvPrefTitle);
    }
    // The message carries the full resource name, e.g. "com.solnevio.easyticket:id/switchPref".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
