/*
 * Binds the booking bottom bar layout, whose root is a MaterialCardView. Inside it are a
 * LinearLayout, a total price TextView, a confirm button and a circular progress indicator.
 * inflate builds the layout and passes it to bind. bind takes the card from the root itself, finds
 * the four other views by ID and throws NullPointerException naming the first one that is missing.
 * The bottomBar field and getRoot return the same card object.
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
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.CircularProgressIndicator;

/**
 * Barre du bas de réservation : résumé du prix
 * total, bouton de confirmation et indicateur de chargement.
 */
public final class ViewBookingBottomBarBinding implements ViewBinding {
    @NonNull
    private final MaterialCardView rootView;

    /**
     * The same object as rootView. bind assigns the root to this field instead of searching the
     * children for it.
     */
    @NonNull
    public final MaterialCardView bottomBar;

    @NonNull
    public final LinearLayout bottomBarContent;

    @NonNull
    public final MaterialButton btnConfirmBooking;

    @NonNull
    public final CircularProgressIndicator pbBookingLoading;

    @NonNull
    public final TextView tvTotalPrice;

    private ViewBookingBottomBarBinding(@NonNull MaterialCardView rootView,
                                        @NonNull MaterialCardView bottomBar,
                                        @NonNull LinearLayout bottomBarContent,
                                        @NonNull MaterialButton btnConfirmBooking,
                                        @NonNull CircularProgressIndicator pbBookingLoading,
                                        @NonNull TextView tvTotalPrice) {
        this.rootView = rootView;
        this.bottomBar = bottomBar;
        this.bottomBarContent = bottomBarContent;
        this.btnConfirmBooking = btnConfirmBooking;
        this.pbBookingLoading = pbBookingLoading;
        this.tvTotalPrice = tvTotalPrice;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewBookingBottomBarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToParent true, the parent must not be null. The view is attached by addView after
     * inflation, not by the inflater.
     */
    @NonNull
    public static ViewBookingBottomBarBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_booking_bottom_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewBookingBottomBarBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The cast happens before any lookup, so a root that is not a MaterialCardView throws
            // ClassCastException at once. This field has no break path.
            MaterialCardView bottomBar = (MaterialCardView) rootView;

            // The remaining children are looked up in field order. id keeps the current ID so the
            // error path can name the first child that is absent.
            id = R.id.bottomBarContent;
            LinearLayout bottomBarContent = ViewBindings.findChildViewById(rootView, id);
            if (bottomBarContent == null) {
                break missingId;
            }

            id = R.id.btnConfirmBooking;
            MaterialButton btnConfirmBooking = ViewBindings.findChildViewById(rootView, id);
            if (btnConfirmBooking == null) {
                break missingId;
            }

            id = R.id.pbBookingLoading;
            CircularProgressIndicator pbBookingLoading = ViewBindings.findChildViewById(rootView, id);
            if (pbBookingLoading == null) {
                break missingId;
            }

            id = R.id.tvTotalPrice;
            TextView tvTotalPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvTotalPrice == null) {
                break missingId;
            }

            // rootView is cast again here and passed along with bottomBar, so both fields hold the
            // same instance.
            return new ViewBookingBottomBarBinding((MaterialCardView) rootView, bottomBar,
                    bottomBarContent, btnConfirmBooking, pbBookingLoading, tvTotalPrice);
        }
        // Reached only by a break. For example, a layout without pbBookingLoading stops after the
        // button check and reports that name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
