/*
 * Binds the item_booking_list layout, a card whose eight required children (a pay button, a type
 * icon and six text views) become public final fields. Both inflate overloads inflate the layout
 * and pass the result to bind. bind resolves each id under the root in the order the fields are
 * declared and throws at the first one it cannot find. An instance therefore exists only when
 * every view was found. Its root, the card returned by getRoot, is the same view that was inflated
 * or passed to bind.
 */
package com.solnevio.easyticket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnevio.easyticket.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

/**
 * Class gerado pelo ViewBinding que contém a referência às views com IDs.
 * Acesso às views por binding.idDaView.
 */
public final class ItemBookingListBinding implements ViewBinding {

    /**
     * bind casts the view it receives to MaterialCardView after all eight lookups succeed, so a
     * root of another type fails there with ClassCastException.
     */
    @NonNull
    private final MaterialCardView rootView;

    @NonNull
    public final MaterialButton btnPay;

    @NonNull
    public final ImageView ivBookingType;

    @NonNull
    public final TextView tvBookingAmount;

    @NonNull
    public final TextView tvBookingDate;

    @NonNull
    public final TextView tvBookingHint;

    @NonNull
    public final TextView tvBookingRef;

    @NonNull
    public final TextView tvBookingStatus;

    @NonNull
    public final TextView tvBookingTitle;

    /**
     * Private: instances come only from bind, after every lookup has returned a view.
     */
    private ItemBookingListBinding(@NonNull MaterialCardView rootView, @NonNull MaterialButton btnPay,
            @NonNull ImageView ivBookingType, @NonNull TextView tvBookingAmount,
            @NonNull TextView tvBookingDate, @NonNull TextView tvBookingHint,
            @NonNull TextView tvBookingRef, @NonNull TextView tvBookingStatus,
            @NonNull TextView tvBookingTitle) {
        this.rootView = rootView;
        this.btnPay = btnPay;
        this.ivBookingType = ivBookingType;
        this.tvBookingAmount = tvBookingAmount;
        this.tvBookingDate = tvBookingDate;
        this.tvBookingHint = tvBookingHint;
        this.tvBookingRef = tvBookingRef;
        this.tvBookingStatus = tvBookingStatus;
        this.tvBookingTitle = tvBookingTitle;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemBookingListBinding inflate(@NonNull LayoutInflater inflater) {
        // Leaves the card detached and without layout params from a container; the caller must add
        // getRoot to a parent itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemBookingListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false here and adding the view below keeps inflate returning the card itself,
        // not the parent, which is the view bind needs as its root.
        View root = inflater.inflate(R.layout.item_booking_list, parent, false);
        // When this is true, parent must be non-null, or addView is called on null.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemBookingListBinding bind(@NonNull View rootView) {
        // Updated before each lookup, so after a break it holds the id of the first missing view;
        // for example, if tvBookingDate and tvBookingRef are both absent, the message names
        // tvBookingDate, because it is looked up first.
        int id;
        missingId: {
            id = R.id.btnPay;
            // findChildViewById is generic, so its result is cast to the declared type; an id
            // placed on a view of another class fails here with ClassCastException.
            MaterialButton btnPay = ViewBindings.findChildViewById(rootView, id);
            if (btnPay == null) {
                break missingId;
            }

            id = R.id.ivBookingType;
            ImageView ivBookingType = ViewBindings.findChildViewById(rootView, id);
            if (ivBookingType == null) {
                break missingId;
            }

            id = R.id.tvBookingAmount;
            TextView tvBookingAmount = ViewBindings.findChildViewById(rootView, id);
            if (tvBookingAmount == null) {
                break missingId;
            }

            id = R.id.tvBookingDate;
            TextView tvBookingDate = ViewBindings.findChildViewById(rootView, id);
            if (tvBookingDate == null) {
                break missingId;
            }

            id = R.id.tvBookingHint;
            TextView tvBookingHint = ViewBindings.findChildViewById(rootView, id);
            if (tvBookingHint == null) {
                break missingId;
            }

            id = R.id.tvBookingRef;
            TextView tvBookingRef = ViewBindings.findChildViewById(rootView, id);
            if (tvBookingRef == null) {
                break missingId;
            }

            id = R.id.tvBookingStatus;
            TextView tvBookingStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvBookingStatus == null) {
                break missingId;
            }

            id = R.id.tvBookingTitle;
            TextView tvBookingTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvBookingTitle == null) {
                break missingId;
            }

            // Reached only when all eight lookups returned views.
            return new ItemBookingListBinding((MaterialCardView) rootView, btnPay, ivBookingType,
                    tvBookingAmount, tvBookingDate, tvBookingHint, tvBookingRef, tvBookingStatus,
                    tvBookingTitle);
        }
        // Only a break reaches here. The name reads like "com.solnevio.easyticket:id/btnPay", giving
        // package, type and entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
