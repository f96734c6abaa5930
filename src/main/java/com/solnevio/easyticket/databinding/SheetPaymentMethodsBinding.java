/*
 * Binds the payment numbers sheet: a LinearLayout container, a TextView, a TextInputEditText, a
 * TextInputLayout and an add button. inflate creates the layout and passes it to bind. bind looks
 * up the five children by ID and throws NullPointerException naming the first one it does not
 * find. The fields are public and final, so callers read and change the views directly.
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
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Panneau listant les numéros de paiement
 * et permettant d'en ajouter un nouveau.
 */
public final class SheetPaymentMethodsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final MaterialButton btnAddNumber;

    /**
     * The editable field whose text is read. Hint and error display belong to tilNewNumber, the
     * TextInputLayout.
     */
    @NonNull
    public final TextInputEditText etNewNumber;

    /**
     * Typed as a plain LinearLayout, so any rows placed in it are ordinary child views with no
     * adapter or recycling.
     */
    @NonNull
    public final LinearLayout listNumbers;

    @NonNull
    public final TextInputLayout tilNewNumber;

    @NonNull
    public final TextView tvEmpty;

    /**
     * Private, so instances come only from bind, after every reference has been checked.
     */
    private SheetPaymentMethodsBinding(@NonNull LinearLayout rootView,
                                       @NonNull MaterialButton btnAddNumber,
                                       @NonNull TextInputEditText etNewNumber,
                                       @NonNull LinearLayout listNumbers,
                                       @NonNull TextInputLayout tilNewNumber,
                                       @NonNull TextView tvEmpty) {
        this.rootView = rootView;
        this.btnAddNumber = btnAddNumber;
        this.etNewNumber = etNewNumber;
        this.listNumbers = listNumbers;
        this.tilNewNumber = tilNewNumber;
        this.tvEmpty = tvEmpty;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SheetPaymentMethodsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToParent true, the parent must not be null, because addView is called on it
     * directly.
     */
    @NonNull
    public static SheetPaymentMethodsBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.sheet_payment_methods, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up the five children in field order and returns after a full pass. A missing child
     * breaks out of the labelled block with id set to its ID.
     */
    @NonNull
    public static SheetPaymentMethodsBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.btnAddNumber;
            MaterialButton btnAddNumber = ViewBindings.findChildViewById(rootView, id);
            if (btnAddNumber == null) {
                break missingId;
            }

            id = R.id.etNewNumber;
            TextInputEditText etNewNumber = ViewBindings.findChildViewById(rootView, id);
            if (etNewNumber == null) {
                break missingId;
            }

            id = R.id.listNumbers;
            LinearLayout listNumbers = ViewBindings.findChildViewById(rootView, id);
            if (listNumbers == null) {
                break missingId;
            }

            id = R.id.tilNewNumber;
            TextInputLayout tilNewNumber = ViewBindings.findChildViewById(rootView, id);
            if (tilNewNumber == null) {
                break missingId;
            }

            id = R.id.tvEmpty;
            TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
            if (tvEmpty == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a LinearLayout.
            return new SheetPaymentMethodsBinding((LinearLayout) rootView, btnAddNumber, etNewNumber,
                    listNumbers, tilNewNumber, tvEmpty);
        }
        // The message uses the resource name, such as the entry for R.id.tvEmpty, rather than the
        // raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
