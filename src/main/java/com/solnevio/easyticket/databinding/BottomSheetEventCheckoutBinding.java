/*
 * Binds the views of the bottom_sheet_event_checkout layout to 27 typed, final fields under a
 * NestedScrollView root. The fields hold buttons, a MaterialButtonToggleGroup, three
 * TextInputLayouts with three TextInputEditTexts, LinearLayouts, a MaterialCardView, a
 * LinearProgressIndicator and TextViews. Either inflate overload inflates the layout, optionally
 * adds it to a parent, and hands the root to bind. bind resolves each field by ID, stops at the
 * first one missing, and otherwise passes all of them to the private constructor. Because bind is
 * the only way to build an instance, every field of a returned binding refers to a view inside
 * that one inflated tree.
 */
package com.solnevio.easyticket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnevio.easyticket.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Exposes the views as public final fields with no getters. Code using the binding reads and
 * changes the views directly, but cannot swap them for other views.
 */
public final class BottomSheetEventCheckoutBinding implements ViewBinding {
  /**
   * Kept private and typed as NestedScrollView, so getRoot can return the concrete type without
   * the caller casting.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final MaterialButton btnConfirm;

  @NonNull
  public final MaterialButton btnForOther;

  @NonNull
  public final MaterialButton btnForSelf;

  @NonNull
  public final MaterialButton btnSignIn;

  @NonNull
  public final TextInputEditText etEmail;

  @NonNull
  public final TextInputEditText etName;

  @NonNull
  public final TextInputEditText etPhone;

  @NonNull
  public final LinearLayout holdersContainer;

  @NonNull
  public final MaterialCardView layoutGuestBanner;

  @NonNull
  public final LinearLayout layoutHolders;

  @NonNull
  public final LinearLayout layoutPayment;

  @NonNull
  public final LinearProgressIndicator progressCheckout;

  @NonNull
  public final TextInputLayout tilEmail;

  @NonNull
  public final TextInputLayout tilName;

  @NonNull
  public final TextInputLayout tilPhone;

  /**
   * Bound like any other view. The buttons it groups are found separately from rootView as
   * btnForSelf and btnForOther, and bind does not check that they sit inside this group.
   */
  @NonNull
  public final MaterialButtonToggleGroup toggleBuyingFor;

  @NonNull
  public final TextView tvBuyingForHint;

  @NonNull
  public final TextView tvCheckoutError;

  @NonNull
  public final TextView tvCheckoutTitle;

  @NonNull
  public final TextView tvHoldersHint;

  @NonNull
  public final TextView tvHoldersTitle;

  @NonNull
  public final TextView tvSignedIn;

  @NonNull
  public final TextView tvSummaryTickets;

  @NonNull
  public final TextView tvSummaryTicketsAmount;

  @NonNull
  public final TextView tvSummaryTitle;

  @NonNull
  public final TextView tvSummaryTotal;

  @NonNull
  public final TextView tvSummaryWhen;

