/*
 * Wraps a layout whose root is a single Chip. filterChip and getRoot return the same object, so
 * callers can use either one.
 */
package com.solnevio.easyticket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solnevio.easyticket.R;
import com.google.android.material.chip.Chip;

public final class ViewFilterChipBinding implements ViewBinding {
  @NonNull
  private final Chip rootView;

  @NonNull
  public final Chip filterChip;

  private ViewFilterChipBinding(@NonNull Chip rootView, @NonNull Chip filterChip) {
    this.rootView = rootView;
    this.filterChip = filterChip;
  }

  @Override
  @NonNull
  public Chip getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFilterChipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFilterChipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent with attachToParent false gives the chip the parent's layout params but
    // leaves adding it to the caller.
    View root = inflater.inflate(R.layout.view_filter_chip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFilterChipBinding bind(@NonNull View rootView) {
    // Checked directly, because no child lookup would fail first. The message is the parameter
    // name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the chip, so one cast serves both fields. A non-Chip view throws
    // ClassCastException.
    Chip filterChip = (Chip) rootView;

    return new ViewFilterChipBinding((Chip) rootView, filterChip);
  }
}
