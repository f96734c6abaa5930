/*
 * Binds the search card layout, whose MaterialCardView root holds a main search button and a
 * FrameLayout container for the search field. inflate builds the tree and passes it to bind, which
 * resolves both children and throws a NullPointerException naming the first one missing.
 */
package com.solnevio.easyticket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnevio.easyticket.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public final class SearchCardBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialButton btnMainSearch;

  @NonNull
  public final FrameLayout searchFieldContainer;

  private SearchCardBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialButton btnMainSearch, @NonNull FrameLayout searchFieldContainer) {
    this.rootView = rootView;
    this.btnMainSearch = btnMainSearch;
    this.searchFieldContainer = searchFieldContainer;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here, and the view is added to it separately below when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.search_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchCardBinding bind(@NonNull View rootView) {
    // A missing required child breaks out to the error thrown below.
    int id;
    missingId: {
      // The button is checked first, so if both children are missing the error names
      // btnMainSearch.
      id = R.id.btnMainSearch;
      MaterialButton btnMainSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnMainSearch == null) {
        break missingId;
      }

      id = R.id.searchFieldContainer;
      FrameLayout searchFieldContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchFieldContainer == null) {
        break missingId;
      }

      // The root is cast after both lookups, so a root that is not a MaterialCardView raises a
      // ClassCastException only once the children are known to exist.
      return new SearchCardBinding((MaterialCardView) rootView, btnMainSearch,
          searchFieldContainer);
    }
    // For example, when only the field container is absent the message ends in
    // id/searchFieldContainer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
