/*
 * Declares the data-binding class for the view_event_booking layout, exposing its event image and
 * title, date, location and price text views as fields. Unlike the view-binding classes beside it,
 * this one has no lookups or null checks of its own. Every inflate and bind call goes to
 * ViewDataBinding, which picks the binding for R.layout.view_event_booking. The plain overloads
 * pass DataBindingUtil's default component; the deprecated ones take the component explicitly.
 */
package com.solnevio.easyticket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solnevio.easyticket.R;

public abstract class ViewEventBookingBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageViewEvent;

  @NonNull
  public final TextView textViewDate;

  @NonNull
  public final TextView textViewLocation;

  @NonNull
  public final TextView textViewPrice;

  @NonNull
  public final TextView textViewTitle;

  /**
   * Protected, so only subclasses call it. They pass the already found views and the local field
   * count on to ViewDataBinding along with the component and root.
   */
  protected ViewEventBookingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageViewEvent, TextView textViewDate, TextView textViewLocation,
      TextView textViewPrice, TextView textViewTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageViewEvent = imageViewEvent;
    this.textViewDate = textViewDate;
    this.textViewLocation = textViewLocation;
    this.textViewPrice = textViewPrice;
    this.textViewTitle = textViewTitle;
  }

  @NonNull
  public static ViewEventBookingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component set in DataBindingUtil, so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewEventBookingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Unlike the view-binding classes, whether to attach to root is left to the library call
    // itself.
    return ViewDataBinding.<ViewEventBookingBinding>inflateInternal(inflater, R.layout.view_event_booking, root, attachToRoot, component);
  }

  @NonNull
  public static ViewEventBookingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, through the overload that takes a component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewEventBookingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewEventBookingBinding>inflateInternal(inflater, R.layout.view_event_booking, null, false, component);
  }

  /**
   * The view must come from view_event_booking, because the library looks up the binding by that
   * layout id.
   */
  @NonNull
  public static ViewEventBookingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewEventBookingBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the library returns a binding for this layout id.
    return (ViewEventBookingBinding)bind(component, view, R.layout.view_event_booking);
  }
}
