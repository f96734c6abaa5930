/*
 * Binds the notification preferences sheet: a system settings button and three preference rows.
 * Each row is exposed as a nested ViewPrefSwitchRowBinding rather than as a raw view. inflate
 * builds the layout and passes it to bind, which finds every child by ID and throws, naming the
 * first one that is missing. The nested bindings are created inside bind, so every field is set
 * before the constructor runs.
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
import com.google.android.material.button.MaterialButton;

/**
 * Préférences de notifications — commutateurs.
 */
public final class SheetNotificationPrefsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final MaterialButton btnSystemSettings;

    /**
     * Binding for the row found under R.id.rowBooking, built by passing that row view to
     * ViewPrefSwitchRowBinding.bind. rowEmail and rowPromo are built the same way.
     */
    @NonNull
    public final ViewPrefSwitchRowBinding rowBooking;

    @NonNull
    public final ViewPrefSwitchRowBinding rowEmail;

    @NonNull
    public final ViewPrefSwitchRowBinding rowPromo;

    private SheetNotificationPrefsBinding(@NonNull LinearLayout rootView,
                                          @NonNull MaterialButton btnSystemSettings,
                                          @NonNull ViewPrefSwitchRowBinding rowBooking,
                                          @NonNull ViewPrefSwitchRowBinding rowEmail,
                                          @NonNull ViewPrefSwitchRowBinding rowPromo) {
        this.rootView = rootView;
        this.btnSystemSettings = btnSystemSettings;
        this.rowBooking = rowBooking;
        this.rowEmail = rowEmail;
        this.rowPromo = rowPromo;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SheetNotificationPrefsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToParent true, the parent must not be null. Attaching happens through addView
     * after inflating, never inside the inflater.
     */
    @NonNull
    public static SheetNotificationPrefsBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.sheet_notification_prefs, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up the button, then the booking, email and promo rows. id tracks the current lookup,
     * so the message names the first view that is absent.
     */
    @NonNull
    public static SheetNotificationPrefsBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.btnSystemSettings;
            MaterialButton btnSystemSettings = ViewBindings.findChildViewById(rootView, id);
            if (btnSystemSettings == null) {
                break missingId;
            }

            id = R.id.rowBooking;
            View rowBooking = ViewBindings.findChildViewById(rootView, id);
            if (rowBooking == null) {
                break missingId;
            }
            // The nested bind runs right after its row is found and before the next lookup. An
            // exception it throws therefore stops the binding of the later rows.
            ViewPrefSwitchRowBinding binding_rowBooking = ViewPrefSwitchRowBinding.bind(rowBooking);

            id = R.id.rowEmail;
            View rowEmail = ViewBindings.findChildViewById(rootView, id);
            if (rowEmail == null) {
                break missingId;
            }
            ViewPrefSwitchRowBinding binding_rowEmail = ViewPrefSwitchRowBinding.bind(rowEmail);

            id = R.id.rowPromo;
            View rowPromo = ViewBindings.findChildViewById(rootView, id);
            if (rowPromo == null) {
                break missingId;
            }
            ViewPrefSwitchRowBinding binding_rowPromo = ViewPrefSwitchRowBinding.bind(rowPromo);

            // Throws ClassCastException if the bound root is not a LinearLayout.
            return new SheetNotificationPrefsBinding((LinearLayout) rootView, btnSystemSettings,
                    binding_rowBooking, binding_rowEmail, binding_rowPromo);
        }
        // Reached only through a break, with id naming the child that was missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
