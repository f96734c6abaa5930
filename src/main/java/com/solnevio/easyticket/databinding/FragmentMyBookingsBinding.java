/*
 * Binds the views of the fragment_my_bookings layout to typed final fields so callers can reach
 * them without repeated id lookups. A caller either inflates the layout through one of the two
 * inflate methods, which both end in bind, or passes an already inflated tree straight to bind.
 * bind looks up the sixteen child ids in a fixed order and stops at the first one it cannot find,
 * throwing with that id's resource name. Only when every lookup succeeds does it build the
 * instance through the private constructor. After that the object only hands out references:
 * getRoot returns the CoordinatorLayout root and the public fields expose the children.
 */
package com.solnevio.easyticket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnevio.easyticket.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;

public final class FragmentMyBookingsBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. bind fills it by casting the view it was given,
   * so the layout's top element must be a CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final MaterialButton btnCreateAccount;

  @NonNull
  public final ImageButton btnFilter;

  @NonNull
  public final MaterialButton btnSignIn;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final FrameLayout layoutAuthenticated;

  @NonNull
  public final LinearLayout layoutEmpty;

  @NonNull
  public final LinearLayout layoutGuest;

  @NonNull
  public final LinearLayout layoutSearchFilter;

  @NonNull
  public final ProgressBar loadingProgress;

  @NonNull
  public final RecyclerView rvBookings;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tvEmptySubtitle;

  @NonNull
  public final TextView tvEmptyTitle;

  @NonNull
  public final TextView tvScreenTitle;

  /**
   * Private, so an instance can only come from bind, which passes a non-null view for every
   * parameter once all lookups have succeeded. Each argument is stored unchanged in the field of
   * the same name.
   */
  private FragmentMyBookingsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull MaterialButton btnCreateAccount,
      @NonNull ImageButton btnFilter, @NonNull MaterialButton btnSignIn, @NonNull EditText etSearch,
      @NonNull FrameLayout layoutAuthenticated, @NonNull LinearLayout layoutEmpty,
      @NonNull LinearLayout layoutGuest, @NonNull LinearLayout layoutSearchFilter,
      @NonNull ProgressBar loadingProgress, @NonNull RecyclerView rvBookings,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull TabLayout tabLayout,
      @NonNull TextView tvEmptySubtitle, @NonNull TextView tvEmptyTitle,
      @NonNull TextView tvScreenTitle) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.btnCreateAccount = btnCreateAccount;
    this.btnFilter = btnFilter;
    this.btnSignIn = btnSignIn;
    this.etSearch = etSearch;
    this.layoutAuthenticated = layoutAuthenticated;
    this.layoutEmpty = layoutEmpty;
    this.layoutGuest = layoutGuest;
    this.layoutSearchFilter = layoutSearchFilter;
    this.loadingProgress = loadingProgress;
    this.rvBookings = rvBookings;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tabLayout = tabLayout;
    this.tvEmptySubtitle = tvEmptySubtitle;
    this.tvEmptyTitle = tvEmptyTitle;
    this.tvScreenTitle = tvScreenTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no layout parameters from a parent
   * until the caller adds it somewhere.
   */
  @NonNull
  public static FragmentMyBookingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyBookingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false. Passing the parent still lets LayoutInflater build
    // layout parameters that suit it. Attaching is left to the explicit addView below, so bind
    // receives the inflated root rather than the parent that inflate would return with true.
    View root = inflater.inflate(R.layout.fragment_my_bookings, parent, false);
    // With attachToParent true the parent is dereferenced here, so a null parent is only valid
    // together with false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds all sixteen required ids. The fields refer to the same
   * view instances found in that tree, so changes made through them show up in the displayed
   * hierarchy.
   */
  @NonNull
  public static FragmentMyBookingsBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    // The labeled block lets each failed lookup jump past the return while id still holds the id
    // that was not found. Example: if appBarLayout is found but btnCreateAccount is not, id equals
    // R.id.btnCreateAccount when control leaves the block, and the earlier successful lookup is
    // discarded.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.btnCreateAccount;
      MaterialButton btnCreateAccount = ViewBindings.findChildViewById(rootView, id);
      if (btnCreateAccount == null) {
        break missingId;
      }

      id = R.id.btnFilter;
      ImageButton btnFilter = ViewBindings.findChildViewById(rootView, id);
      if (btnFilter == null) {
        break missingId;
      }

      id = R.id.btnSignIn;
      MaterialButton btnSignIn = ViewBindings.findChildViewById(rootView, id);
      if (btnSignIn == null) {
        break missingId;
      }

      id = R.id.etSearch;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.layoutAuthenticated;
      FrameLayout layoutAuthenticated = ViewBindings.findChildViewById(rootView, id);
      if (layoutAuthenticated == null) {
        break missingId;
      }

      id = R.id.layoutEmpty;
      LinearLayout layoutEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmpty == null) {
        break missingId;
      }

      id = R.id.layoutGuest;
      LinearLayout layoutGuest = ViewBindings.findChildViewById(rootView, id);
      if (layoutGuest == null) {
        break missingId;
      }

      id = R.id.layoutSearchFilter;
      LinearLayout layoutSearchFilter = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearchFilter == null) {
        break missingId;
      }

      id = R.id.loadingProgress;
      ProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.rvBookings;
      RecyclerView rvBookings = ViewBindings.findChildViewById(rootView, id);
      if (rvBookings == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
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

      id = R.id.tvScreenTitle;
      TextView tvScreenTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvScreenTitle == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups returned non-null. The cast throws
      // ClassCastException instead if rootView is not a CoordinatorLayout.
      return new FragmentMyBookingsBinding((CoordinatorLayout) rootView, appBarLayout,
          btnCreateAccount, btnFilter, btnSignIn, etSearch, layoutAuthenticated, layoutEmpty,
          layoutGuest, layoutSearchFilter, loadingProgress, rvBookings, swipeRefreshLayout,
          tabLayout, tvEmptySubtitle, tvEmptyTitle, tvScreenTitle);
    }
    // getResourceName turns the numeric id into a readable name of the form package:id/entry, so
    // the message names the missing view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
