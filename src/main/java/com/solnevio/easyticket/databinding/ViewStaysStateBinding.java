/*
 * Holds typed references to the views of the stays state layout: a title, a message and an action
 * button under a LinearLayout root. inflate builds the tree and hands it to bind, which looks up
 * the three children by ID in a fixed order. The binding is constructed only once all three are
 * found. Callers then use the public fields and getRoot.
 */
package com.solnevio.easyticket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnevio.easyticket.R;
import com.google.android.material.button.MaterialButton;

public final class ViewStaysStateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnStateAction;

  @NonNull
  public final TextView tvStateMessage;

  @NonNull
  public final TextView tvStateTitle;

  private ViewStaysStateBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnStateAction, @NonNull TextView tvStateMessage,
      @NonNull TextView tvStateTitle) {
    this.rootView = rootView;
    this.btnStateAction = btnStateAction;
    this.tvStateMessage = tvStateMessage;
    this.tvStateTitle = tvStateTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewStaysStateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewStaysStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns this layout's root rather than the parent.
    // Adding the view happens below instead.
    View root = inflater.inflate(R.layout.view_stays_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewStaysStateBinding bind(@NonNull View rootView) {
    // On the first missing child view, jump out and report its resource name.
    int id;
    missingId: {
      // Lookups go button, then message, then title, so when several views are absent the error
      // names the first one checked. For example, a layout missing both the title and the message
      // reports the message ID.
      id = R.id.btnStateAction;
      MaterialButton btnStateAction = ViewBindings.findChildViewById(rootView, id);
      if (btnStateAction == null) {
        break missingId;
      }

      id = R.id.tvStateMessage;
      TextView tvStateMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvStateMessage == null) {
        break missingId;
      }

      id = R.id.tvStateTitle;
      TextView tvStateTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvStateTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ViewStaysStateBinding((LinearLayout) rootView, btnStateAction, tvStateMessage,
          tvStateTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
