/*
 * Gives typed access to the views of the fragment_booking_success layout, whose root is a
 * LinearLayout. Either inflate builds the view tree and hands it to bind, or a caller passes an
 * already inflated tree straight to bind. bind looks up each required child id in a fixed order
 * and creates the holder only when every one is present. The first id that cannot be found stops
 * the lookup and is named in a NullPointerException, so a caller gets either a complete object or
 * none.
 */
package com.solnevio.easyticket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnevio.easyticket.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.CircularProgressIndicator;

public final class FragmentBookingSuccessBinding implements ViewBinding {
  /**
   * Reached only through getRoot; bind casts the root it is given to LinearLayout, so the layout's
   * top element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public field is final and set once by the constructor from a lookup that bind has
   * already checked for null, so callers can use them without null checks for as long as they hold
   * the binding.
   */
  @NonNull
  public final MaterialButton btnCopyRef;

  @NonNull
  public final MaterialButton btnMainAction;

  @NonNull
  public final MaterialButton btnPrimary;

  @NonNull
  public final MaterialButton btnSecondary;

  @NonNull
  public final MaterialButton btnShareRef;

  @NonNull
  public final MaterialCardView cardHint;

  @NonNull
  public final LinearLayout groupAmount;

  @NonNull
  public final LinearLayout groupRef;

  @NonNull
  public final ImageView ivStatusIcon;

  @NonNull
  public final LinearLayout layoutRefActions;

  @NonNull
  public final CircularProgressIndicator progressStatus;

  @NonNull
  public final TextView tvAmountValue;

  @NonNull
  public final TextView tvBookingRef;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvOfflineBanner;

  @NonNull
  public final TextView tvStatusMessage;

  @NonNull
  public final TextView tvStatusTitle;

  @NonNull
  public final TextView tvStatusValue;

