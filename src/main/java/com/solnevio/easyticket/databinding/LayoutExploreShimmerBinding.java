/*
 * Binds the explore loading placeholder, whose root is a shimmer container exposed both through
 * getRoot and as shimmerViewExplore. bind requires one child view, title_line_2, and fails with a
 * NullPointerException naming it when it is absent.
 */
package com.solnevio.easyticket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnevio.easyticket.R;
import com.facebook.shimmer.ShimmerFrameLayout;

public final class LayoutExploreShimmerBinding implements ViewBinding {
  @NonNull
  private final ShimmerFrameLayout rootView;

  @NonNull
  public final ShimmerFrameLayout shimmerViewExplore;

  @NonNull
  public final View titleLine2;

  private LayoutExploreShimmerBinding(@NonNull ShimmerFrameLayout rootView,
      @NonNull ShimmerFrameLayout shimmerViewExplore, @NonNull View titleLine2) {
    this.rootView = rootView;
    this.shimmerViewExplore = shimmerViewExplore;
    this.titleLine2 = titleLine2;
  }

  @Override
  @NonNull
  public ShimmerFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutExploreShimmerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutExploreShimmerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_explore_shimmer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutExploreShimmerBinding bind(@NonNull View rootView) {
    // The root doubles as shimmerViewExplore, so a root of any other type fails here with a
    // ClassCastException before the child lookup.
    ShimmerFrameLayout shimmerViewExplore = (ShimmerFrameLayout) rootView;

    // With a single required child, the failure is handled inline, and the message reports this
    // ID, ending in id/title_line_2.
    int id = R.id.title_line_2;
    View titleLine2 = ViewBindings.findChildViewById(rootView, id);
    if (titleLine2 == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // rootView and shimmerViewExplore are the same object, cast twice.
    return new LayoutExploreShimmerBinding((ShimmerFrameLayout) rootView, shimmerViewExplore,
        titleLine2);
  }
}
