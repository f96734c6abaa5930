/*
 * Binds the bus booking view: six TextViews for the two cities, the price, the seats left, tvETA
 * and tvETD, plus a seat picker exposed as a nested ViewPickerBinding. inflate creates the layout
 * and passes it to bind. bind resolves each view by ID, wraps the picker in its own binding first,
 * and throws NullPointerException naming the first ID it does not find. All references are final
 * and fixed once bind succeeds.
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

/**
 * Vue « réservation bus » : info du trajet (villes, prix,
 * sièges restants, départ/arrivée) et le plan de sièges.
 */
public final class ViewBusBookingBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Nested binding for the picker, created by passing the view found under R.id.seatPicker to
     * ViewPickerBinding.bind.
     */
    @NonNull
    public final ViewPickerBinding seatPicker;

    @NonNull
    public final TextView tvBusPrice;

    @NonNull
    public final TextView tvDepartureCity;

    @NonNull
    public final TextView tvDestinationCity;

    @NonNull
    public final TextView tvETA;

    @NonNull
    public final TextView tvETD;

    @NonNull
    public final TextView tvSeatsLeft;

    /**
     * Private, so only bind constructs it, once every view has been found.
     */
    private ViewBusBookingBinding(@NonNull LinearLayout rootView,
                                  @NonNull ViewPickerBinding seatPicker,
                                  @NonNull TextView tvBusPrice,
                                  @NonNull TextView tvDepartureCity,
                                  @NonNull TextView tvDestinationCity,
                                  @NonNull TextView tvETA,
                                  @NonNull TextView tvETD,
                                  @NonNull TextView tvSeatsLeft) {
        this.rootView = rootView;
        this.seatPicker = seatPicker;
        this.tvBusPrice = tvBusPrice;
        this.tvDepartureCity = tvDepartureCity;
        this.tvDestinationCity = tvDestinationCity;
        this.tvETA = tvETA;
        this.tvETD = tvETD;
        this.tvSeatsLeft = tvSeatsLeft;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewBusBookingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToParent true, the parent must not be null, because addView is called on it after
     * inflating.
     */
    @NonNull
    public static ViewBusBookingBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_bus_booking, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks the picker first, then the six TextViews in field order. A missing TextView is still
     * reported after the picker was bound, and the picker binding is then dropped on the error
     * path.
     */
    @NonNull
    public static ViewBusBookingBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.seatPicker;
            // Looked up as a plain View, because only the nested binding is stored, not the raw
            // view.
            View seatPicker = ViewBindings.findChildViewById(rootView, id);
            if (seatPicker == null) {
                break missingId;
            }
            // Binding the picker right away means any exception from ViewPickerBinding.bind
            // surfaces before the TextViews are checked.
            ViewPickerBinding binding_seatPicker = ViewPickerBinding.bind(seatPicker);

            id = R.id.tvBusPrice;
            TextView tvBusPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvBusPrice == null) {
                break missingId;
            }

            id = R.id.tvDepartureCity;
            TextView tvDepartureCity = ViewBindings.findChildViewById(rootView, id);
            if (tvDepartureCity == null) {
                break missingId;
            }

            id = R.id.tvDestinationCity;
            TextView tvDestinationCity = ViewBindings.findChildViewById(rootView, id);
            if (tvDestinationCity == null) {
                break missingId;
            }

            id = R.id.tvETA;
            TextView tvETA = ViewBindings.findChildViewById(rootView, id);
            if (tvETA == null) {
                break missingId;
            }

            id = R.id.tvETD;
            TextView tvETD = ViewBindings.findChildViewById(rootView, id);
            if (tvETD == null) {
                break missingId;
            }

            id = R.id.tvSeatsLeft;
            TextView tvSeatsLeft = ViewBindings.findChildViewById(rootView, id);
            if (tvSeatsLeft == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a LinearLayout.
            return new ViewBusBookingBinding((LinearLayout) rootView, binding_seatPicker, tvBusPrice,
                    tvDepartureCity, tvDestinationCity, tvETA, tvETD, tvSeatsLeft);
        }
        // id names the first missing view. For example, if tvETA is absent, the lookups stop
        // before tvETD and tvSeatsLeft and the message reports the resource name of tvETA.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
