/*
 * Turns an inflated activity_booking tree into one object with a field per view. Both inflate
 * overloads end in bind, which resolves the ids one at a time in alphabetical order, hands each
 * included layout's root to that layout's own bind, and calls the private constructor only after
 * the last lookup. The fields are final and set once, so they keep pointing at the same views for
 * the life of the binding; getRoot returns the CoordinatorLayout the tree hangs from.
 */
package com.solnevio.easyticket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnevio.easyticket.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Typed references to the views of activity_booking (BookingActivity: a car, a stay or a bus seat).
 * The root is a CoordinatorLayout. The per-type parts, the payment selector and the bottom bar are
 * <include>d layouts and are exposed as their own bindings; bind never builds an instance with a
 * missing view.
 */
public final class ActivityBookingBinding implements ViewBinding {
  /**
   * Private and typed as CoordinatorLayout; callers reach it only through getRoot.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * A nested binding, not a View: its inner views are its fields and its root comes from its own
   * getRoot.
   */
  @NonNull
  public final ViewBookingBottomBarBinding bookingBottomBar;

  @NonNull
  public final MaterialButton btnBookMyself;

  @NonNull
  public final MaterialButton btnBookSomeone;

  /**
   * All three per-type parts are required fields, so bind needs the bus, car and home layouts
   * present even though a booking is of one type.
   */
  @NonNull
  public final ViewBusBookingBinding busBooking;

  @NonNull
  public final ViewCarBookingBinding carBooking;

  @NonNull
  public final MaterialCardView cardBookFor;

  /**
   * The email field and its TextInputLayout wrapper are separate fields, each looked up by its own
   * id.
   */
  @NonNull
  public final TextInputEditText etDeliveryEmail;

  @NonNull
  public final ViewHomeBookingBinding homeBooking;

  @NonNull
  public final LinearLayout layoutDelivery;

  @NonNull
  public final LinearLayout layoutMyself;

  @NonNull
  public final LinearLayout layoutSomeone;

  @NonNull
  public final LinearLayout passengerContainer;

  @NonNull
  public final ViewPaymentSelectorBinding paymentSelector;

  @NonNull
  public final NestedScrollView scroll;

  /**
   * switchSingleEmail and layoutDelivery are found independently; bind does not check how they sit
   * relative to each other.
   */
  @NonNull
  public final MaterialSwitch switchSingleEmail;

  @NonNull
  public final TextInputLayout tilDeliveryEmail;

  @NonNull
  public final MaterialButtonToggleGroup toggleBookFor;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView tvBookForHint;

  @NonNull
  public final TextView tvBookForTitle;

  @NonNull
  public final TextView tvBookingSubtitle;

