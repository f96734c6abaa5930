/*
 * Binds the views of the fragment_explore layout to typed fields so callers reach them without
 * doing their own id lookups. Both inflate overloads inflate the layout and pass its root to bind.
 * bind looks up every required child by id in a fixed order and builds an instance only when all
 * of them are found. The shimmer placeholder is held as its own nested binding rather than as a
 * bare view. Every field is final, so one instance always describes one fixed view tree, and
 * getRoot returns the FrameLayout at its top.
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
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

/**
 * Implements ViewBinding so code that only needs the root can call getRoot without knowing this
 * layout; beyond the references set once in the constructor it keeps no state.
 */
public final class FragmentExploreBinding implements ViewBinding {
  /**
   * The layout's top view; bind casts the incoming root to FrameLayout, so a root of any other
   * type fails there with ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton btnSeeAllBus;

  @NonNull
  public final MaterialButton btnSeeAllCars;

  @NonNull
  public final MaterialButton btnSeeAllEvents;

  @NonNull
  public final MaterialButton btnSeeAllStays;

  /**
   * A nested binding over the included shimmer layout, so its inner views are reached through this
   * object instead of by id from the root.
   */
  @NonNull
  public final LayoutExploreShimmerBinding exploreShimmer;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final RecyclerView rvBusPromos;

  @NonNull
  public final RecyclerView rvCarDeals;

  @NonNull
  public final RecyclerView rvEvents;

  @NonNull
  public final RecyclerView rvStayPackages;

  @NonNull
  public final MaterialCardView searchBar;

  @NonNull
  public final LinearLayout sectionBus;

  @NonNull
  public final LinearLayout sectionCars;

  @NonNull
  public final LinearLayout sectionEvents;

  @NonNull
  public final LinearLayout sectionStays;

  @NonNull
  public final LinearLayout sectionsContainer;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView tvGreeting;

  @NonNull
  public final TextView tvGreetingSubtitle;

  @NonNull
  public final TextView tvNoDataBusPromos;

  @NonNull
  public final TextView tvNoDataCarDeals;

  @NonNull
  public final TextView tvNoDataEvents;

  @NonNull
  public final TextView tvNoDataStayPackages;

