/*
 * Wraps the view_password_strength layout, exposing its progress indicator pbPasswordStrength and
 * the text views tvPasswordHint and tvPasswordStrength as final public fields. A caller either
 * inflates the layout through one of the inflate overloads or hands an existing tree to bind; both
 * routes check all three children and throw before any binding exists if one is absent.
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
import com.google.android.material.progressindicator.LinearProgressIndicator;

public final class ViewPasswordStrengthBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearProgressIndicator pbPasswordStrength;

  @NonNull
  public final TextView tvPasswordHint;

  @NonNull
  public final TextView tvPasswordStrength;

  private ViewPasswordStrengthBinding(@NonNull LinearLayout rootView,
      @NonNull LinearProgressIndicator pbPasswordStrength, @NonNull TextView tvPasswordHint,
      @NonNull TextView tvPasswordStrength) {
    this.rootView = rootView;
    this.pbPasswordStrength = pbPasswordStrength;
    this.tvPasswordHint = tvPasswordHint;
    this.tvPasswordStrength = tvPasswordStrength;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same root passed to the constructor, typed as LinearLayout rather than plain
    // View.
    return rootView;
  }

  @NonNull
  public static ViewPasswordStrengthBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment; the caller must add the returned
    // root to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPasswordStrengthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_password_strength, parent, false);
    // When false, the root stays detached and the caller must add it; when true, parent cannot be
    // null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPasswordStrengthBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first view that is missing.
    int id;
    missingId: {
      id = R.id.pbPasswordStrength;
      // findChildViewById returns null instead of throwing, which is what lets each step fall
      // through to the labelled break.
      LinearProgressIndicator pbPasswordStrength = ViewBindings.findChildViewById(rootView, id);
      if (pbPasswordStrength == null) {
        break missingId;
      }

      id = R.id.tvPasswordHint;
      TextView tvPasswordHint = ViewBindings.findChildViewById(rootView, id);
      if (tvPasswordHint == null) {
        break missingId;
      }

      id = R.id.tvPasswordStrength;
      TextView tvPasswordStrength = ViewBindings.findChildViewById(rootView, id);
      if (tvPasswordStrength == null) {
        break missingId;
      }

      return new ViewPasswordStrengthBinding((LinearLayout) rootView, pbPasswordStrength,
          tvPasswordHint, tvPasswordStrength);
    }
    // Resolves the ID to a readable name, e.g. "com.solnevio.easyticket:id/tvPasswordHint", so the
    // failure says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