  /**
   * Takes the root first and then the views in the same alphabetical order bind finds them. The
   * call at the end of bind must keep that order, because several adjacent parameters share a type
   * and a swap would still compile.
   */
  private BottomSheetEventCheckoutBinding(@NonNull NestedScrollView rootView,
      @NonNull MaterialButton btnConfirm, @NonNull MaterialButton btnForOther,
      @NonNull MaterialButton btnForSelf, @NonNull MaterialButton btnSignIn,
      @NonNull TextInputEditText etEmail, @NonNull TextInputEditText etName,
      @NonNull TextInputEditText etPhone, @NonNull LinearLayout holdersContainer,
      @NonNull MaterialCardView layoutGuestBanner, @NonNull LinearLayout layoutHolders,
      @NonNull LinearLayout layoutPayment, @NonNull LinearProgressIndicator progressCheckout,
      @NonNull TextInputLayout tilEmail, @NonNull TextInputLayout tilName,
      @NonNull TextInputLayout tilPhone, @NonNull MaterialButtonToggleGroup toggleBuyingFor,
      @NonNull TextView tvBuyingForHint, @NonNull TextView tvCheckoutError,
      @NonNull TextView tvCheckoutTitle, @NonNull TextView tvHoldersHint,
      @NonNull TextView tvHoldersTitle, @NonNull TextView tvSignedIn,
      @NonNull TextView tvSummaryTickets, @NonNull TextView tvSummaryTicketsAmount,
      @NonNull TextView tvSummaryTitle, @NonNull TextView tvSummaryTotal,
      @NonNull TextView tvSummaryWhen) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.btnForOther = btnForOther;
    this.btnForSelf = btnForSelf;
    this.btnSignIn = btnSignIn;
    this.etEmail = etEmail;
    this.etName = etName;
    this.etPhone = etPhone;
    this.holdersContainer = holdersContainer;
    this.layoutGuestBanner = layoutGuestBanner;
    this.layoutHolders = layoutHolders;
    this.layoutPayment = layoutPayment;
    this.progressCheckout = progressCheckout;
    this.tilEmail = tilEmail;
    this.tilName = tilName;
    this.tilPhone = tilPhone;
    this.toggleBuyingFor = toggleBuyingFor;
    this.tvBuyingForHint = tvBuyingForHint;
    this.tvCheckoutError = tvCheckoutError;
    this.tvCheckoutTitle = tvCheckoutTitle;
    this.tvHoldersHint = tvHoldersHint;
    this.tvHoldersTitle = tvHoldersTitle;
    this.tvSignedIn = tvSignedIn;
    this.tvSummaryTickets = tvSummaryTickets;
    this.tvSummaryTicketsAmount = tvSummaryTicketsAmount;
    this.tvSummaryTitle = tvSummaryTitle;
    this.tvSummaryTotal = tvSummaryTotal;
    this.tvSummaryWhen = tvSummaryWhen;
  }

  /**
   * Returns the NestedScrollView passed to bind, which is the root of the inflated layout and not
   * any parent it was attached to.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetEventCheckoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching. The root's layout params from the XML are not
    // applied, so the caller must size and place the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetEventCheckoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaches by hand below instead of passing attachToParent through. LayoutInflater returns the
    // parent rather than the inflated root when it attaches, and bind needs the root. The parent
    // is still passed so the root's layout params can be built from the layout XML.
    View root = inflater.inflate(R.layout.bottom_sheet_event_checkout, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here, after inflation
      // has already happened.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetEventCheckoutBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // The block ends either by returning the finished binding or by breaking out to the error
    // path. After a break, id names the view that was not found.
    missingId: {
      // Each lookup runs from rootView, not from an enclosing view, so moving a view to a
      // different container in the layout does not change bind. Renaming or removing an ID does
      // make bind fail.
      id = R.id.btnConfirm;
      MaterialButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.btnForOther;
      MaterialButton btnForOther = ViewBindings.findChildViewById(rootView, id);
      if (btnForOther == null) {
        break missingId;
      }

      id = R.id.btnForSelf;
      MaterialButton btnForSelf = ViewBindings.findChildViewById(rootView, id);
      if (btnForSelf == null) {
        break missingId;
      }

      id = R.id.btnSignIn;
      MaterialButton btnSignIn = ViewBindings.findChildViewById(rootView, id);
      if (btnSignIn == null) {
        break missingId;
      }

      id = R.id.etEmail;
      TextInputEditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.etName;
      TextInputEditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.etPhone;
      TextInputEditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      // holdersContainer and layoutHolders are separate IDs and fields, and bind does not relate
      // them to each other.
      id = R.id.holdersContainer;
      LinearLayout holdersContainer = ViewBindings.findChildViewById(rootView, id);
      if (holdersContainer == null) {
        break missingId;
      }

      id = R.id.layoutGuestBanner;
      MaterialCardView layoutGuestBanner = ViewBindings.findChildViewById(rootView, id);
      if (layoutGuestBanner == null) {
        break missingId;
      }

      id = R.id.layoutHolders;
      LinearLayout layoutHolders = ViewBindings.findChildViewById(rootView, id);
      if (layoutHolders == null) {
        break missingId;
      }

      id = R.id.layoutPayment;
      LinearLayout layoutPayment = ViewBindings.findChildViewById(rootView, id);
      if (layoutPayment == null) {
        break missingId;
      }

      id = R.id.progressCheckout;
      LinearProgressIndicator progressCheckout = ViewBindings.findChildViewById(rootView, id);
      if (progressCheckout == null) {
        break missingId;
      }

      // The TextInputLayouts and their TextInputEditTexts are looked up independently by their own
      // IDs. The binding keeps both, so a field and its wrapper are reached through two separate
      // references.
      id = R.id.tilEmail;
      TextInputLayout tilEmail = ViewBindings.findChildViewById(rootView, id);
      if (tilEmail == null) {
        break missingId;
      }

      id = R.id.tilName;
      TextInputLayout tilName = ViewBindings.findChildViewById(rootView, id);
      if (tilName == null) {
        break missingId;
      }

      id = R.id.tilPhone;
      TextInputLayout tilPhone = ViewBindings.findChildViewById(rootView, id);
      if (tilPhone == null) {
        break missingId;
      }

      id = R.id.toggleBuyingFor;
      MaterialButtonToggleGroup toggleBuyingFor = ViewBindings.findChildViewById(rootView, id);
      if (toggleBuyingFor == null) {
        break missingId;
      }

      id = R.id.tvBuyingForHint;
      TextView tvBuyingForHint = ViewBindings.findChildViewById(rootView, id);
      if (tvBuyingForHint == null) {
        break missingId;
      }

      id = R.id.tvCheckoutError;
      TextView tvCheckoutError = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckoutError == null) {
        break missingId;
      }

      id = R.id.tvCheckoutTitle;
      TextView tvCheckoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckoutTitle == null) {
        break missingId;
      }

      id = R.id.tvHoldersHint;
      TextView tvHoldersHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHoldersHint == null) {
        break missingId;
      }

      id = R.id.tvHoldersTitle;
      TextView tvHoldersTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHoldersTitle == null) {
        break missingId;
      }

      id = R.id.tvSignedIn;
      TextView tvSignedIn = ViewBindings.findChildViewById(rootView, id);
      if (tvSignedIn == null) {
        break missingId;
      }

      id = R.id.tvSummaryTickets;
      TextView tvSummaryTickets = ViewBindings.findChildViewById(rootView, id);
      if (tvSummaryTickets == null) {
        break missingId;
      }

      id = R.id.tvSummaryTicketsAmount;
      TextView tvSummaryTicketsAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvSummaryTicketsAmount == null) {
        break missingId;
      }

      id = R.id.tvSummaryTitle;
      TextView tvSummaryTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSummaryTitle == null) {
        break missingId;
      }

      id = R.id.tvSummaryTotal;
      TextView tvSummaryTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvSummaryTotal == null) {
        break missingId;
      }

      id = R.id.tvSummaryWhen;
      TextView tvSummaryWhen = ViewBindings.findChildViewById(rootView, id);
      if (tvSummaryWhen == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is any view other than a NestedScrollView,
      // even when all 27 children were found. That happens, for example, when bind is called on a
      // view from a different layout that happens to share these IDs.
      return new BottomSheetEventCheckoutBinding((NestedScrollView) rootView, btnConfirm,
          btnForOther, btnForSelf, btnSignIn, etEmail, etName, etPhone, holdersContainer,
          layoutGuestBanner, layoutHolders, layoutPayment, progressCheckout, tilEmail, tilName,
          tilPhone, toggleBuyingFor, tvBuyingForHint, tvCheckoutError, tvCheckoutTitle,
          tvHoldersHint, tvHoldersTitle, tvSignedIn, tvSummaryTickets, tvSummaryTicketsAmount,
          tvSummaryTitle, tvSummaryTotal, tvSummaryWhen);
    }
    // For a missing etName the message reads "Missing required view with ID:
    // com.solnevio.easyticket:id/etName". getResourceName throws Resources.NotFoundException if id
    // is not a resource.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown rather than null returned, so a layout lacking any required
    // ID fails at bind time and never at a later use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
