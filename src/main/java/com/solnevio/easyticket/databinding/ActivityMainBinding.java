/*
 * Binds one activity_main hierarchy made of an app bar, an included header section, a MainDockNav
 * dock and the navigation host container under a CoordinatorLayout root. inflate creates the views
 * and defers to bind. bind finds each id in alphabetical order and turns the included header into
 * its own HeaderSectionBinding along the way. It builds the binding only when every lookup has
 * passed, and a missing id ends bind with a NullPointerException naming it.
 */
package com.solnevio.easyticket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnevio.easyticket.R;
import com.solnevio.easyticket.app.util.MainDockNav;
import com.google.android.material.appbar.AppBarLayout;

/**
 * Holds direct references to the views of one inflated activity_main hierarchy: the app bar with
 * the shared header, the navigation host and the bottom dock. Every field is non-null once bind
 * returns.
 */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * A nested binding rather than a View: reach the header's views through its fields, and its root
   * through headerSection.getRoot().
   */
  @NonNull
  public final HeaderSectionBinding headerSection;

  /**
   * Typed as the app's own MainDockNav, so the view with id mainDockNav must be that class or a
   * subclass, or its assignment in bind throws ClassCastException.
   */
  @NonNull
  public final MainDockNav mainDockNav;

  /**
   * The FragmentContainerView that hosts the NavHostFragment (id nav_host_fragment). Its layout
   * params are CoordinatorLayout.LayoutParams, because it is a direct child of the root.
   */
  @NonNull
  public final FragmentContainerView navHostFragment;

  private ActivityMainBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull HeaderSectionBinding headerSection,
      @NonNull MainDockNav mainDockNav, @NonNull FragmentContainerView navHostFragment) {
    // Stores only what bind found; the constructor is private, so every instance has passed bind's
    // checks.
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.headerSection = headerSection;
    this.mainDockNav = mainDockNav;
    this.navHostFragment = navHostFragment;
  }

  /**
   * Returns the same CoordinatorLayout that bind received.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // The same as inflating with no parent: nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here because attachToRoot is false.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Whether attached or not, bind receives the inflated CoordinatorLayout, never the parent.
    return bind(root);
  }

  /**
   * Every child below is required. They are looked up in this fixed order, and the first one
   * absent aborts the whole bind with no partial binding returned.
   */
  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Checks run appBarLayout, headerSection, mainDockNav, then nav_host_fragment; with both the
    // dock and the host missing, the message names mainDockNav.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      // The included header is found by the include's id, then wrapped in its own binding. That
      // bind can throw for its own missing children before the ids below are checked.
      id = R.id.headerSection;
      View headerSection = ViewBindings.findChildViewById(rootView, id);
      if (headerSection == null) {
        break missingId;
      }
      HeaderSectionBinding binding_headerSection = HeaderSectionBinding.bind(headerSection);

      id = R.id.mainDockNav;
      MainDockNav mainDockNav = ViewBindings.findChildViewById(rootView, id);
      if (mainDockNav == null) {
        break missingId;
      }

      id = R.id.nav_host_fragment;
      FragmentContainerView navHostFragment = ViewBindings.findChildViewById(rootView, id);
      if (navHostFragment == null) {
        break missingId;
      }

      // The layout root must be a CoordinatorLayout, or this cast throws ClassCastException, and
      // only after every lookup above has passed.
      return new ActivityMainBinding((CoordinatorLayout) rootView, appBarLayout,
          binding_headerSection, mainDockNav, navHostFragment);
    }
    // id still holds the first id not found, so the message names that view's resource entry.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so a caller never receives a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
