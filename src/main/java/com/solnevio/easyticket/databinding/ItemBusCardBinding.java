/*
 * Binds the item_bus_card layout, a card with sixteen required children: a logo image, three plain
 * views, ten text views and two ConstraintLayout helpers, a Barrier and a Guideline. Both inflate
 * overloads inflate the layout and hand the result to bind. bind looks up each id under the card
 * root in the same alphabetical order as the fields and throws at the first one it cannot find.
 * The binding is therefore built only when the layout has every one of these ids on views of the
 * declared types. Its root is the MaterialCardView returned by getRoot.
 */
package com.solnevio.easyticket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnevio.easyticket.R;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

/**
 * Class gerado pelo ViewBinding que contém a referência às views com IDs.
 * Acesso às views por binding.idDaView.
 */
public final class ItemBusCardBinding implements ViewBinding {

    /**
     * The card root; bind casts the view it receives to this type only after every child lookup
     * has succeeded.
     */
    @NonNull
    private final MaterialCardView rootView;

    /**
     * Barrier and Guideline are ConstraintLayout helper views; they do no drawing of their own,
     * but bind still requires them by id like any other child, so removing one from the layout
     * makes bind throw.
     */
    @NonNull
    public final Barrier barrierPrice;

    /**
     * Typed only as View, as are dotStart and routeLine, so only the base View API is available on
     * them.
     */
    @NonNull
    public final View dotEnd;

    @NonNull
    public final View dotStart;

    @NonNull
    public final Guideline guidelineMid;

    /**
     * A ShapeableImageView, so the lookup cast fails if the layout puts a plain ImageView under
     * this id.
     */
    @NonNull
    public final ShapeableImageView ivBusLogo;

    @NonNull
    public final View routeLine;

    @NonNull
    public final TextView tvArrivalTime;

    @NonNull
    public final TextView tvBusType;

    @NonNull
    public final TextView tvCompanyName;

    @NonNull
    public final TextView tvDepartureTime;

    @NonNull
    public final TextView tvDestination;

    @NonNull
    public final TextView tvOrigin;

    @NonNull
    public final TextView tvPrice;

    @NonNull
    public final TextView tvPriceCaption;

    @NonNull
    public final TextView tvPromoBadge;

    @NonNull
    public final TextView tvSeatsAvailable;

