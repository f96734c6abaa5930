/*
 * Wraps the view_single_search_input layout, giving typed fields for its text input, icon and
 * label under a LinearLayout root. Each inflate path creates the root detached, adds it to the
 * parent only when asked, and ends in bind. bind finds the three children in order and returns a
 * binding only when all are present. Otherwise it throws NullPointerException with the name of the
 * first absent id.
 */
package com.solnevio.easyticket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnevio.easyticket.R;

public final class ViewSingleSearchInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etSingleInput;

  @NonNull
  public final ImageView ivInputIcon;

  @NonNull
  public final TextView tvInputLabel;

  /**
   * Private; callers reach it only through bind, which passes three views it has already found.
   */
  private ViewSingleSearchInputBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etSingleInput, @NonNull ImageView ivInputIcon,
      @NonNull TextView tvInputLabel) {
    this.rootView = rootView;
    this.etSingleInput = etSingleInput;
    this.ivInputIcon = ivInputIcon;
    this.tvInputLabel = tvInputLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSingleSearchInputBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false: no container layout params and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSingleSearchInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is split out so the root gets the parent's layout params from the inflater, while
    // addView runs only on request. A true flag needs a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.view_single_search_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSingleSearchInputBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The input is checked first, then the icon, then the label. A layout with only the label
    // missing reports tvInputLabel; one missing all three reports etSingleInput.
    missingId: {
      id = R.id.etSingleInput;
      EditText etSingleInput = ViewBindings.findChildViewById(rootView, id);
      if (etSingleInput == null) {
        break missingId;
      }

      id = R.id.ivInputIcon;
      ImageView ivInputIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivInputIcon == null) {
        break missingId;
      }

      id = R.id.tvInputLabel;
      TextView tvInputLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvInputLabel == null) {
        break missingId;
      }

      // Requires the root to be a LinearLayout, or the cast throws ClassCastException.
      return new ViewSingleSearchInputBinding((LinearLayout) rootView, etSingleInput, ivInputIcon,
          tvInputLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
