/*
 * Binds the avatar cropping screen layout to typed fields. These are the cancel, rotate and save
 * buttons, the crop view, a progress indicator, a title, and the root frame itself. bind searches
 * beneath the root for six of these views in order and throws with the resource name of the first
 * one absent. The seventh, cropRoot, is the root cast to FrameLayout rather than a lookup result.
 * The inflate overloads only inflate the layout and delegate to bind.
 */
package com.solnevio.easyticket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.canhub.cropper.CropImageView;
import com.solnevio.easyticket.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;

public final class FragmentAvatarCropBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton btnCancel;

  @NonNull
  public final ImageButton btnRotate;

  @NonNull
  public final MaterialButton btnSave;

  @NonNull
  public final CropImageView cropImageView;

  /**
   * Same object that getRoot returns; it is never looked up, so it cannot trigger the missing-view
   * error.
   */
  @NonNull
  public final FrameLayout cropRoot;

  @NonNull
  public final CircularProgressIndicator progress;

  @NonNull
  public final TextView tvCropTitle;

  /**
   * Receives the root twice, once as rootView and once as cropRoot.
   */
  private FragmentAvatarCropBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialButton btnCancel, @NonNull ImageButton btnRotate,
      @NonNull MaterialButton btnSave, @NonNull CropImageView cropImageView,
      @NonNull FrameLayout cropRoot, @NonNull CircularProgressIndicator progress,
      @NonNull TextView tvCropTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnRotate = btnRotate;
    this.btnSave = btnSave;
    this.cropImageView = cropImageView;
    this.cropRoot = cropRoot;
    this.progress = progress;
    this.tvCropTitle = tvCropTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAvatarCropBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAvatarCropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so bind always receives the layout's own root; attaching on
    // request needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_avatar_crop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAvatarCropBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view, reported below.
    int id;
    // Six lookups run in field order; if cropImageView and progress were both missing, only
    // cropImageView would be named.
    missingId: {
      id = R.id.btnCancel;
      MaterialButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnRotate;
      ImageButton btnRotate = ViewBindings.findChildViewById(rootView, id);
      if (btnRotate == null) {
        break missingId;
      }

      id = R.id.btnSave;
      MaterialButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.cropImageView;
      CropImageView cropImageView = ViewBindings.findChildViewById(rootView, id);
      if (cropImageView == null) {
        break missingId;
      }

      // cropRoot is the root view itself, so it is cast rather than searched for. A root that is
      // not a FrameLayout throws ClassCastException here, before progress and tvCropTitle are
      // checked.
      FrameLayout cropRoot = (FrameLayout) rootView;

      id = R.id.progress;
      CircularProgressIndicator progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.tvCropTitle;
      TextView tvCropTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCropTitle == null) {
        break missingId;
      }

      return new FragmentAvatarCropBinding((FrameLayout) rootView, btnCancel, btnRotate, btnSave,
          cropImageView, cropRoot, progress, tvCropTitle);
    }
    // Resolves the id to a name like com.solnevio.easyticket:id/progress for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
