/*
 * Binds the views of the ticket sheet layout to typed fields, so screen code can reach each widget
 * without doing its own lookups. Callers either inflate the layout through one of the two inflate
 * methods or pass an already inflated root to bind. Both paths end in bind, which looks up every
 * required child by id and fails on the first one that is absent. The resulting object holds the
 * root and twenty-eight child references in final fields. getRoot hands the root back so it can be
 * set as content or placed in a container.
 */
package com.solnevio.easyticket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnevio.easyticket.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

/**
 * Instances come only from bind, because the constructor is private. Once built, none of the
 * references change.
 */
public final class ActivityTicketSheetBinding implements ViewBinding {
  /**
   * Typed as CoordinatorLayout because bind casts the inflated root to that type. Kept private and
   * exposed only through getRoot.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Every public field below is non-null after construction, because bind returns a binding only
   * when each of its lookups succeeded.
   */
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final MaterialButton btnCancelBooking;

  @NonNull
  public final MaterialButton btnContactSupport;

  @NonNull
  public final MaterialButton btnCopyRef;

  @NonNull
  public final MaterialButton btnShareReceipt;

  @NonNull
  public final MaterialButton btnShareTicket;

  @NonNull
  public final MaterialButton btnStatusAction;

  @NonNull
  public final MaterialCardView cardStatus;

  @NonNull
  public final MaterialCardView cardTicket;

  @NonNull
  public final LinearLayout layoutDetails;

  @NonNull
  public final LinearLayout layoutReceipt;

  @NonNull
  public final LinearLayout layoutTicketPages;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final NestedScrollView scroll;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView tvCheckInState;

  @NonNull
  public final TextView tvFooter;

  @NonNull
  public final TextView tvPolicy;

  @NonNull
  public final TextView tvQrUsed;

  @NonNull
  public final TextView tvReceiptEmpty;

  @NonNull
  public final TextView tvReceiptTotal;

  @NonNull
  public final TextView tvReceiptTotalLabel;

  @NonNull
  public final TextView tvReference;

  @NonNull
  public final TextView tvStatusLabel;

  @NonNull
  public final TextView tvStatusMessage;

  @NonNull
  public final TextView tvTicketSubtitle;

  @NonNull
  public final TextView tvTicketTitle;

