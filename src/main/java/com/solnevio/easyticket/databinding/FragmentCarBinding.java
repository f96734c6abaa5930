/*
 * Gives typed access to the views of the fragment_car layout, whose root is a FrameLayout. inflate
 * builds the tree and passes it to bind, which looks up the eight required children in declaration
 * order and creates the holder only if all are found. Otherwise it throws a NullPointerException
 * naming the first missing id. The searchCard child is wrapped in its own SearchCardBinding
 * instead of being exposed as a view, so its inner views are reached through that object.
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

public final class FragmentCarBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout layoutEmpty;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final RecyclerView rvCarResults;

  /**
   * Holds a nested binding rather than a view; it is built in bind from the child found under
   * R.id.searchCard.
   */
  @NonNull
  public final SearchCardBinding searchCard;

  @NonNull
  public final ShimmerFrameLayout shimmerLoading;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView tvCarTitle;

  @NonNull
  public final TextView tvEmptyMessage;

  /**
   * Private, so bind is the only way to get an instance, and every argument it passes has passed a
   * null check.
   */
  private FragmentCarBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout layoutEmpty,
      @NonNull NestedScrollView nestedScrollView, @NonNull RecyclerView rvCarResults,
      @NonNull SearchCardBinding searchCard, @NonNull ShimmerFrameLayout shimmerLoading,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull TextView tvCarTitle,
      @NonNull TextView tvEmptyMessage) {
    this.rootView = rootView;
    this.layoutEmpty = layoutEmpty;
    this.nestedScrollView = nestedScrollView;
    this.rvCarResults = rvCarResults;
    this.searchCard = searchCard;
    this.shimmerLoading = shimmerLoading;
    this.swipeRefresh = swipeRefresh;
    this.tvCarTitle = tvCarTitle;
    this.tvEmptyMessage = tvEmptyMessage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCarBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no attach and no container layout params for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to resolve the root's layout params; returning the layout root and
    // attaching it are kept separate by passing false.
    View root = inflater.inflate(R.layout.fragment_car, parent, false);
    // A true flag needs a non-null parent, since addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any lookup failure surfaces after the root has already been attached.
    return bind(root);
  }

  @NonNull
  public static FragmentCarBinding bind(@NonNull View rootView) {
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

      id = R.id.rvCarResults;
      RecyclerView rvCarResults = ViewBindings.findChildViewById(rootView, id);
      if (rvCarResults == null) {
        break missingId;
      }

      id = R.id.searchCard;
      // Only the view's presence is checked here; the typed lookups inside it belong to
      // SearchCardBinding.bind.
      View searchCard = ViewBindings.findChildViewById(rootView, id);
      if (searchCard == null) {
        break missingId;
      }
      // Built before tvCarTitle and tvEmptyMessage are checked, so this work is discarded if
      // either of them is missing.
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

      id = R.id.tvCarTitle;
      TextView tvCarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCarTitle == null) {
        break missingId;
      }

      id = R.id.tvEmptyMessage;
      TextView tvEmptyMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyMessage == null) {
        break missingId;
      }

      // All eight lookups succeeded to get here; the root passed to bind must be a FrameLayout or
      // the cast throws.
      return new FragmentCarBinding((FrameLayout) rootView, layoutEmpty, nestedScrollView,
          rvCarResults, binding_searchCard, shimmerLoading, swipeRefresh, tvCarTitle,
          tvEmptyMessage);
    }
    // id is left at the lookup that broke out; for example, a layout lacking only swipeRefresh
    // reports R.id.swipeRefresh by its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