    /**
     * Parameters follow the same order as the lookups in bind, sorted by id name; only bind calls
     * this constructor, with every argument already checked for null.
     */
    private ItemBusCardBinding(@NonNull MaterialCardView rootView, @NonNull Barrier barrierPrice,
            @NonNull View dotEnd, @NonNull View dotStart, @NonNull Guideline guidelineMid,
            @NonNull ShapeableImageView ivBusLogo, @NonNull View routeLine,
            @NonNull TextView tvArrivalTime, @NonNull TextView tvBusType,
            @NonNull TextView tvCompanyName, @NonNull TextView tvDepartureTime,
            @NonNull TextView tvDestination, @NonNull TextView tvOrigin, @NonNull TextView tvPrice,
            @NonNull TextView tvPriceCaption, @NonNull TextView tvPromoBadge,
            @NonNull TextView tvSeatsAvailable) {
        this.rootView = rootView;
        this.barrierPrice = barrierPrice;
        this.dotEnd = dotEnd;
        this.dotStart = dotStart;
        this.guidelineMid = guidelineMid;
        this.ivBusLogo = ivBusLogo;
        this.routeLine = routeLine;
        this.tvArrivalTime = tvArrivalTime;
        this.tvBusType = tvBusType;
        this.tvCompanyName = tvCompanyName;
        this.tvDepartureTime = tvDepartureTime;
        this.tvDestination = tvDestination;
        this.tvOrigin = tvOrigin;
        this.tvPrice = tvPrice;
        this.tvPriceCaption = tvPriceCaption;
        this.tvPromoBadge = tvPromoBadge;
        this.tvSeatsAvailable = tvSeatsAvailable;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemBusCardBinding inflate(@NonNull LayoutInflater inflater) {
        // Gives no parent, so the card gets no layout params from a container until a caller adds
        // getRoot somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemBusCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment is left to the check below, which keeps inflate returning the card rather
        // than the parent; attachToParent true therefore also requires a non-null parent for
        // addView.
        View root = inflater.inflate(R.layout.item_bus_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemBusCardBinding bind(@NonNull View rootView) {
        // The id of the current lookup; it is the one reported if a break leaves the block. For
        // example, if tvOrigin and tvPrice are both missing, the message names tvOrigin, because
        // it comes first in the order below.
        int id;
        missingId: {
            id = R.id.barrierPrice;
            // The generic lookup casts to Barrier; a view of another class under this id throws
            // ClassCastException rather than being reported as missing.
            Barrier barrierPrice = ViewBindings.findChildViewById(rootView, id);
            if (barrierPrice == null) {
                break missingId;
            }

            id = R.id.dotEnd;
            View dotEnd = ViewBindings.findChildViewById(rootView, id);
            if (dotEnd == null) {
                break missingId;
            }

            id = R.id.dotStart;
            View dotStart = ViewBindings.findChildViewById(rootView, id);
            if (dotStart == null) {
                break missingId;
            }

            id = R.id.guidelineMid;
            Guideline guidelineMid = ViewBindings.findChildViewById(rootView, id);
            if (guidelineMid == null) {
                break missingId;
            }

            id = R.id.ivBusLogo;
            ShapeableImageView ivBusLogo = ViewBindings.findChildViewById(rootView, id);
            if (ivBusLogo == null) {
                break missingId;
            }

            id = R.id.routeLine;
            View routeLine = ViewBindings.findChildViewById(rootView, id);
            if (routeLine == null) {
                break missingId;
            }

            id = R.id.tvArrivalTime;
            TextView tvArrivalTime = ViewBindings.findChildViewById(rootView, id);
            if (tvArrivalTime == null) {
                break missingId;
            }

            id = R.id.tvBusType;
            TextView tvBusType = ViewBindings.findChildViewById(rootView, id);
            if (tvBusType == null) {
                break missingId;
            }

            id = R.id.tvCompanyName;
            TextView tvCompanyName = ViewBindings.findChildViewById(rootView, id);
            if (tvCompanyName == null) {
                break missingId;
            }

            id = R.id.tvDepartureTime;
            TextView tvDepartureTime = ViewBindings.findChildViewById(rootView, id);
            if (tvDepartureTime == null) {
                break missingId;
            }

            id = R.id.tvDestination;
            TextView tvDestination = ViewBindings.findChildViewById(rootView, id);
            if (tvDestination == null) {
                break missingId;
            }

            id = R.id.tvOrigin;
            TextView tvOrigin = ViewBindings.findChildViewById(rootView, id);
            if (tvOrigin == null) {
                break missingId;
            }

            id = R.id.tvPrice;
            TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvPrice == null) {
                break missingId;
            }

            id = R.id.tvPriceCaption;
            TextView tvPriceCaption = ViewBindings.findChildViewById(rootView, id);
            if (tvPriceCaption == null) {
                break missingId;
            }

            id = R.id.tvPromoBadge;
            TextView tvPromoBadge = ViewBindings.findChildViewById(rootView, id);
            if (tvPromoBadge == null) {
                break missingId;
            }

            id = R.id.tvSeatsAvailable;
            TextView tvSeatsAvailable = ViewBindings.findChildViewById(rootView, id);
            if (tvSeatsAvailable == null) {
                break missingId;
            }

            // Reached only after all sixteen lookups returned views; the cast to MaterialCardView
            // is the last check.
            return new ItemBusCardBinding((MaterialCardView) rootView, barrierPrice, dotEnd, dotStart,
                    guidelineMid, ivBusLogo, routeLine, tvArrivalTime, tvBusType, tvCompanyName,
                    tvDepartureTime, tvDestination, tvOrigin, tvPrice, tvPriceCaption,
                    tvPromoBadge, tvSeatsAvailable);
        }
        // Reached only through break. The message carries the full resource name, for example
        // "com.solnevio.easyticket:id/tvPrice".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
