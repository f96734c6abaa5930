/*
 * Gives typed access to the search_input layout's edit field, icon and label inside a
 * ConstraintLayout. The inflate overloads create the view tree and pass it to bind, which looks up
 * the three views by id. bind returns an instance only when all three are found and otherwise
 * throws with the name of the first one that is absent.
 */
package com.solnevio.easyticket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnevio.easyticket.R;

public final class SearchInputBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as EditText, so any EditText subclass with this id satisfies the assignment in bind.
   */
  @NonNull
  public final EditText etInputField;

  @NonNull
  public final ImageView ivInputIcon;

  @NonNull
  public final TextView tvInputLabel;

  private SearchInputBinding(@NonNull ConstraintLayout rootView, @NonNull EditText etInputField,
      @NonNull ImageView ivInputIcon, @NonNull TextView tvInputLabel) {
    this.rootView = rootView;
    this.etInputField = etInputField;
    this.ivInputIcon = ivInputIcon;
    this.tvInputLabel = tvInputLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so bind receives the layout's ConstraintLayout root; attaching is done by
    // hand below and needs a non-null parent.
    View root = inflater.inflate(R.layout.search_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchInputBinding bind(@NonNull View rootView) {
    // Breaking out of the block leaves id set to the view that was not found.
    int id;
    // etInputField is checked first, so a layout lacking all three views produces an exception
    // that names etInputField.
    missingId: {
      id = R.id.etInputField;
      EditText etInputField = ViewBindings.findChildViewById(rootView, id);
      if (etInputField == null) {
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

      // Runs only when all three lookups succeed; the cast throws ClassCastException if the top
      // view is not a ConstraintLayout.
      return new SearchInputBinding((ConstraintLayout) rootView, etInputField, ivInputIcon,
          tvInputLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
