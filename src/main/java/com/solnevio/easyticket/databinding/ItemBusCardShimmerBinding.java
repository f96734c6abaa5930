/*
 * Binds the item_bus_card_shimmer layout, a card whose required children reuse many ids from the
 * bus card (logo, route line, company, times, places, price, badge and seats) plus a divider and a
 * route container. Every field is a plain View except layoutRoute, which is a ConstraintLayout.
 * Both inflate overloads inflate the layout and pass it to bind. bind looks up the twelve ids
 * under the card root in a fixed order and throws at the first one missing. The binding is created
 * only when all of them are present.
 */
package com.solnevio.easyticket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnevio.easyticket.R;
import com.google.android.material.card.MaterialCardView;

/**
 * Class gerado pelo ViewBinding que contém a referência às views com IDs.
 * Acesso às views por binding.idDaView.
 */
public final class ItemBusCardShimmerBinding implements ViewBinding {

    /**
     * bind casts the view it receives to MaterialCardView once every lookup has passed, so a root
     * of another type fails with ClassCastException.
     */
    @NonNull
    private final MaterialCardView rootView;

    @NonNull
    public final View divider;

    /**
     * Declared as View even though the id matches an image field in ItemBusCardBinding, so no
     * image methods are available through this binding.
     */
    @NonNull
    public final View ivBusLogo;

    /**
     * The only child given a specific type here; the lookup cast fails if the view under this id
     * is not a ConstraintLayout.
     */
    @NonNull
    public final ConstraintLayout layoutRoute;

    @NonNull
    public final View routeLine;

    /**
     * Like the other tv-prefixed fields, this is a plain View, so no TextView methods such as
     * setText are available through this binding.
     */
    @NonNull
    public final View tvBusType;

    @NonNull
    public final View tvCompanyName;

    @NonNull
    public final View tvDepartureTime;

    @NonNull
    public final View tvDestination;

    @NonNull
    public final View tvOrigin;

    @NonNull
    public final View tvPrice;

    @NonNull
    public final View tvPromoBadge;

    @NonNull
    public final View tvSeatsAvailable;

    /**
     * Private; bind is the only caller, and it passes views in the same order it looks them up.
     */
    private ItemBusCardShimmerBinding(@NonNull MaterialCardView rootView, @NonNull View divider,
            @NonNull View ivBusLogo, @NonNull ConstraintLayout layoutRoute,
            @NonNull View routeLine, @NonNull View tvBusType, @NonNull View tvCompanyName,
            @NonNull View tvDepartureTime, @NonNull View tvDestination, @NonNull View tvOrigin,
            @NonNull View tvPrice, @NonNull View tvPromoBadge, @NonNull View tvSeatsAvailable) {
        this.rootView = rootView;
        this.divider = divider;
        this.ivBusLogo = ivBusLogo;
        this.layoutRoute = layoutRoute;
        this.routeLine = routeLine;
        this.tvBusType = tvBusType;
        this.tvCompanyName = tvCompanyName;
        this.tvDepartureTime = tvDepartureTime;
        this.tvDestination = tvDestination;
        this.tvOrigin = tvOrigin;
        this.tvPrice = tvPrice;
        this.tvPromoBadge = tvPromoBadge;
        this.tvSeatsAvailable = tvSeatsAvailable;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemBusCardShimmerBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the card receives no container layout params until a
        // caller adds getRoot to one.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemBusCardShimmerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps inflate returning the card itself; the addView below then attaches
        // it, so attachToParent true requires a non-null parent.
        View root = inflater.inflate(R.layout.item_bus_card_shimmer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemBusCardShimmerBinding bind(@NonNull View rootView) {
        // Set before each lookup, so after a break it names the first id not found; if both
        // tvOrigin and tvPrice are absent, tvOrigin is reported.
        int id;
        missingId: {
            id = R.id.divider;
            // Lookups start at the card root, so a child nested deeper, for example inside
            // layoutRoute, is found the same way as a direct child.
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.ivBusLogo;
            View ivBusLogo = ViewBindings.findChildViewById(rootView, id);
            if (ivBusLogo == null) {
                break missingId;
            }

            id = R.id.layoutRoute;
            // The generic lookup casts here, so a view of another class under this id throws
            // ClassCastException instead of reaching the missing-view branch.
            ConstraintLayout layoutRoute = ViewBindings.findChildViewById(rootView, id);
            if (layoutRoute == null) {
                break missingId;
            }

            id = R.id.routeLine;
            View routeLine = ViewBindings.findChildViewById(rootView, id);
            if (routeLine == null) {
                break missingId;
            }

            id = R.id.tvBusType;
            View tvBusType = ViewBindings.findChildViewById(rootView, id);
            if (tvBusType == null) {
                break missingId;
            }

            id = R.id.tvCompanyName;
            View tvCompanyName = ViewBindings.findChildViewById(rootView, id);
            if (tvCompanyName == null) {
                break missingId;
            }

            id = R.id.tvDepartureTime;
            View tvDepartureTime = ViewBindings.findChildViewById(rootView, id);
            if (tvDepartureTime == null) {
                break missingId;
            }

            id = R.id.tvDestination;
            View tvDestination = ViewBindings.findChildViewById(rootView, id);
            if (tvDestination == null) {
                break missingId;
            }

            id = R.id.tvOrigin;
            View tvOrigin = ViewBindings.findChildViewById(rootView, id);
            if (tvOrigin == null) {
                break missingId;
            }

            id = R.id.tvPrice;
            View tvPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvPrice == null) {
                break missingId;
            }

            id = R.id.tvPromoBadge;
            View tvPromoBadge = ViewBindings.findChildViewById(rootView, id);
            if (tvPromoBadge == null) {
                break missingId;
            }

            id = R.id.tvSeatsAvailable;
            View tvSeatsAvailable = ViewBindings.findChildViewById(rootView, id);
            if (tvSeatsAvailable == null) {
                break missingId;
            }

            // Reached only after all twelve lookups returned views.
            return new ItemBusCardShimmerBinding((MaterialCardView) rootView, divider, ivBusLogo,
                    layoutRoute, routeLine, tvBusType, tvCompanyName, tvDepartureTime,
                    tvDestination, tvOrigin, tvPrice, tvPromoBadge, tvSeatsAvailable);
        }
        // Only a break reaches here. The name comes back as "com.solnevio.easyticket:id/divider" for
        // the first lookup.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
