/*
 * Gives typed access to the header image and title of the view_explore_header layout, whose root
 * is a RelativeLayout. The inflate overloads create the root unattached, optionally add it to the
 * parent, and pass it to bind. bind finds the image and the title in that order, and builds the
 * binding only if both are present. Otherwise it reports the first missing id.
 */
package com.solnevio.easyticket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnevio.easyticket.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class ViewExploreHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ShapeableImageView ivHeaderBackground;

  @NonNull
  public final TextView tvExploreTitle;

  /**
   * Private; bind is the only caller and has already confirmed both views exist.
   */
  private ViewExploreHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull ShapeableImageView ivHeaderBackground, @NonNull TextView tvExploreTitle) {
    this.rootView = rootView;
    this.ivHeaderBackground = ivHeaderBackground;
    this.tvExploreTitle = tvExploreTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewExploreHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the header detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewExploreHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater sees the parent only for layout params. The root is added below when
    // attachToParent is true, so that flag needs a non-null parent.
    View root = inflater.inflate(R.layout.view_explore_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewExploreHeaderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // ivHeaderBackground is looked up first, so a layout missing both views reports that id rather
    // than tvExploreTitle.
    missingId: {
      id = R.id.ivHeaderBackground;
      ShapeableImageView ivHeaderBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivHeaderBackground == null) {
        break missingId;
      }

      id = R.id.tvExploreTitle;
      TextView tvExploreTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvExploreTitle == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; any other type throws ClassCastException here.
      return new ViewExploreHeaderBinding((RelativeLayout) rootView, ivHeaderBackground,
          tvExploreTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
