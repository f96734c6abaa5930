/*
 * Binds the notification shade popup, a FrameLayout root containing a card, a mark-all-read
 * button, an empty-state container and a MaxHeightRecyclerView for notifications. inflate builds
 * the tree and passes it to bind, which finds the four children in alphabetical field order and
 * packages them with the root. The list and the empty-state view are both bound together, and the
 * first missing child ends binding with a NullPointerException naming its ID.
 */
package com.solnevio.easyticket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnevio.easyticket.R;
import com.solnevio.easyticket.app.util.MaxHeightRecyclerView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public final class PopupNotificationShadeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton btnMarkAllRead;

  @NonNull
  public final LinearLayout emptyState;

  @NonNull
  public final MaxHeightRecyclerView rvNotifications;

  @NonNull
  public final MaterialCardView shadeCard;

  private PopupNotificationShadeBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialButton btnMarkAllRead, @NonNull LinearLayout emptyState,
      @NonNull MaxHeightRecyclerView rvNotifications, @NonNull MaterialCardView shadeCard) {
    this.rootView = rootView;
    this.btnMarkAllRead = btnMarkAllRead;
    this.emptyState = emptyState;
    this.rvNotifications = rvNotifications;
    this.shadeCard = shadeCard;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupNotificationShadeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupNotificationShadeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but without attaching lets parent supply layout params, and the view
    // is added only when attachToParent is true.
    View root = inflater.inflate(R.layout.popup_notification_shade, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupNotificationShadeBinding bind(@NonNull View rootView) {
    // A missing required child breaks out to the error thrown below.
    int id;
    missingId: {
      id = R.id.btnMarkAllRead;
      MaterialButton btnMarkAllRead = ViewBindings.findChildViewById(rootView, id);
      if (btnMarkAllRead == null) {
        break missingId;
      }

      id = R.id.emptyState;
      LinearLayout emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }

      id = R.id.rvNotifications;
      // The lookup is typed as MaxHeightRecyclerView, so the layout must declare that class for
      // this ID, since any other view type would fail the implicit cast.
      MaxHeightRecyclerView rvNotifications = ViewBindings.findChildViewById(rootView, id);
      if (rvNotifications == null) {
        break missingId;
      }

      id = R.id.shadeCard;
      MaterialCardView shadeCard = ViewBindings.findChildViewById(rootView, id);
      if (shadeCard == null) {
        break missingId;
      }

      // The FrameLayout cast of the root runs only after every child is found, so missing children
      // are reported ahead of a wrong root type.
      return new PopupNotificationShadeBinding((FrameLayout) rootView, btnMarkAllRead, emptyState,
          rvNotifications, shadeCard);
    }
    // id names the failed lookup, for example ending in id/shadeCard when only the card is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
