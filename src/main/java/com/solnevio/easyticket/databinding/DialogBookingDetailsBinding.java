/*
 * Gives typed access to the views of the dialog_booking_details layout: a close button, date,
 * reference, status and title texts, and a barcode section with its image and text. The inflate
 * overloads create the view tree and pass it to bind, or a caller can bind an existing tree
 * directly. bind checks each required view in a fixed order and constructs the object only when
 * all eight are present. Unlike the LinearLayout-rooted bindings, the root here is a
 * MaterialCardView, so getRoot and the cast in bind use that type.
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

public final class DialogBookingDetailsBinding implements ViewBinding {
  /**
   * Top view of the layout as a MaterialCardView; bind casts the view it receives to this type.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialButton btnDialogClose;

  @NonNull
  public final ImageView ivBarcode;

  /**
   * Container of the barcode image and text; it is bound as a LinearLayout, so the view with this
   * id must be one for the assignment in bind to succeed.
   */
  @NonNull
  public final LinearLayout layoutBarcodeSection;

  @NonNull
  public final TextView tvBarcodeText;

  @NonNull
  public final TextView tvDialogDate;

  @NonNull
  public final TextView tvDialogRef;

  @NonNull
  public final TextView tvDialogStatus;

  @NonNull
  public final TextView tvDialogTitle;

  private DialogBookingDetailsBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialButton btnDialogClose, @NonNull ImageView ivBarcode,
      @NonNull LinearLayout layoutBarcodeSection, @NonNull TextView tvBarcodeText,
      @NonNull TextView tvDialogDate, @NonNull TextView tvDialogRef,
      @NonNull TextView tvDialogStatus, @NonNull TextView tvDialogTitle) {
    this.rootView = rootView;
    this.btnDialogClose = btnDialogClose;
    this.ivBarcode = ivBarcode;
    this.layoutBarcodeSection = layoutBarcodeSection;
    this.tvBarcodeText = tvBarcodeText;
    this.tvDialogDate = tvDialogDate;
    this.tvDialogRef = tvDialogRef;
    this.tvDialogStatus = tvDialogStatus;
    this.tvDialogTitle = tvDialogTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBookingDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the card is returned detached and without
    // layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBookingDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the returned view is the card itself; the parent, if any, only supplies
    // layout params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.dialog_booking_details, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true; otherwise this throws
      // NullPointerException before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBookingDetailsBinding bind(@NonNull View rootView) {
    // Breaking out of the block leaves id set to the view that was not found.
    int id;
    // The first failed lookup ends the block with id still set; for example, if ivBarcode is
    // present but layoutBarcodeSection is absent, id is R.id.layoutBarcodeSection and the five
    // text lookups after it never run.
    missingId: {
      id = R.id.btnDialogClose;
      MaterialButton btnDialogClose = ViewBindings.findChildViewById(rootView, id);
      if (btnDialogClose == null) {
        break missingId;
      }

      id = R.id.ivBarcode;
      ImageView ivBarcode = ViewBindings.findChildViewById(rootView, id);
      if (ivBarcode == null) {
        break missingId;
      }

      id = R.id.layoutBarcodeSection;
      LinearLayout layoutBarcodeSection = ViewBindings.findChildViewById(rootView, id);
      if (layoutBarcodeSection == null) {
        break missingId;
      }

      id = R.id.tvBarcodeText;
      TextView tvBarcodeText = ViewBindings.findChildViewById(rootView, id);
      if (tvBarcodeText == null) {
        break missingId;
      }

      id = R.id.tvDialogDate;
      TextView tvDialogDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogDate == null) {
        break missingId;
      }

      id = R.id.tvDialogRef;
      TextView tvDialogRef = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogRef == null) {
        break missingId;
      }

      id = R.id.tvDialogStatus;
      TextView tvDialogStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogStatus == null) {
        break missingId;
      }

      id = R.id.tvDialogTitle;
      TextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      // Reached only when all eight views were found; the cast throws ClassCastException if the
      // top view is not a MaterialCardView.
      return new DialogBookingDetailsBinding((MaterialCardView) rootView, btnDialogClose, ivBarcode,
          layoutBarcodeSection, tvBarcodeText, tvDialogDate, tvDialogRef, tvDialogStatus,
          tvDialogTitle);
    }
    // Turns the numeric id into its resource name so the NullPointerException message identifies
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