  private ActivityBookingBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull ViewBookingBottomBarBinding bookingBottomBar, @NonNull MaterialButton btnBookMyself,
      @NonNull MaterialButton btnBookSomeone, @NonNull ViewBusBookingBinding busBooking,
      @NonNull ViewCarBookingBinding carBooking, @NonNull MaterialCardView cardBookFor,
      @NonNull TextInputEditText etDeliveryEmail, @NonNull ViewHomeBookingBinding homeBooking,
      @NonNull LinearLayout layoutDelivery, @NonNull LinearLayout layoutMyself,
      @NonNull LinearLayout layoutSomeone, @NonNull LinearLayout passengerContainer,
      @NonNull ViewPaymentSelectorBinding paymentSelector, @NonNull NestedScrollView scroll,
      @NonNull MaterialSwitch switchSingleEmail, @NonNull TextInputLayout tilDeliveryEmail,
      @NonNull MaterialButtonToggleGroup toggleBookFor, @NonNull MaterialToolbar toolbar,
      @NonNull TextView tvBookForHint, @NonNull TextView tvBookForTitle,
      @NonNull TextView tvBookingSubtitle) {
    // Plain assignments only; no view is touched or changed while the binding is built.
    this.rootView = rootView;
    this.appBar = appBar;
    this.bookingBottomBar = bookingBottomBar;
    this.btnBookMyself = btnBookMyself;
    this.btnBookSomeone = btnBookSomeone;
    this.busBooking = busBooking;
    this.carBooking = carBooking;
    this.cardBookFor = cardBookFor;
    this.etDeliveryEmail = etDeliveryEmail;
    this.homeBooking = homeBooking;
    this.layoutDelivery = layoutDelivery;
    this.layoutMyself = layoutMyself;
    this.layoutSomeone = layoutSomeone;
    this.passengerContainer = passengerContainer;
    this.paymentSelector = paymentSelector;
    this.scroll = scroll;
    this.switchSingleEmail = switchSingleEmail;
    this.tilDeliveryEmail = tilDeliveryEmail;
    this.toggleBookFor = toggleBookFor;
    this.toolbar = toolbar;
    this.tvBookForHint = tvBookForHint;
    this.tvBookForTitle = tvBookForTitle;
    this.tvBookingSubtitle = tvBookingSubtitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBookingBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes produce no LayoutParams; with
    // attachToParent false nothing is added anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBookingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the view itself, so bind always gets the inflated root
    // rather than the parent.
    View root = inflater.inflate(R.layout.activity_booking, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    // When attachToParent is true the root is already in the parent before bind runs, so a missing
    // view throws after the tree was attached.
    return bind(root);
  }

  /**
   * rootView must be a CoordinatorLayout. Ids are checked below it in order. A wrong view type
   * throws ClassCastException at its assignment.
   */
  @NonNull
  public static ActivityBookingBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // A labeled block: every break jumps past the return straight to the throw below, with id
    // still holding the failed lookup.
    missingId: {
      // id is set before each lookup so that, at a break, it names the view that was not found.
      id = R.id.appBar;
      // findChildViewById searches the root's children and everything below them, not the root
      // itself, and returns null when the root is not a ViewGroup; with duplicate ids the first
      // match in child order wins.
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.bookingBottomBar;
      // Looked up as a plain View (the root of the <include>).
      // ViewBookingBottomBarBinding.bind then resolves the views inside it.
      View bookingBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bookingBottomBar == null) {
        break missingId;
      }
      // A missing view inside the bottom bar throws from this nested bind with that inner id,
      // before the outer ids after this one are checked.
      ViewBookingBottomBarBinding binding_bookingBottomBar = ViewBookingBottomBarBinding.bind(bookingBottomBar);

      id = R.id.btnBookMyself;
      MaterialButton btnBookMyself = ViewBindings.findChildViewById(rootView, id);
      if (btnBookMyself == null) {
        break missingId;
      }

      id = R.id.btnBookSomeone;
      MaterialButton btnBookSomeone = ViewBindings.findChildViewById(rootView, id);
      if (btnBookSomeone == null) {
        break missingId;
      }

      id = R.id.busBooking;
      // Looked up as a plain View (the root of the <include>).
      // ViewBusBookingBinding.bind then resolves the views inside it.
      View busBooking = ViewBindings.findChildViewById(rootView, id);
      if (busBooking == null) {
        break missingId;
      }
      // Same pattern for the bus part; its inner views are resolved against its own root, not
      // against the activity's.
      ViewBusBookingBinding binding_busBooking = ViewBusBookingBinding.bind(busBooking);

      id = R.id.carBooking;
      // Looked up as a plain View (the root of the <include>).
      // ViewCarBookingBinding.bind then resolves the views inside it.
      View carBooking = ViewBindings.findChildViewById(rootView, id);
      if (carBooking == null) {
        break missingId;
      }
      ViewCarBookingBinding binding_carBooking = ViewCarBookingBinding.bind(carBooking);

      id = R.id.cardBookFor;
      MaterialCardView cardBookFor = ViewBindings.findChildViewById(rootView, id);
      if (cardBookFor == null) {
        break missingId;
      }

      id = R.id.etDeliveryEmail;
      TextInputEditText etDeliveryEmail = ViewBindings.findChildViewById(rootView, id);
      if (etDeliveryEmail == null) {
        break missingId;
      }

      id = R.id.homeBooking;
      // Looked up as a plain View (the root of the <include>).
      // ViewHomeBookingBinding.bind then resolves the views inside it.
      View homeBooking = ViewBindings.findChildViewById(rootView, id);
      if (homeBooking == null) {
        break missingId;
      }
      ViewHomeBookingBinding binding_homeBooking = ViewHomeBookingBinding.bind(homeBooking);

      // The LinearLayouts from here on are plain lookups with no nested binding; only the five
      // included layouts take the extra bind step.
      id = R.id.layoutDelivery;
      LinearLayout layoutDelivery = ViewBindings.findChildViewById(rootView, id);
      if (layoutDelivery == null) {
        break missingId;
      }

      id = R.id.layoutMyself;
      LinearLayout layoutMyself = ViewBindings.findChildViewById(rootView, id);
      if (layoutMyself == null) {
        break missingId;
      }

      id = R.id.layoutSomeone;
      LinearLayout layoutSomeone = ViewBindings.findChildViewById(rootView, id);
      if (layoutSomeone == null) {
        break missingId;
      }

      id = R.id.passengerContainer;
      LinearLayout passengerContainer = ViewBindings.findChildViewById(rootView, id);
      if (passengerContainer == null) {
        break missingId;
      }

      id = R.id.paymentSelector;
      // Looked up as a plain View (the root of the <include>).
      // ViewPaymentSelectorBinding.bind then resolves the views inside it.
      View paymentSelector = ViewBindings.findChildViewById(rootView, id);
      if (paymentSelector == null) {
        break missingId;
      }
      // The payment selector is the last included layout; from here only single views remain.
      ViewPaymentSelectorBinding binding_paymentSelector = ViewPaymentSelectorBinding.bind(paymentSelector);

      // scroll is found anywhere below the root, so it need not be a direct child of the
      // CoordinatorLayout.
      id = R.id.scroll;
      NestedScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.switchSingleEmail;
      MaterialSwitch switchSingleEmail = ViewBindings.findChildViewById(rootView, id);
      if (switchSingleEmail == null) {
        break missingId;
      }

      id = R.id.tilDeliveryEmail;
      TextInputLayout tilDeliveryEmail = ViewBindings.findChildViewById(rootView, id);
      if (tilDeliveryEmail == null) {
        break missingId;
      }

      // The group and the two book-for buttons are separate fields, each found by its own id.
      id = R.id.toggleBookFor;
      MaterialButtonToggleGroup toggleBookFor = ViewBindings.findChildViewById(rootView, id);
      if (toggleBookFor == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvBookForHint;
      TextView tvBookForHint = ViewBindings.findChildViewById(rootView, id);
      if (tvBookForHint == null) {
        break missingId;
      }

      id = R.id.tvBookForTitle;
      TextView tvBookForTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBookForTitle == null) {
        break missingId;
      }

      id = R.id.tvBookingSubtitle;
      TextView tvBookingSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBookingSubtitle == null) {
        break missingId;
      }

      // The root is cast only after all 22 lookups succeed, so a missing view is reported
      // before a wrong root type.
      return new ActivityBookingBinding((CoordinatorLayout) rootView, appBar,
          binding_bookingBottomBar, btnBookMyself, btnBookSomeone, binding_busBooking,
          binding_carBooking, cardBookFor, etDeliveryEmail, binding_homeBooking, layoutDelivery,
          layoutMyself, layoutSomeone, passengerContainer, binding_paymentSelector, scroll,
          switchSingleEmail, tilDeliveryEmail, toggleBookFor, toolbar, tvBookForHint,
          tvBookForTitle, tvBookingSubtitle);
    }
    // The message carries the full resource name, such as "<package>:id/appBar".
    String missingId = rootView.getResources().getResourceName(id);
    // Because ids are checked in alphabetical order, a layout missing both toolbar and scroll
    // reports scroll, the one checked first.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
