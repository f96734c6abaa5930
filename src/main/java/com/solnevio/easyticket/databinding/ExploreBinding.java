/*
 * Gives typed access to the explore layout, whose FrameLayout root holds a ComposeView. bind looks
 * up only the compose_explore view by id and takes the container directly from the root. The
 * result is an object whose exploreContainer and getRoot refer to the same FrameLayout.
 */
package com.solnevio.easyticket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnevio.easyticket.R;

public final class ExploreBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ComposeView composeExplore;

  /**
   * Not looked up by id: bind fills it with the root view itself, so it is always the same object
   * that getRoot returns.
   */
  @NonNull
  public final FrameLayout exploreContainer;

  private ExploreBinding(@NonNull FrameLayout rootView, @NonNull ComposeView composeExplore,
      @NonNull FrameLayout exploreContainer) {
    this.rootView = rootView;
    this.composeExplore = composeExplore;
    this.exploreContainer = exploreContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExploreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExploreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so inflate returns the layout's FrameLayout, which bind needs as its root.
    View root = inflater.inflate(R.layout.explore, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExploreBinding bind(@NonNull View rootView) {
    // Breaking out of the block leaves id set to the view that was not found.
    int id;
    // The compose_explore lookup is the only one that can fail here, so the exception can only
    // ever name that id.
    missingId: {
      id = R.id.compose_explore;
      ComposeView composeExplore = ViewBindings.findChildViewById(rootView, id);
      if (composeExplore == null) {
        break missingId;
      }

      // Reuses the root instead of searching for it, because the container is the layout's top
      // view; the cast throws ClassCastException if the root is not a FrameLayout.
      FrameLayout exploreContainer = (FrameLayout) rootView;

      return new ExploreBinding((FrameLayout) rootView, composeExplore, exploreContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
