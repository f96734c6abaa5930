/*
 * Gives typed access to the views of the fragment_bus layout, whose root is a FrameLayout. inflate
 * builds the tree and passes it to bind, which checks each required child id in order and stops at
 * the first missing one with a NullPointerException that names it. One entry, searchCard, has its
 * own binding: it is found as a plain View and wrapped in a SearchCardBinding, so the views inside
 * it are reached through that nested object rather than through fields here.
 */
package com.solnevio.easyticket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnevio.easyticket.R;
import com.facebook.shimmer.ShimmerFrameLayout;

public final class FragmentBusBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout layoutEmpty;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final RecyclerView rvBusResults;

  /**
   * Holds a nested binding object rather than a view; bind builds it from the view found under
   * R.id.searchCard.
   */
  @NonNull
  public final SearchCardBinding searchCard;

  @NonNull
  public final ShimmerFrameLayout shimmerLoading;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView tvEmptyMessage;

  @NonNull
  public final TextView tvTitle;

  private FragmentBusBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout layoutEmpty,
      @NonNull NestedScrollView nestedScrollView, @NonNull RecyclerView rvBusResults,
      @NonNull SearchCardBinding searchCard, @NonNull ShimmerFrameLayout shimmerLoading,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull TextView tvEmptyMessage,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.layoutEmpty = layoutEmpty;
    this.nestedScrollView = nestedScrollView;
    this.rvBusResults = rvBusResults;
    this.searchCard = searchCard;
    this.shimmerLoading = shimmerLoading;
    this.swipeRefresh = swipeRefresh;
    this.tvEmptyMessage = tvEmptyMessage;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBusBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root unattached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout root itself; the parent only supplies layout
    // params, and attaching happens in the addView step.
    View root = inflater.inflate(R.layout.fragment_bus, parent, false);
    if (attachToParent) {
      // Fails if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBusBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id".
    int id;
    missingId: {
      id = R.id.layoutEmpty;
      LinearLayout layoutEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmpty == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.rvBusResults;
      RecyclerView rvBusResults = ViewBindings.findChildViewById(rootView, id);
      if (rvBusResults == null) {
        break missingId;
      }

      id = R.id.searchCard;
      // Typed as View because only its presence is checked here; SearchCardBinding.bind then takes
      // over the views inside it.
      View searchCard = ViewBindings.findChildViewById(rootView, id);
      if (searchCard == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so the nested binding is built even when a later view
      // such as shimmerLoading is missing and the whole bind fails.
      SearchCardBinding binding_searchCard = SearchCardBinding.bind(searchCard);

      id = R.id.shimmerLoading;
      ShimmerFrameLayout shimmerLoading = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLoading == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.tvEmptyMessage;
      TextView tvEmptyMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyMessage == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a FrameLayout or this cast throws; the nested binding is stored, not the
      // raw searchCard view.
      return new FragmentBusBinding((FrameLayout) rootView, layoutEmpty, nestedScrollView,
          rvBusResults, binding_searchCard, shimmerLoading, swipeRefresh, tvEmptyMessage, tvTitle);
    }
    // id still holds the lookup that broke out, for example R.id.rvBusResults if that were the
    // first absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