  /**
   * Takes the root first and then the children in the same order as the fields. It is reached only
   * after bind has null-checked every child.
   */
  private ActivityTicketSheetBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull MaterialButton btnCancelBooking,
      @NonNull MaterialButton btnContactSupport, @NonNull MaterialButton btnCopyRef,
      @NonNull MaterialButton btnShareReceipt, @NonNull MaterialButton btnShareTicket,
      @NonNull MaterialButton btnStatusAction, @NonNull MaterialCardView cardStatus,
      @NonNull MaterialCardView cardTicket, @NonNull LinearLayout layoutDetails,
      @NonNull LinearLayout layoutReceipt, @NonNull LinearLayout layoutTicketPages,
      @NonNull ProgressBar progress, @NonNull NestedScrollView scroll,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull MaterialToolbar toolbar,
      @NonNull TextView tvCheckInState, @NonNull TextView tvFooter, @NonNull TextView tvPolicy,
      @NonNull TextView tvQrUsed, @NonNull TextView tvReceiptEmpty,
      @NonNull TextView tvReceiptTotal, @NonNull TextView tvReceiptTotalLabel,
      @NonNull TextView tvReference, @NonNull TextView tvStatusLabel,
      @NonNull TextView tvStatusMessage, @NonNull TextView tvTicketSubtitle,
      @NonNull TextView tvTicketTitle) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnCancelBooking = btnCancelBooking;
    this.btnContactSupport = btnContactSupport;
    this.btnCopyRef = btnCopyRef;
    this.btnShareReceipt = btnShareReceipt;
    this.btnShareTicket = btnShareTicket;
    this.btnStatusAction = btnStatusAction;
    this.cardStatus = cardStatus;
    this.cardTicket = cardTicket;
    this.layoutDetails = layoutDetails;
    this.layoutReceipt = layoutReceipt;
    this.layoutTicketPages = layoutTicketPages;
    this.progress = progress;
    this.scroll = scroll;
    this.swipeRefresh = swipeRefresh;
    this.toolbar = toolbar;
    this.tvCheckInState = tvCheckInState;
    this.tvFooter = tvFooter;
    this.tvPolicy = tvPolicy;
    this.tvQrUsed = tvQrUsed;
    this.tvReceiptEmpty = tvReceiptEmpty;
    this.tvReceiptTotal = tvReceiptTotal;
    this.tvReceiptTotalLabel = tvReceiptTotalLabel;
    this.tvReference = tvReference;
    this.tvStatusLabel = tvStatusLabel;
    this.tvStatusMessage = tvStatusMessage;
    this.tvTicketSubtitle = tvTicketSubtitle;
    this.tvTicketTitle = tvTicketTitle;
  }

  /**
   * Narrows the ViewBinding return type to CoordinatorLayout, so callers can use
   * coordinator-specific calls without a cast.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere. This suits a call such as setContentView(binding.getRoot()).
   */
  @NonNull
  public static ActivityTicketSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null. Nothing checks it here, so addView on a
   * null parent throws NullPointerException.
   */
  @NonNull
  public static ActivityTicketSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false still lets the inflater build the root's layout params from
    // that container. Attaching is done by addView below, because inflating with true would return
    // the parent instead of the root, and bind would then get the wrong view.
    View root = inflater.inflate(R.layout.activity_ticket_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves each required child in a fixed order and returns a binding only if all of them are
   * found. Otherwise it throws NullPointerException naming the first missing id. The root must be
   * a CoordinatorLayout, or the cast in the final return throws ClassCastException.
   */
  @NonNull
  public static ActivityTicketSheetBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // The id is written before each lookup, so after a break it still names the view that was
      // not found.
      id = R.id.appBar;
      // findChildViewById is generic, so the cast to the declared type happens at this assignment.
      // A view with the right id but another class throws ClassCastException here rather than
      // being treated as missing.
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.btnCancelBooking;
      MaterialButton btnCancelBooking = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelBooking == null) {
        break missingId;
      }

      id = R.id.btnContactSupport;
      MaterialButton btnContactSupport = ViewBindings.findChildViewById(rootView, id);
      if (btnContactSupport == null) {
        break missingId;
      }

      id = R.id.btnCopyRef;
      MaterialButton btnCopyRef = ViewBindings.findChildViewById(rootView, id);
      if (btnCopyRef == null) {
        break missingId;
      }

      id = R.id.btnShareReceipt;
      MaterialButton btnShareReceipt = ViewBindings.findChildViewById(rootView, id);
      if (btnShareReceipt == null) {
        break missingId;
      }

      id = R.id.btnShareTicket;
      MaterialButton btnShareTicket = ViewBindings.findChildViewById(rootView, id);
      if (btnShareTicket == null) {
        break missingId;
      }

      // Each remaining lookup repeats the same three steps: record the id, search under the root,
      // and break if nothing was found. Any view added to the layout needs a block like this, a
      // constructor argument and a field.
      id = R.id.btnStatusAction;
      MaterialButton btnStatusAction = ViewBindings.findChildViewById(rootView, id);
      if (btnStatusAction == null) {
        break missingId;
      }

      id = R.id.cardStatus;
      MaterialCardView cardStatus = ViewBindings.findChildViewById(rootView, id);
      if (cardStatus == null) {
        break missingId;
      }

      id = R.id.cardTicket;
      MaterialCardView cardTicket = ViewBindings.findChildViewById(rootView, id);
      if (cardTicket == null) {
        break missingId;
      }

      id = R.id.layoutDetails;
      LinearLayout layoutDetails = ViewBindings.findChildViewById(rootView, id);
      if (layoutDetails == null) {
        break missingId;
      }

      id = R.id.layoutReceipt;
      LinearLayout layoutReceipt = ViewBindings.findChildViewById(rootView, id);
      if (layoutReceipt == null) {
        break missingId;
      }

      id = R.id.layoutTicketPages;
      LinearLayout layoutTicketPages = ViewBindings.findChildViewById(rootView, id);
      if (layoutTicketPages == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.scroll;
      NestedScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvCheckInState;
      TextView tvCheckInState = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckInState == null) {
        break missingId;
      }

      id = R.id.tvFooter;
      TextView tvFooter = ViewBindings.findChildViewById(rootView, id);
      if (tvFooter == null) {
        break missingId;
      }

      id = R.id.tvPolicy;
      TextView tvPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvPolicy == null) {
        break missingId;
      }

      id = R.id.tvQrUsed;
      TextView tvQrUsed = ViewBindings.findChildViewById(rootView, id);
      if (tvQrUsed == null) {
        break missingId;
      }

      id = R.id.tvReceiptEmpty;
      TextView tvReceiptEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvReceiptEmpty == null) {
        break missingId;
      }

      id = R.id.tvReceiptTotal;
      TextView tvReceiptTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvReceiptTotal == null) {
        break missingId;
      }

      id = R.id.tvReceiptTotalLabel;
      TextView tvReceiptTotalLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvReceiptTotalLabel == null) {
        break missingId;
      }

      id = R.id.tvReference;
      TextView tvReference = ViewBindings.findChildViewById(rootView, id);
      if (tvReference == null) {
        break missingId;
      }

      id = R.id.tvStatusLabel;
      TextView tvStatusLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusLabel == null) {
        break missingId;
      }

      id = R.id.tvStatusMessage;
      TextView tvStatusMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusMessage == null) {
        break missingId;
      }

      id = R.id.tvTicketSubtitle;
      TextView tvTicketSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTicketSubtitle == null) {
        break missingId;
      }

      // This is the last lookup. Falling through it means all twenty-eight ids resolved.
      id = R.id.tvTicketTitle;
      TextView tvTicketTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTicketTitle == null) {
        break missingId;
      }

      // The root is cast only after every child is found. A missing child is therefore reported
      // before a wrong root type would be.
      return new ActivityTicketSheetBinding((CoordinatorLayout) rootView, appBar,
          btnCancelBooking, btnContactSupport, btnCopyRef, btnShareReceipt, btnShareTicket,
          btnStatusAction, cardStatus, cardTicket, layoutDetails, layoutReceipt, layoutTicketPages,
          progress, scroll, swipeRefresh, toolbar, tvCheckInState, tvFooter, tvPolicy, tvQrUsed,
          tvReceiptEmpty, tvReceiptTotal, tvReceiptTotalLabel, tvReference, tvStatusLabel,
          tvStatusMessage, tvTicketSubtitle, tvTicketTitle);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry name, so a missing tvFooter gives a message ending in id/tvFooter.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