  /**
   * Private, so instances come only from bind, which passes views it has already found.
   */
  private FragmentBookingSuccessBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnCopyRef, @NonNull MaterialButton btnMainAction,
      @NonNull MaterialButton btnPrimary, @NonNull MaterialButton btnSecondary,
      @NonNull MaterialButton btnShareRef, @NonNull MaterialCardView cardHint,
      @NonNull LinearLayout groupAmount, @NonNull LinearLayout groupRef, @NonNull ImageView ivStatusIcon,
      @NonNull LinearLayout layoutRefActions, @NonNull CircularProgressIndicator progressStatus,
      @NonNull TextView tvAmountValue, @NonNull TextView tvBookingRef, @NonNull TextView tvHint,
      @NonNull TextView tvOfflineBanner, @NonNull TextView tvStatusMessage,
      @NonNull TextView tvStatusTitle, @NonNull TextView tvStatusValue) {
    this.rootView = rootView;
    this.btnCopyRef = btnCopyRef;
    this.btnMainAction = btnMainAction;
    this.btnPrimary = btnPrimary;
    this.btnSecondary = btnSecondary;
    this.btnShareRef = btnShareRef;
    this.cardHint = cardHint;
    this.groupAmount = groupAmount;
    this.groupRef = groupRef;
    this.ivStatusIcon = ivStatusIcon;
    this.layoutRefActions = layoutRefActions;
    this.progressStatus = progressStatus;
    this.tvAmountValue = tvAmountValue;
    this.tvBookingRef = tvBookingRef;
    this.tvHint = tvHint;
    this.tvOfflineBanner = tvOfflineBanner;
    this.tvStatusMessage = tvStatusMessage;
    this.tvStatusTitle = tvStatusTitle;
    this.tvStatusValue = tvStatusValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBookingSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container and is not attached to
    // anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBookingSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's XML layout params are resolved against it. false
    // keeps inflate returning the layout's own root rather than the parent, and any attaching is
    // left to the explicit addView below.
    View root = inflater.inflate(R.layout.fragment_booking_success, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so if a lookup fails the exception is thrown with the root
    // already added to the parent.
    return bind(root);
  }

  @NonNull
  public static FragmentBookingSuccessBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id".
    int id;
    missingId: {
      // Lookups run in field order, so when several views are missing only the first one reached
      // is named in the exception, btnCopyRef before btnMainAction and so on.
      id = R.id.btnCopyRef;
      MaterialButton btnCopyRef = ViewBindings.findChildViewById(rootView, id);
      if (btnCopyRef == null) {
        break missingId;
      }

      id = R.id.btnMainAction;
      MaterialButton btnMainAction = ViewBindings.findChildViewById(rootView, id);
      if (btnMainAction == null) {
        break missingId;
      }

      id = R.id.btnPrimary;
      MaterialButton btnPrimary = ViewBindings.findChildViewById(rootView, id);
      if (btnPrimary == null) {
        break missingId;
      }

      id = R.id.btnSecondary;
      MaterialButton btnSecondary = ViewBindings.findChildViewById(rootView, id);
      if (btnSecondary == null) {
        break missingId;
      }

      id = R.id.btnShareRef;
      MaterialButton btnShareRef = ViewBindings.findChildViewById(rootView, id);
      if (btnShareRef == null) {
        break missingId;
      }

      id = R.id.cardHint;
      MaterialCardView cardHint = ViewBindings.findChildViewById(rootView, id);
      if (cardHint == null) {
        break missingId;
      }

      id = R.id.groupAmount;
      LinearLayout groupAmount = ViewBindings.findChildViewById(rootView, id);
      if (groupAmount == null) {
        break missingId;
      }

      id = R.id.groupRef;
      LinearLayout groupRef = ViewBindings.findChildViewById(rootView, id);
      if (groupRef == null) {
        break missingId;
      }

      id = R.id.ivStatusIcon;
      ImageView ivStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivStatusIcon == null) {
        break missingId;
      }

      id = R.id.layoutRefActions;
      LinearLayout layoutRefActions = ViewBindings.findChildViewById(rootView, id);
      if (layoutRefActions == null) {
        break missingId;
      }

      id = R.id.progressStatus;
      CircularProgressIndicator progressStatus = ViewBindings.findChildViewById(rootView, id);
      if (progressStatus == null) {
        break missingId;
      }

      id = R.id.tvAmountValue;
      TextView tvAmountValue = ViewBindings.findChildViewById(rootView, id);
      if (tvAmountValue == null) {
        break missingId;
      }

      id = R.id.tvBookingRef;
      TextView tvBookingRef = ViewBindings.findChildViewById(rootView, id);
      if (tvBookingRef == null) {
        break missingId;
      }

      id = R.id.tvHint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tvOfflineBanner;
      TextView tvOfflineBanner = ViewBindings.findChildViewById(rootView, id);
      if (tvOfflineBanner == null) {
        break missingId;
      }

      id = R.id.tvStatusMessage;
      TextView tvStatusMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusMessage == null) {
        break missingId;
      }

      id = R.id.tvStatusTitle;
      TextView tvStatusTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusTitle == null) {
        break missingId;
      }

      id = R.id.tvStatusValue;
      TextView tvStatusValue = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusValue == null) {
        break missingId;
      }

      // Reached only when all 18 lookups succeeded; the cast throws ClassCastException if the root
      // passed to bind is not a LinearLayout.
      return new FragmentBookingSuccessBinding((LinearLayout) rootView, btnCopyRef, btnMainAction,
          btnPrimary, btnSecondary, btnShareRef, cardHint, groupAmount, groupRef, ivStatusIcon,
          layoutRefActions, progressStatus, tvAmountValue, tvBookingRef, tvHint, tvOfflineBanner,
          tvStatusMessage, tvStatusTitle, tvStatusValue);
    }
    // Reached only through a break, so id holds the first missing view's id; getResourceName turns
    // it into a readable package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps bind's @NonNull contract.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
