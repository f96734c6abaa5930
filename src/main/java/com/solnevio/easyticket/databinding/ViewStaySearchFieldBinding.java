/*
 * Holds typed references to the views of the stay search field layout. An inflate method builds
 * the view tree and passes it to bind, which looks up the text input and its icon by ID and wraps
 * them together with the root. Callers reach the views through the public fields and the whole
 * tree through getRoot. A layout lacking either child makes bind throw, so a binding is never
 * built with a missing view.
 */
package com.solnevio.easyticket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnevio.easyticket.R;

public final class ViewStaySearchFieldBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etStaySearch;

  @NonNull
  public final ImageView ivInputIcon;

  private ViewStaySearchFieldBinding(@NonNull LinearLayout rootView, @NonNull EditText etStaySearch,
      @NonNull ImageView ivInputIcon) {
    this.rootView = rootView;
    this.etStaySearch = etStaySearch;
    this.ivInputIcon = ivInputIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewStaySearchFieldBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root comes back detached, and the caller must add it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewStaySearchFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is always passed for attach, so the inflater returns this layout's own root rather
    // than the parent. Attaching is done by the explicit addView below, which needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.view_stay_search_field, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewStaySearchFieldBinding bind(@NonNull View rootView) {
    // On the first missing child view, jump out and report its resource name.
    int id;
    missingId: {
      id = R.id.etStaySearch;
      EditText etStaySearch = ViewBindings.findChildViewById(rootView, id);
      if (etStaySearch == null) {
        break missingId;
      }

      id = R.id.ivInputIcon;
      ImageView ivInputIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivInputIcon == null) {
        break missingId;
      }

      return new ViewStaySearchFieldBinding((LinearLayout) rootView, etStaySearch, ivInputIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