  /**
   * Private, so instances come only from bind, which has already proven that every argument
   * exists; the constructor itself checks nothing.
   */
  private FragmentExploreBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialButton btnSeeAllBus, @NonNull MaterialButton btnSeeAllCars,
      @NonNull MaterialButton btnSeeAllEvents, @NonNull MaterialButton btnSeeAllStays,
      @NonNull LayoutExploreShimmerBinding exploreShimmer,
      @NonNull NestedScrollView nestedScrollView, @NonNull RecyclerView rvBusPromos,
      @NonNull RecyclerView rvCarDeals, @NonNull RecyclerView rvEvents,
      @NonNull RecyclerView rvStayPackages, @NonNull MaterialCardView searchBar,
      @NonNull LinearLayout sectionBus, @NonNull LinearLayout sectionCars,
      @NonNull LinearLayout sectionEvents, @NonNull LinearLayout sectionStays,
      @NonNull LinearLayout sectionsContainer, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull TextView tvGreeting, @NonNull TextView tvGreetingSubtitle,
      @NonNull TextView tvNoDataBusPromos, @NonNull TextView tvNoDataCarDeals,
      @NonNull TextView tvNoDataEvents, @NonNull TextView tvNoDataStayPackages) {
    this.rootView = rootView;
    this.btnSeeAllBus = btnSeeAllBus;
    this.btnSeeAllCars = btnSeeAllCars;
    this.btnSeeAllEvents = btnSeeAllEvents;
    this.btnSeeAllStays = btnSeeAllStays;
    this.exploreShimmer = exploreShimmer;
    this.nestedScrollView = nestedScrollView;
    this.rvBusPromos = rvBusPromos;
    this.rvCarDeals = rvCarDeals;
    this.rvEvents = rvEvents;
    this.rvStayPackages = rvStayPackages;
    this.searchBar = searchBar;
    this.sectionBus = sectionBus;
    this.sectionCars = sectionCars;
    this.sectionEvents = sectionEvents;
    this.sectionStays = sectionStays;
    this.sectionsContainer = sectionsContainer;
    this.swipeRefresh = swipeRefresh;
    this.tvGreeting = tvGreeting;
    this.tvGreetingSubtitle = tvGreetingSubtitle;
    this.tvNoDataBusPromos = tvNoDataBusPromos;
    this.tvNoDataCarDeals = tvNoDataCarDeals;
    this.tvNoDataEvents = tvNoDataEvents;
    this.tvNoDataStayPackages = tvNoDataStayPackages;
  }

  /**
   * Narrows the View return type of the interface to FrameLayout, handing back the same object
   * that was passed to bind.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentExploreBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent with attachToParent false keeps the three-argument form from ever
    // calling addView on null, and leaves the root unattached with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExploreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params from it; attachment here
    // is always false so that inflate returns the layout's own root, which bind needs, rather than
    // the parent.
    View root = inflater.inflate(R.layout.fragment_explore, parent, false);
    // A caller that passes true must also pass a non-null parent, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup uses ViewBindings.findChildViewById, which searches the views below rootView, so
   * rootView must be the root of this layout or of one with the same ids; on success it returns a
   * fully populated binding, otherwise it throws.
   */
  @NonNull
  public static FragmentExploreBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The id is stored before each lookup, so a break leaves id naming the view that was not
      // found; swapping the two steps would report the previous view instead.
      id = R.id.btnSeeAllBus;
      MaterialButton btnSeeAllBus = ViewBindings.findChildViewById(rootView, id);
      if (btnSeeAllBus == null) {
        break missingId;
      }

      id = R.id.btnSeeAllCars;
      MaterialButton btnSeeAllCars = ViewBindings.findChildViewById(rootView, id);
      if (btnSeeAllCars == null) {
        break missingId;
      }

      id = R.id.btnSeeAllEvents;
      MaterialButton btnSeeAllEvents = ViewBindings.findChildViewById(rootView, id);
      if (btnSeeAllEvents == null) {
        break missingId;
      }

      id = R.id.btnSeeAllStays;
      MaterialButton btnSeeAllStays = ViewBindings.findChildViewById(rootView, id);
      if (btnSeeAllStays == null) {
        break missingId;
      }

      id = R.id.exploreShimmer;
      // Looked up as a plain View because the field keeps a nested binding, not the view; it is
      // wrapped right away, before nestedScrollView is searched.
      View exploreShimmer = ViewBindings.findChildViewById(rootView, id);
      if (exploreShimmer == null) {
        break missingId;
      }
      LayoutExploreShimmerBinding binding_exploreShimmer = LayoutExploreShimmerBinding.bind(exploreShimmer);

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.rvBusPromos;
      RecyclerView rvBusPromos = ViewBindings.findChildViewById(rootView, id);
      if (rvBusPromos == null) {
        break missingId;
      }

      id = R.id.rvCarDeals;
      RecyclerView rvCarDeals = ViewBindings.findChildViewById(rootView, id);
      if (rvCarDeals == null) {
        break missingId;
      }

      id = R.id.rvEvents;
      RecyclerView rvEvents = ViewBindings.findChildViewById(rootView, id);
      if (rvEvents == null) {
        break missingId;
      }

      id = R.id.rvStayPackages;
      RecyclerView rvStayPackages = ViewBindings.findChildViewById(rootView, id);
      if (rvStayPackages == null) {
        break missingId;
      }

      id = R.id.searchBar;
      MaterialCardView searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      id = R.id.sectionBus;
      LinearLayout sectionBus = ViewBindings.findChildViewById(rootView, id);
      if (sectionBus == null) {
        break missingId;
      }

      id = R.id.sectionCars;
      LinearLayout sectionCars = ViewBindings.findChildViewById(rootView, id);
      if (sectionCars == null) {
        break missingId;
      }

      id = R.id.sectionEvents;
      LinearLayout sectionEvents = ViewBindings.findChildViewById(rootView, id);
      if (sectionEvents == null) {
        break missingId;
      }

      id = R.id.sectionStays;
      LinearLayout sectionStays = ViewBindings.findChildViewById(rootView, id);
      if (sectionStays == null) {
        break missingId;
      }

      id = R.id.sectionsContainer;
      LinearLayout sectionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (sectionsContainer == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.tvGreeting;
      TextView tvGreeting = ViewBindings.findChildViewById(rootView, id);
      if (tvGreeting == null) {
        break missingId;
      }

      id = R.id.tvGreetingSubtitle;
      TextView tvGreetingSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGreetingSubtitle == null) {
        break missingId;
      }

      id = R.id.tvNoDataBusPromos;
      TextView tvNoDataBusPromos = ViewBindings.findChildViewById(rootView, id);
      if (tvNoDataBusPromos == null) {
        break missingId;
      }

      id = R.id.tvNoDataCarDeals;
      TextView tvNoDataCarDeals = ViewBindings.findChildViewById(rootView, id);
      if (tvNoDataCarDeals == null) {
        break missingId;
      }

      id = R.id.tvNoDataEvents;
      TextView tvNoDataEvents = ViewBindings.findChildViewById(rootView, id);
      if (tvNoDataEvents == null) {
        break missingId;
      }

      id = R.id.tvNoDataStayPackages;
      TextView tvNoDataStayPackages = ViewBindings.findChildViewById(rootView, id);
      if (tvNoDataStayPackages == null) {
        break missingId;
      }

      // Reached only when all 23 lookups succeeded; if rootView is not a FrameLayout, the cast
      // throws ClassCastException even though every child was found.
      return new FragmentExploreBinding((FrameLayout) rootView, btnSeeAllBus, btnSeeAllCars,
          btnSeeAllEvents, btnSeeAllStays, binding_exploreShimmer, nestedScrollView, rvBusPromos,
          rvCarDeals, rvEvents, rvStayPackages, searchBar, sectionBus, sectionCars, sectionEvents,
          sectionStays, sectionsContainer, swipeRefresh, tvGreeting, tvGreetingSubtitle,
          tvNoDataBusPromos, tvNoDataCarDeals, tvNoDataEvents, tvNoDataStayPackages);
    }
    // Reached only through a break, so id holds the first missing view; getResourceName turns it
    // into a readable package:type/entry string, so a missing rvEvents yields a name ending in
    // id/rvEvents.
    String missingId = rootView.getResources().getResourceName(id);
    // Being unchecked, this needs no throws clause on bind or inflate, so a layout that lacks a
    // required id surfaces at the first bind call.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
