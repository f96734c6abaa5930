/*
 * Binds the view_profile_menu_item layout to final references for its ivMenuIcon and ivChevron
 * image views and its tvMenuTitle text. bind performs every lookup; the two inflate overloads only
 * create the view tree, optionally attach it, and delegate. Adding a field therefore means
 * changing only bind and the constructor.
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

public final class ViewProfileMenuItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivChevron;

  @NonNull
  public final ImageView ivMenuIcon;

  @NonNull
  public final TextView tvMenuTitle;

  private ViewProfileMenuItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivChevron,
      @NonNull ImageView ivMenuIcon, @NonNull TextView tvMenuTitle) {
    this.rootView = rootView;
    this.ivChevron = ivChevron;
    this.ivMenuIcon = ivMenuIcon;
    this.tvMenuTitle = tvMenuTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewProfileMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root whose layout_ attributes were dropped for lack of a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewProfileMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater read the root's layout_ attributes into params that fit
    // parent, even though it does not attach.
    View root = inflater.inflate(R.layout.view_profile_menu_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewProfileMenuItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first view that is missing.
    int id;
    missingId: {
      id = R.id.ivChevron;
      // ivChevron is looked up before ivMenuIcon and tvMenuTitle, so it is the one reported if all
      // three are absent.
      ImageView ivChevron = ViewBindings.findChildViewById(rootView, id);
      if (ivChevron == null) {
        break missingId;
      }

      id = R.id.ivMenuIcon;
      ImageView ivMenuIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivMenuIcon == null) {
        break missingId;
      }

      id = R.id.tvMenuTitle;
      TextView tvMenuTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMenuTitle == null) {
        break missingId;
      }

      return new ViewProfileMenuItemBinding((LinearLayout) rootView, ivChevron, ivMenuIcon,
          tvMenuTitle);
    }
    // Only reached through a break, so id holds exactly the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
