/*
 * Binds the empty-state layout, whose ConstraintLayout root holds a reset-filters button, an
 * illustration, and a title and subtitle text. inflate creates the view tree and hands it to bind,
 * which looks up the four children and packages them with the root. A missing child ends binding
 * with a NullPointerException naming its ID.
 */
package com.solnevio.easyticket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnevio.easyticket.R;
import com.google.android.material.button.MaterialButton;

public final class LayoutEmptyStateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnResetFilters;

  @NonNull
  public final ImageView ivEmptyIllustration;

  @NonNull
  public final TextView tvEmptySubtitle;

  @NonNull
  public final TextView tvEmptyTitle;

  private LayoutEmptyStateBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnResetFilters, @NonNull ImageView ivEmptyIllustration,
      @NonNull TextView tvEmptySubtitle, @NonNull TextView tvEmptyTitle) {
    this.rootView = rootView;
    this.btnResetFilters = btnResetFilters;
    this.ivEmptyIllustration = ivEmptyIllustration;
    this.tvEmptySubtitle = tvEmptySubtitle;
    this.tvEmptyTitle = tvEmptyTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEmptyStateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEmptyStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params from parent, and
    // adding it happens only in the attachToParent branch.
    View root = inflater.inflate(R.layout.layout_empty_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEmptyStateBinding bind(@NonNull View rootView) {
    // A missing required child breaks out to the error thrown below.
    int id;
    missingId: {
      // Children are checked in alphabetical field order, so when several are missing, the one
      // reported is the first absent in that order.
      id = R.id.btnResetFilters;
      MaterialButton btnResetFilters = ViewBindings.findChildViewById(rootView, id);
      if (btnResetFilters == null) {
        break missingId;
      }

      id = R.id.ivEmptyIllustration;
      ImageView ivEmptyIllustration = ViewBindings.findChildViewById(rootView, id);
      if (ivEmptyIllustration == null) {
        break missingId;
      }

      id = R.id.tvEmptySubtitle;
      TextView tvEmptySubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptySubtitle == null) {
        break missingId;
      }

      id = R.id.tvEmptyTitle;
      TextView tvEmptyTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyTitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all four lookups succeed, so a missing
      // child is reported before a wrong root type would raise a ClassCastException.
      return new LayoutEmptyStateBinding((ConstraintLayout) rootView, btnResetFilters,
          ivEmptyIllustration, tvEmptySubtitle, tvEmptyTitle);
    }
    // id still holds the failed lookup, for example ending in id/tvEmptySubtitle when only the
    // subtitle is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
