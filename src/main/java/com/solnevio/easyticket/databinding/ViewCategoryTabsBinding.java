/*
 * Wraps a layout whose root is itself a RecyclerView, so there are no children to search. rootView
 * and rvCategoryTabs refer to the same object.
 */
package com.solnevio.easyticket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.solnevio.easyticket.R;

public final class ViewCategoryTabsBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView rvCategoryTabs;

  private ViewCategoryTabsBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView rvCategoryTabs) {
    this.rootView = rootView;
    this.rvCategoryTabs = rvCategoryTabs;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCategoryTabsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCategoryTabsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_category_tabs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCategoryTabsBinding bind(@NonNull View rootView) {
    // No child lookup happens here, so the null check is done directly. It throws with the
    // parameter name as the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view is not a RecyclerView. The same reference is then
    // stored in both fields.
    RecyclerView rvCategoryTabs = (RecyclerView) rootView;

    return new ViewCategoryTabsBinding((RecyclerView) rootView, rvCategoryTabs);
  }
}
