/*
 * Binds the views of the fragment_home layout to typed fields, the same way the explore binding
 * does for its layout. inflate always inflates without attaching, adds the root to the parent only
 * on request, and then hands it to bind. bind finds 14 children in a fixed order, wraps the
 * included state view and search card in their own nested bindings, and throws naming the first id
 * it cannot find. The fields are final and set once, so an instance stays tied to a single view
 * tree.
 */
package com.solnevio.easyticket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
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
import com.google.android.material.chip.ChipGroup;

/**
 * Exposes each view as a public final field so fragment code reads them directly; the type holds
 * no behaviour besides lookup and construction.
 */
public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ChipGroup chipGroupHomeFilters;

  @NonNull
  public final LinearLayout layoutListHeader;

  /**
   * A nested binding over the included state view; its inner views are reached through this
   * object, not through ids on the root.
   */
  @NonNull
  public final ViewStaysStateBinding layoutState;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final RecyclerView rvFeaturedHomes;

  @NonNull
  public final RecyclerView rvHomeResults;

  @NonNull
  public final HorizontalScrollView scrollFilters;

  /**
   * Also a nested binding, this time over the included search card, built in bind from the view
   * found under R.id.searchCard.
   */
  @NonNull
  public final SearchCardBinding searchCard;

  @NonNull
  public final ShimmerFrameLayout shimmerFeatured;

  @NonNull
  public final ShimmerFrameLayout shimmerList;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView tvAllStaysTitle;

  @NonNull
  public final TextView tvFeaturedLabel;

  @NonNull
  public final TextView tvResultCount;

  /**
   * Private, so an instance exists only after bind has located all 14 views; it stores them
   * without checking.
   */
  private FragmentHomeBinding(@NonNull FrameLayout rootView,
      @NonNull ChipGroup chipGroupHomeFilters, @NonNull LinearLayout layoutListHeader,
      @NonNull ViewStaysStateBinding layoutState, @NonNull NestedScrollView nestedScrollView,
      @NonNull RecyclerView rvFeaturedHomes, @NonNull RecyclerView rvHomeResults,
      @NonNull HorizontalScrollView scrollFilters, @NonNull SearchCardBinding searchCard,
      @NonNull ShimmerFrameLayout shimmerFeatured, @NonNull ShimmerFrameLayout shimmerList,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull TextView tvAllStaysTitle,
      @NonNull TextView tvFeaturedLabel, @NonNull TextView tvResultCount) {
    this.rootView = rootView;
    this.chipGroupHomeFilters = chipGroupHomeFilters;
    this.layoutListHeader = layoutListHeader;
    this.layoutState = layoutState;
    this.nestedScrollView = nestedScrollView;
    this.rvFeaturedHomes = rvFeaturedHomes;
    this.rvHomeResults = rvHomeResults;
    this.scrollFilters = scrollFilters;
    this.searchCard = searchCard;
    this.shimmerFeatured = shimmerFeatured;
    this.shimmerList = shimmerList;
    this.swipeRefresh = swipeRefresh;
    this.tvAllStaysTitle = tvAllStaysTitle;
    this.tvFeaturedLabel = tvFeaturedLabel;
    this.tvResultCount = tvResultCount;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, the only combination in which the attach branch
    // below cannot be reached with a null parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never requested from the inflater, so the returned view is this layout's root
    // and not the parent, which is the view bind has to receive.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, since addView is called on it
      // unguarded.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fails fast: the first child that findChildViewById cannot find below rootView stops the
   * search, and no partial binding is ever returned.
   */
  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Assigning id before each lookup is what lets the code after the block name the missing
      // view; the assignment and the lookup must stay in this order.
      id = R.id.chipGroupHomeFilters;
      ChipGroup chipGroupHomeFilters = ViewBindings.findChildViewById(rootView, id);
      if (chipGroupHomeFilters == null) {
        break missingId;
      }

      id = R.id.layoutListHeader;
      LinearLayout layoutListHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutListHeader == null) {
        break missingId;
      }

      id = R.id.layoutState;
      // Found as a plain View and passed at once to ViewStaysStateBinding.bind, so the field holds
      // a binding rather than the view itself.
      View layoutState = ViewBindings.findChildViewById(rootView, id);
      if (layoutState == null) {
        break missingId;
      }
      ViewStaysStateBinding binding_layoutState = ViewStaysStateBinding.bind(layoutState);

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.rvFeaturedHomes;
      RecyclerView rvFeaturedHomes = ViewBindings.findChildViewById(rootView, id);
      if (rvFeaturedHomes == null) {
        break missingId;
      }

      id = R.id.rvHomeResults;
      RecyclerView rvHomeResults = ViewBindings.findChildViewById(rootView, id);
      if (rvHomeResults == null) {
        break missingId;
      }

      id = R.id.scrollFilters;
      HorizontalScrollView scrollFilters = ViewBindings.findChildViewById(rootView, id);
      if (scrollFilters == null) {
        break missingId;
      }

      id = R.id.searchCard;
      // Same pattern as the state view: the search card is wrapped in SearchCardBinding before
      // shimmerFeatured is searched.
      View searchCard = ViewBindings.findChildViewById(rootView, id);
      if (searchCard == null) {
        break missingId;
      }
      SearchCardBinding binding_searchCard = SearchCardBinding.bind(searchCard);

      id = R.id.shimmerFeatured;
      ShimmerFrameLayout shimmerFeatured = ViewBindings.findChildViewById(rootView, id);
      if (shimmerFeatured == null) {
        break missingId;
      }

      id = R.id.shimmerList;
      ShimmerFrameLayout shimmerList = ViewBindings.findChildViewById(rootView, id);
      if (shimmerList == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.tvAllStaysTitle;
      TextView tvAllStaysTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAllStaysTitle == null) {
        break missingId;
      }

      id = R.id.tvFeaturedLabel;
      TextView tvFeaturedLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvFeaturedLabel == null) {
        break missingId;
      }

      id = R.id.tvResultCount;
      TextView tvResultCount = ViewBindings.findChildViewById(rootView, id);
      if (tvResultCount == null) {
        break missingId;
      }

      // Runs only when every lookup succeeded; a root that is not a FrameLayout still fails here
      // at the cast.
      return new FragmentHomeBinding((FrameLayout) rootView, chipGroupHomeFilters, layoutListHeader,
          binding_layoutState, nestedScrollView, rvFeaturedHomes, rvHomeResults, scrollFilters,
          binding_searchCard, shimmerFeatured, shimmerList, swipeRefresh, tvAllStaysTitle,
          tvFeaturedLabel, tvResultCount);
    }
    // id is the first missing view's id, which getResourceName expands into a package:type/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
