/*
 * Gives typed access to the settings layout: a toolbar and nine rows, each row wrapped in a
 * ViewSettingsItemBinding. The inflate overloads load the layout and pass it to bind. bind checks
 * the rows in a fixed order, then the toolbar, and builds the object only when every one was
 * found. The root is exposed twice, through getRoot and through settingsRoot, and both refer to
 * the same LinearLayout.
 */
package com.solnevio.easyticket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnevio.easyticket.R;
import com.google.android.material.appbar.MaterialToolbar;

public final class ActivitySettingsBinding implements ViewBinding {
  /**
   * Same object as settingsRoot, since bind passes the root view for both constructor arguments.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each row field stores a nested binding made from the row's view, not the row View itself.
   */
  @NonNull
  public final ViewSettingsItemBinding rowCurrency;

  @NonNull
  public final ViewSettingsItemBinding rowLanguage;

  @NonNull
  public final ViewSettingsItemBinding rowLegal;

  @NonNull
  public final ViewSettingsItemBinding rowNotifications;

  @NonNull
  public final ViewSettingsItemBinding rowPrivacy;

  @NonNull
  public final ViewSettingsItemBinding rowRate;

  @NonNull
  public final ViewSettingsItemBinding rowTheme;

  @NonNull
  public final ViewSettingsItemBinding rowUpdates;

  @NonNull
  public final ViewSettingsItemBinding rowVersion;

  /**
   * Not looked up by id: bind casts the root view itself into this field.
   */
  @NonNull
  public final LinearLayout settingsRoot;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Private, so the only way to get an instance is bind, which reaches this call only after all
   * ten lookups succeed.
   */
  private ActivitySettingsBinding(@NonNull LinearLayout rootView,
      @NonNull ViewSettingsItemBinding rowCurrency, @NonNull ViewSettingsItemBinding rowLanguage,
      @NonNull ViewSettingsItemBinding rowLegal, @NonNull ViewSettingsItemBinding rowNotifications,
      @NonNull ViewSettingsItemBinding rowPrivacy, @NonNull ViewSettingsItemBinding rowRate,
      @NonNull ViewSettingsItemBinding rowTheme, @NonNull ViewSettingsItemBinding rowUpdates,
      @NonNull ViewSettingsItemBinding rowVersion, @NonNull LinearLayout settingsRoot,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.rowCurrency = rowCurrency;
    this.rowLanguage = rowLanguage;
    this.rowLegal = rowLegal;
    this.rowNotifications = rowNotifications;
    this.rowPrivacy = rowPrivacy;
    this.rowRate = rowRate;
    this.rowTheme = rowTheme;
    this.rowUpdates = rowUpdates;
    this.rowVersion = rowVersion;
    this.settingsRoot = settingsRoot;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout that was cast from the view given to bind.
    return rootView;
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so the inflated root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. When attachToParent is true the view is added by addView,
    // and that call needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups are made from rootView in the order rowCurrency, rowLanguage, rowLegal,
    // rowNotifications, rowPrivacy, rowRate, rowTheme, rowUpdates, rowVersion, then toolbar. That
    // order decides which id is reported when several views are absent.
    missingId: {
      id = R.id.rowCurrency;
      View rowCurrency = ViewBindings.findChildViewById(rootView, id);
      if (rowCurrency == null) {
        break missingId;
      }
      // The found row is handed to ViewSettingsItemBinding.bind at once, before the next row is
      // looked up. Only the returned binding reaches the constructor.
      ViewSettingsItemBinding binding_rowCurrency = ViewSettingsItemBinding.bind(rowCurrency);

      id = R.id.rowLanguage;
      View rowLanguage = ViewBindings.findChildViewById(rootView, id);
      if (rowLanguage == null) {
        break missingId;
      }
      ViewSettingsItemBinding binding_rowLanguage = ViewSettingsItemBinding.bind(rowLanguage);

      id = R.id.rowLegal;
      View rowLegal = ViewBindings.findChildViewById(rootView, id);
      if (rowLegal == null) {
        break missingId;
      }
      ViewSettingsItemBinding binding_rowLegal = ViewSettingsItemBinding.bind(rowLegal);

      id = R.id.rowNotifications;
      View rowNotifications = ViewBindings.findChildViewById(rootView, id);
      if (rowNotifications == null) {
        break missingId;
      }
      ViewSettingsItemBinding binding_rowNotifications = ViewSettingsItemBinding.bind(rowNotifications);

      id = R.id.rowPrivacy;
      View rowPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (rowPrivacy == null) {
        break missingId;
      }
      ViewSettingsItemBinding binding_rowPrivacy = ViewSettingsItemBinding.bind(rowPrivacy);

      id = R.id.rowRate;
      View rowRate = ViewBindings.findChildViewById(rootView, id);
      if (rowRate == null) {
        break missingId;
      }
      ViewSettingsItemBinding binding_rowRate = ViewSettingsItemBinding.bind(rowRate);

      id = R.id.rowTheme;
      View rowTheme = ViewBindings.findChildViewById(rootView, id);
      if (rowTheme == null) {
        break missingId;
      }
      ViewSettingsItemBinding binding_rowTheme = ViewSettingsItemBinding.bind(rowTheme);

      id = R.id.rowUpdates;
      View rowUpdates = ViewBindings.findChildViewById(rootView, id);
      if (rowUpdates == null) {
        break missingId;
      }
      ViewSettingsItemBinding binding_rowUpdates = ViewSettingsItemBinding.bind(rowUpdates);

      id = R.id.rowVersion;
      View rowVersion = ViewBindings.findChildViewById(rootView, id);
      if (rowVersion == null) {
        break missingId;
      }
      ViewSettingsItemBinding binding_rowVersion = ViewSettingsItemBinding.bind(rowVersion);

      // The cast runs before the toolbar lookup. A root that is not a LinearLayout therefore fails
      // with ClassCastException even if the toolbar is also missing.
      LinearLayout settingsRoot = (LinearLayout) rootView;

      // The toolbar is checked last. This line runs only once all nine rows have been found and
      // bound.
      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // rootView goes in twice: the cast here becomes the private root, and the earlier cast
      // becomes settingsRoot.
      return new ActivitySettingsBinding((LinearLayout) rootView, binding_rowCurrency,
          binding_rowLanguage, binding_rowLegal, binding_rowNotifications, binding_rowPrivacy,
          binding_rowRate, binding_rowTheme, binding_rowUpdates, binding_rowVersion, settingsRoot,
          toolbar);
    }
    // Example: with every row through rowPrivacy found and rowRate missing, id is R.id.rowRate
    // here. The message names rowRate, and rowTheme, rowUpdates, rowVersion and the toolbar are
    // never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
