/*
 * Holds typed references to every view of the event booking screen that the code reaches by id, so
 * callers read fields such as the ticket-tier list, quantity buttons and price texts instead of
 * searching the tree. An instance comes only from bind, either called directly or through one of
 * the inflate overloads, which first build the tree from R.layout.activity_event_booking. bind
 * looks up each required child by id and throws if one is absent, so every public field is set
 * once and is never null.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.solnevio.easyticket.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.tabs.TabLayout;

/**
 * Every field is final and assigned once in the private constructor, so a binding keeps pointing
 * at the same views for its whole life; calling inflate or bind again gives a new instance rather
 * than refreshing this one.
 */
public final class ActivityEventBookingBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialCardView bottomBar;

  @NonNull
  public final LinearLayout bottomBarContent;

  @NonNull
  public final MaterialButton btnAddToCalendar;

  @NonNull
  public final MaterialButton btnBack;

  @NonNull
  public final MaterialButton btnDecrease;

  @NonNull
  public final MaterialButton btnDirections;

  @NonNull
  public final MaterialButton btnIncrease;

  @NonNull
  public final MaterialButton btnPurchaseTickets;

  @NonNull
  public final MaterialButton btnReadMore;

  @NonNull
  public final MaterialButton btnShare;

  /**
   * Typed as TextView, so whatever view carries this id in the layout must be assignable to
   * TextView or the assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final TextView chipCategory;

  @NonNull
  public final TabLayout galleryDots;

  @NonNull
  public final ViewPager2 galleryPager;

  @NonNull
  public final FrameLayout heroContainer;

  @NonNull
  public final MaterialCardView layoutAvailability;

  @NonNull
  public final LinearLayout layoutTiersSection;

  @NonNull
  public final FrameLayout overlayBar;

  @NonNull
  public final LinearProgressIndicator progressAvailability;

  /**
   * Holds the same object as rootView, because bind passes the cast root view for both, so reading
   * root and calling getRoot() give the same CoordinatorLayout.
   */
  @NonNull
  public final CoordinatorLayout root;

  @NonNull
  public final RecyclerView rvTicketTiers;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * Declared as a plain View, so only View methods are available on it without a further cast.
   */
  @NonNull
  public final View statusBarScrim;

  @NonNull
  public final TextView tvAvailability;

  @NonNull
  public final TextView tvAvailabilityHint;

  @NonNull
  public final TextView tvBookingDate;

  @NonNull
  public final TextView tvBookingDescription;

  @NonNull
  public final TextView tvBookingLocation;

  @NonNull
  public final TextView tvBookingTime;

  @NonNull
  public final TextView tvBookingTitle;

  @NonNull
  public final TextView tvGoodToKnowBody;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvPriceCaption;

  @NonNull
  public final TextView tvPricePerTicket;

  @NonNull
  public final TextView tvQuantity;

  @NonNull
  public final TextView tvStatusBadge;

  /**
   * Private, so bind is the only way to build a binding; it copies the references as given and
   * does no lookups or checks of its own, relying on bind to have rejected every null beforehand.
   */
  private ActivityEventBookingBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialCardView bottomBar, @NonNull LinearLayout bottomBarContent,
      @NonNull MaterialButton btnAddToCalendar, @NonNull MaterialButton btnBack,
      @NonNull MaterialButton btnDecrease, @NonNull MaterialButton btnDirections,
      @NonNull MaterialButton btnIncrease, @NonNull MaterialButton btnPurchaseTickets,
      @NonNull MaterialButton btnReadMore, @NonNull MaterialButton btnShare,
      @NonNull TextView chipCategory, @NonNull TabLayout galleryDots,
      @NonNull ViewPager2 galleryPager, @NonNull FrameLayout heroContainer,
      @NonNull MaterialCardView layoutAvailability, @NonNull LinearLayout layoutTiersSection,
      @NonNull FrameLayout overlayBar, @NonNull LinearProgressIndicator progressAvailability,
      @NonNull CoordinatorLayout root, @NonNull RecyclerView rvTicketTiers,
      @NonNull NestedScrollView scrollView, @NonNull View statusBarScrim,
      @NonNull TextView tvAvailability, @NonNull TextView tvAvailabilityHint,
      @NonNull TextView tvBookingDate, @NonNull TextView tvBookingDescription,
      @NonNull TextView tvBookingLocation, @NonNull TextView tvBookingTime,
      @NonNull TextView tvBookingTitle, @NonNull TextView tvGoodToKnowBody,
      @NonNull TextView tvPrice, @NonNull TextView tvPriceCaption, @NonNull TextView tvPricePerTicket,
      @NonNull TextView tvQuantity, @NonNull TextView tvStatusBadge) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.bottomBarContent = bottomBarContent;
    this.btnAddToCalendar = btnAddToCalendar;
    this.btnBack = btnBack;
    this.btnDecrease = btnDecrease;
    this.btnDirections = btnDirections;
    this.btnIncrease = btnIncrease;
    this.btnPurchaseTickets = btnPurchaseTickets;
    this.btnReadMore = btnReadMore;
    this.btnShare = btnShare;
    this.chipCategory = chipCategory;
    this.galleryDots = galleryDots;
    this.galleryPager = galleryPager;
    this.heroContainer = heroContainer;
    this.layoutAvailability = layoutAvailability;
    this.layoutTiersSection = layoutTiersSection;
    this.overlayBar = overlayBar;
    this.progressAvailability = progressAvailability;
    this.root = root;
    this.rvTicketTiers = rvTicketTiers;
    this.scrollView = scrollView;
    this.statusBarScrim = statusBarScrim;
    this.tvAvailability = tvAvailability;
    this.tvAvailabilityHint = tvAvailabilityHint;
    this.tvBookingDate = tvBookingDate;
    this.tvBookingDescription = tvBookingDescription;
    this.tvBookingLocation = tvBookingLocation;
    this.tvBookingTime = tvBookingTime;
    this.tvBookingTitle = tvBookingTitle;
    this.tvGoodToKnowBody = tvGoodToKnowBody;
    this.tvPrice = tvPrice;
    this.tvPriceCaption = tvPriceCaption;
    this.tvPricePerTicket = tvPricePerTicket;
    this.tvQuantity = tvQuantity;
    this.tvStatusBadge = tvStatusBadge;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the CoordinatorLayout the binding was built from; when inflate ran without
    // attaching, the caller must place this view, for example by passing it to setContentView.
    return rootView;
  }

  @NonNull
  public static ActivityEventBookingBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the root is inflated without layout params from any
    // parent and stays detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEventBookingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the call returns the layout's own root instead
    // of parent, and parent only supplies layout params; attaching is then done by hand below so
    // that bind still receives the layout root.
    View root = inflater.inflate(R.layout.activity_event_booking, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a required view is missing the exception is thrown with
    // the root already added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityEventBookingBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Lookups run in the order written, and each sets id before searching, so only the first gap
    // is reported. For example, if bottomBar through btnBack are found but btnDecrease is absent,
    // the block exits with id equal to R.id.btnDecrease and no later view is searched.
    missingId: {
      id = R.id.bottomBar;
      // findChildViewById searches within rootView's children and returns null when no view has
      // the id, which the check below turns into a break.
      MaterialCardView bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.bottomBarContent;
      LinearLayout bottomBarContent = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarContent == null) {
        break missingId;
      }

      id = R.id.btnAddToCalendar;
      MaterialButton btnAddToCalendar = ViewBindings.findChildViewById(rootView, id);
      if (btnAddToCalendar == null) {
        break missingId;
      }

      id = R.id.btnBack;
      MaterialButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnDecrease;
      MaterialButton btnDecrease = ViewBindings.findChildViewById(rootView, id);
      if (btnDecrease == null) {
        break missingId;
      }

      id = R.id.btnDirections;
      MaterialButton btnDirections = ViewBindings.findChildViewById(rootView, id);
      if (btnDirections == null) {
        break missingId;
      }

      id = R.id.btnIncrease;
      MaterialButton btnIncrease = ViewBindings.findChildViewById(rootView, id);
      if (btnIncrease == null) {
        break missingId;
      }

      id = R.id.btnPurchaseTickets;
      MaterialButton btnPurchaseTickets = ViewBindings.findChildViewById(rootView, id);
      if (btnPurchaseTickets == null) {
        break missingId;
      }

      id = R.id.btnReadMore;
      MaterialButton btnReadMore = ViewBindings.findChildViewById(rootView, id);
      if (btnReadMore == null) {
        break missingId;
      }

      id = R.id.btnShare;
      MaterialButton btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.chipCategory;
      TextView chipCategory = ViewBindings.findChildViewById(rootView, id);
      if (chipCategory == null) {
        break missingId;
      }

      id = R.id.galleryDots;
      TabLayout galleryDots = ViewBindings.findChildViewById(rootView, id);
      if (galleryDots == null) {
        break missingId;
      }

      id = R.id.galleryPager;
      ViewPager2 galleryPager = ViewBindings.findChildViewById(rootView, id);
      if (galleryPager == null) {
        break missingId;
      }

      id = R.id.heroContainer;
      FrameLayout heroContainer = ViewBindings.findChildViewById(rootView, id);
      if (heroContainer == null) {
        break missingId;
      }

      id = R.id.layoutAvailability;
      MaterialCardView layoutAvailability = ViewBindings.findChildViewById(rootView, id);
      if (layoutAvailability == null) {
        break missingId;
      }

      id = R.id.layoutTiersSection;
      LinearLayout layoutTiersSection = ViewBindings.findChildViewById(rootView, id);
      if (layoutTiersSection == null) {
        break missingId;
      }

      id = R.id.overlayBar;
      FrameLayout overlayBar = ViewBindings.findChildViewById(rootView, id);
      if (overlayBar == null) {
        break missingId;
      }

      id = R.id.progressAvailability;
      LinearProgressIndicator progressAvailability = ViewBindings.findChildViewById(rootView, id);
      if (progressAvailability == null) {
        break missingId;
      }

      // Unchecked cast: if the layout root is not a CoordinatorLayout this throws
      // ClassCastException, and because it follows the progressAvailability lookup, that exception
      // only appears once the first eighteen views have all been found.
      CoordinatorLayout root = (CoordinatorLayout) rootView;

      id = R.id.rvTicketTiers;
      RecyclerView rvTicketTiers = ViewBindings.findChildViewById(rootView, id);
      if (rvTicketTiers == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.statusBarScrim;
      // Looked up as a plain View, so a view of any type with this id passes the check.
      View statusBarScrim = ViewBindings.findChildViewById(rootView, id);
      if (statusBarScrim == null) {
        break missingId;
      }

      id = R.id.tvAvailability;
      TextView tvAvailability = ViewBindings.findChildViewById(rootView, id);
      if (tvAvailability == null) {
        break missingId;
      }

      id = R.id.tvAvailabilityHint;
      TextView tvAvailabilityHint = ViewBindings.findChildViewById(rootView, id);
      if (tvAvailabilityHint == null) {
        break missingId;
      }

      id = R.id.tvBookingDate;
      TextView tvBookingDate = ViewBindings.findChildViewById(rootView, id);
      if (tvBookingDate == null) {
        break missingId;
      }

      id = R.id.tvBookingDescription;
      TextView tvBookingDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvBookingDescription == null) {
        break missingId;
      }

      id = R.id.tvBookingLocation;
      TextView tvBookingLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvBookingLocation == null) {
        break missingId;
      }

      id = R.id.tvBookingTime;
      TextView tvBookingTime = ViewBindings.findChildViewById(rootView, id);
      if (tvBookingTime == null) {
        break missingId;
      }

      id = R.id.tvBookingTitle;
      TextView tvBookingTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBookingTitle == null) {
        break missingId;
      }

      id = R.id.tvGoodToKnowBody;
      TextView tvGoodToKnowBody = ViewBindings.findChildViewById(rootView, id);
      if (tvGoodToKnowBody == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvPriceCaption;
      TextView tvPriceCaption = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceCaption == null) {
        break missingId;
      }

      id = R.id.tvPricePerTicket;
      TextView tvPricePerTicket = ViewBindings.findChildViewById(rootView, id);
      if (tvPricePerTicket == null) {
        break missingId;
      }

      id = R.id.tvQuantity;
      TextView tvQuantity = ViewBindings.findChildViewById(rootView, id);
      if (tvQuantity == null) {
        break missingId;
      }

      id = R.id.tvStatusBadge;
      TextView tvStatusBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusBadge == null) {
        break missingId;
      }

      // Reached only when all lookups succeed; rootView is cast again and passed alongside root,
      // which is why both fields end up holding the same CoordinatorLayout.
      return new ActivityEventBookingBinding((CoordinatorLayout) rootView, bottomBar,
          bottomBarContent, btnAddToCalendar, btnBack, btnDecrease, btnDirections, btnIncrease,
          btnPurchaseTickets, btnReadMore, btnShare, chipCategory, galleryDots, galleryPager,
          heroContainer, layoutAvailability, layoutTiersSection, overlayBar, progressAvailability,
          root, rvTicketTiers, scrollView, statusBarScrim, tvAvailability, tvAvailabilityHint,
          tvBookingDate, tvBookingDescription, tvBookingLocation, tvBookingTime, tvBookingTitle,
          tvGoodToKnowBody, tvPrice, tvPriceCaption, tvPricePerTicket, tvQuantity, tvStatusBadge);
    }
    // getResourceName turns the numeric id back into its package:type/entry name for the message,
    // and throws Resources.NotFoundException instead if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as a NullPointerException, so code that calls bind or inflate and catches
    // exceptions sees that type, with the missing view's resource name in the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
