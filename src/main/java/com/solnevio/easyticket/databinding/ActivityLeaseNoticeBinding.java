/*
 * Collects the views of activity_lease_notice into one object. Both inflate overloads hand the new
 * tree to bind, which resolves the ids in alphabetical order under the root and calls the private
 * constructor only after the last one is found. Unlike the booking binding, every field here is a
 * single view, with no included layout bound through a nested binding, so a missing id is always
 * reported under its own name from this class.
 */
package com.solnevio.easyticket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.google.android.material.progressindicator.LinearProgressIndicator;

/**
 * Typed references to the views of activity_lease_notice (LeaseNoticeActivity). The root is a
 * CoordinatorLayout, and bind never builds an instance with a missing view.
 */
public final class ActivityLeaseNoticeBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, which returns it already typed as CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final MaterialButton btnContactSupport;

  @NonNull
  public final MaterialButton btnCopyRef;

  @NonNull
  public final MaterialButton btnPay;

  @NonNull
  public final MaterialCardView cardDetails;

  @NonNull
  public final MaterialCardView cardSteps;

  /**
   * Declared as ImageView, so any ImageView subclass at this id binds.
   */
  @NonNull
  public final ImageView ivLeaseIcon;

  @NonNull
  public final LinearLayout layoutAgreement;

  @NonNull
  public final LinearLayout layoutDetails;

  /**
   * progress is a plain ProgressBar and progressPhase a Material LinearProgressIndicator; they are
   * separate views with separate ids.
   */
  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final LinearProgressIndicator progressPhase;

  @NonNull
  public final NestedScrollView scroll;

  /**
   * The SwipeRefreshLayout and the NestedScrollView are separate fields; bind checks only that
   * both exist, not how they nest.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView tvDetailsTitle;

  @NonNull
  public final TextView tvFooter;

  @NonNull
  public final TextView tvLeaseItem;

  @NonNull
  public final TextView tvLeaseMessage;

  @NonNull
  public final TextView tvLeaseTitle;

  @NonNull
  public final TextView tvPhaseLabel;

  private ActivityLeaseNoticeBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull MaterialButton btnContactSupport,
      @NonNull MaterialButton btnCopyRef, @NonNull MaterialButton btnPay,
      @NonNull MaterialCardView cardDetails, @NonNull MaterialCardView cardSteps,
      @NonNull ImageView ivLeaseIcon, @NonNull LinearLayout layoutAgreement,
      @NonNull LinearLayout layoutDetails, @NonNull ProgressBar progress,
      @NonNull LinearProgressIndicator progressPhase, @NonNull NestedScrollView scroll,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull MaterialToolbar toolbar,
      @NonNull TextView tvDetailsTitle, @NonNull TextView tvFooter, @NonNull TextView tvLeaseItem,
      @NonNull TextView tvLeaseMessage, @NonNull TextView tvLeaseTitle,
      @NonNull TextView tvPhaseLabel) {
    // Each argument is stored once in a final field; the constructor touches no view.
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnContactSupport = btnContactSupport;
    this.btnCopyRef = btnCopyRef;
    this.btnPay = btnPay;
    this.cardDetails = cardDetails;
    this.cardSteps = cardSteps;
    this.ivLeaseIcon = ivLeaseIcon;
    this.layoutAgreement = layoutAgreement;
    this.layoutDetails = layoutDetails;
    this.progress = progress;
    this.progressPhase = progressPhase;
    this.scroll = scroll;
    this.swipeRefresh = swipeRefresh;
    this.toolbar = toolbar;
    this.tvDetailsTitle = tvDetailsTitle;
    this.tvFooter = tvFooter;
    this.tvLeaseItem = tvLeaseItem;
    this.tvLeaseMessage = tvLeaseMessage;
    this.tvLeaseTitle = tvLeaseTitle;
    this.tvPhaseLabel = tvPhaseLabel;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLeaseNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so nothing is attached and the root's layout_ attributes produce no
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLeaseNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the view itself, so bind always gets the inflated root
    // rather than the parent.
    View root = inflater.inflate(R.layout.activity_lease_notice, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    // With attachToParent true, the root is already in the parent when bind runs; a missing view
    // then throws with the tree left attached.
    return bind(root);
  }

  /**
   * rootView must be a CoordinatorLayout. Ids are checked below it in order. A wrong view type
   * throws ClassCastException at its assignment.
   */
  @NonNull
  public static ActivityLeaseNoticeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Any break inside this block skips the return and reaches the throw, while id still holds the
    // lookup that failed.
    missingId: {
      // Assigning id before each lookup is what lets the throw name the exact view that was
      // missing.
      id = R.id.appBar;
      // Searches the children of the root and everything below them, so appBar may sit at any
      // depth; a root that is not a ViewGroup finds nothing.
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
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

      id = R.id.btnPay;
      MaterialButton btnPay = ViewBindings.findChildViewById(rootView, id);
      if (btnPay == null) {
        break missingId;
      }

      // cardDetails and cardSteps are each required; a layout without either one fails here rather
      // than later in the activity.
      id = R.id.cardDetails;
      MaterialCardView cardDetails = ViewBindings.findChildViewById(rootView, id);
      if (cardDetails == null) {
        break missingId;
      }

      id = R.id.cardSteps;
      MaterialCardView cardSteps = ViewBindings.findChildViewById(rootView, id);
      if (cardSteps == null) {
        break missingId;
      }

      id = R.id.ivLeaseIcon;
      ImageView ivLeaseIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivLeaseIcon == null) {
        break missingId;
      }

      id = R.id.layoutAgreement;
      LinearLayout layoutAgreement = ViewBindings.findChildViewById(rootView, id);
      if (layoutAgreement == null) {
        break missingId;
      }

      id = R.id.layoutDetails;
      LinearLayout layoutDetails = ViewBindings.findChildViewById(rootView, id);
      if (layoutDetails == null) {
        break missingId;
      }

      // Ids are checked in alphabetical order, so if progress and toolbar were both missing, the
      // message would name progress.
      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progressPhase;
      LinearProgressIndicator progressPhase = ViewBindings.findChildViewById(rootView, id);
      if (progressPhase == null) {
        break missingId;
      }

      id = R.id.scroll;
      NestedScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      // swipeRefresh comes after scroll in the order, so a missing scroll is reported even when
      // swipeRefresh is missing too.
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

      id = R.id.tvDetailsTitle;
      TextView tvDetailsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailsTitle == null) {
        break missingId;
      }

      id = R.id.tvFooter;
      TextView tvFooter = ViewBindings.findChildViewById(rootView, id);
      if (tvFooter == null) {
        break missingId;
      }

      id = R.id.tvLeaseItem;
      TextView tvLeaseItem = ViewBindings.findChildViewById(rootView, id);
      if (tvLeaseItem == null) {
        break missingId;
      }

      id = R.id.tvLeaseMessage;
      TextView tvLeaseMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvLeaseMessage == null) {
        break missingId;
      }

      id = R.id.tvLeaseTitle;
      TextView tvLeaseTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLeaseTitle == null) {
        break missingId;
      }

      // tvPhaseLabel is the last lookup; once it succeeds, construction cannot fail for a missing
      // view, only for a root that is not a CoordinatorLayout.
      id = R.id.tvPhaseLabel;
      TextView tvPhaseLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvPhaseLabel == null) {
        break missingId;
      }

      // The root is cast only after all 20 lookups succeed, so a missing view is reported
      // before a wrong root type.
      return new ActivityLeaseNoticeBinding((CoordinatorLayout) rootView, appBar, btnContactSupport,
          btnCopyRef, btnPay, cardDetails, cardSteps, ivLeaseIcon, layoutAgreement, layoutDetails,
          progress, progressPhase, scroll, swipeRefresh, toolbar, tvDetailsTitle, tvFooter,
          tvLeaseItem, tvLeaseMessage, tvLeaseTitle, tvPhaseLabel);
    }
    // The message carries the full resource name, such as "<package>:id/appBar".
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as NullPointerException, the same exception a null parent with
    // attachToParent true gives from inflate.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
