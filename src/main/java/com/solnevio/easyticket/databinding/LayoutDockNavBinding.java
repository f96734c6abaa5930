/*
 * Binds the bottom dock navigation layout, which is inflated straight into a caller-supplied
 * container rather than into a view of its own. inflate adds the layout's views to parent and then
 * runs bind on parent, so getRoot returns that container. bind resolves fourteen child views: the
 * dock card, its top divider, and, for each of the bookings, explore and profile entries, a
 * FrameLayout, an icon, a label and an indicator view. Lookups run one by one, and the first
 * missing ID ends binding with a NullPointerException naming it.
 */
package com.solnevio.easyticket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnevio.easyticket.R;
import com.google.android.material.card.MaterialCardView;

public final class LayoutDockNavBinding implements ViewBinding {
  /**
   * Holds the View passed to bind, which after inflate is the caller's parent container rather
   * than a view created from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final MaterialCardView dockCard;

  @NonNull
  public final View dockTopDivider;

  @NonNull
  public final ImageView iconBookings;

  @NonNull
  public final ImageView iconExplore;

  @NonNull
  public final ImageView iconProfile;

  @NonNull
  public final View indicatorBookings;

  @NonNull
  public final View indicatorExplore;

  @NonNull
  public final View indicatorProfile;

  @NonNull
  public final TextView labelBookings;

  @NonNull
  public final TextView labelExplore;

  @NonNull
  public final TextView labelProfile;

  @NonNull
  public final FrameLayout navBookings;

  @NonNull
  public final FrameLayout navExplore;

  @NonNull
  public final FrameLayout navProfile;

  private LayoutDockNavBinding(@NonNull View rootView, @NonNull MaterialCardView dockCard,
      @NonNull View dockTopDivider, @NonNull ImageView iconBookings,
      @NonNull ImageView iconExplore, @NonNull ImageView iconProfile,
      @NonNull View indicatorBookings, @NonNull View indicatorExplore,
      @NonNull View indicatorProfile, @NonNull TextView labelBookings,
      @NonNull TextView labelExplore, @NonNull TextView labelProfile,
      @NonNull FrameLayout navBookings, @NonNull FrameLayout navExplore,
      @NonNull FrameLayout navProfile) {
    this.rootView = rootView;
    this.dockCard = dockCard;
    this.dockTopDivider = dockTopDivider;
    this.iconBookings = iconBookings;
    this.iconExplore = iconExplore;
    this.iconProfile = iconProfile;
    this.indicatorBookings = indicatorBookings;
    this.indicatorExplore = indicatorExplore;
    this.indicatorProfile = indicatorProfile;
    this.labelBookings = labelBookings;
    this.labelExplore = labelExplore;
    this.labelProfile = labelProfile;
    this.navBookings = navBookings;
    this.navExplore = navExplore;
    this.navProfile = navProfile;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * No overload without a parent exists, and binding always targets parent, so this binding cannot
   * be created detached from a container.
   */
  @NonNull
  public static LayoutDockNavBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not enforced at run time, so a null parent is rejected here with
    // a NullPointerException whose message is just parent, before inflation starts.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, so binding parent afterwards
    // finds them among its descendants.
    inflater.inflate(R.layout.layout_dock_nav, parent);
    return bind(parent);
  }

  /**
   * Accepts any View and does not cast it, unlike bindings with a typed root, and the same view is
   * stored as the root.
   */
  @NonNull
  public static LayoutDockNavBinding bind(@NonNull View rootView) {
    // A missing required child breaks out to the error thrown below.
    int id;
    missingId: {
      // Lookups run in alphabetical field order, so if both dock_card and nav_profile were missing
      // the error would name dock_card, the first one checked.
      id = R.id.dock_card;
      MaterialCardView dockCard = ViewBindings.findChildViewById(rootView, id);
      if (dockCard == null) {
        break missingId;
      }

      id = R.id.dockTopDivider;
      View dockTopDivider = ViewBindings.findChildViewById(rootView, id);
      if (dockTopDivider == null) {
        break missingId;
      }

      id = R.id.icon_bookings;
      ImageView iconBookings = ViewBindings.findChildViewById(rootView, id);
      if (iconBookings == null) {
        break missingId;
      }

      id = R.id.icon_explore;
      ImageView iconExplore = ViewBindings.findChildViewById(rootView, id);
      if (iconExplore == null) {
        break missingId;
      }

      id = R.id.icon_profile;
      ImageView iconProfile = ViewBindings.findChildViewById(rootView, id);
      if (iconProfile == null) {
        break missingId;
      }

      id = R.id.indicator_bookings;
      View indicatorBookings = ViewBindings.findChildViewById(rootView, id);
      if (indicatorBookings == null) {
        break missingId;
      }

      id = R.id.indicator_explore;
      View indicatorExplore = ViewBindings.findChildViewById(rootView, id);
      if (indicatorExplore == null) {
        break missingId;
      }

      id = R.id.indicator_profile;
      View indicatorProfile = ViewBindings.findChildViewById(rootView, id);
      if (indicatorProfile == null) {
        break missingId;
      }

      id = R.id.label_bookings;
      TextView labelBookings = ViewBindings.findChildViewById(rootView, id);
      if (labelBookings == null) {
        break missingId;
      }

      id = R.id.label_explore;
      TextView labelExplore = ViewBindings.findChildViewById(rootView, id);
      if (labelExplore == null) {
        break missingId;
      }

      id = R.id.label_profile;
      TextView labelProfile = ViewBindings.findChildViewById(rootView, id);
      if (labelProfile == null) {
        break missingId;
      }

      id = R.id.nav_bookings;
      FrameLayout navBookings = ViewBindings.findChildViewById(rootView, id);
      if (navBookings == null) {
        break missingId;
      }

      id = R.id.nav_explore;
      FrameLayout navExplore = ViewBindings.findChildViewById(rootView, id);
      if (navExplore == null) {
        break missingId;
      }

      id = R.id.nav_profile;
      FrameLayout navProfile = ViewBindings.findChildViewById(rootView, id);
      if (navProfile == null) {
        break missingId;
      }

      // All fourteen views were found, so every field of the binding is non-null as its
      // annotations declare.
      return new LayoutDockNavBinding(rootView, dockCard, dockTopDivider, iconBookings, iconExplore,
          iconProfile, indicatorBookings, indicatorExplore, indicatorProfile, labelBookings,
          labelExplore, labelProfile, navBookings, navExplore, navProfile);
    }
    // id is left at the value of the lookup that failed, so getResourceName reports that view, for
    // example an ID ending in id/icon_explore when only that icon is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
