/*
 * Holds typed references to the views of the lease notice sheet: a close button, an icon, the
 * title, status, item, message and reference texts, a reference row and a steps container. Callers
 * get an instance from inflate, which builds the layout and hands it to bind. They can also call
 * bind directly on an existing view. bind looks up each view by ID and stops with an exception at
 * the first one it does not find. Every reference is final and set once in the constructor, so a
 * binding always points at the view tree it was built from.
 */
package com.solnevio.easyticket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnevio.easyticket.R;
import com.google.android.material.button.MaterialButton;

/**
 * Notice de bail : titre, statut, message, référence et étapes.
 */
public final class SheetLeaseNoticeBinding implements ViewBinding {
    /**
     * Returned by getRoot. bind casts the view it receives to LinearLayout, so the top element of
     * the layout must be one.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final MaterialButton btnLeaseClose;

    @NonNull
    public final LinearLayout groupSteps;

    @NonNull
    public final ImageView ivLeaseIcon;

    @NonNull
    public final LinearLayout rowLeaseRef;

    @NonNull
    public final TextView tvLeaseItem;

    @NonNull
    public final TextView tvLeaseMessage;

    @NonNull
    public final TextView tvLeaseRef;

    @NonNull
    public final TextView tvLeaseStatus;

    @NonNull
    public final TextView tvLeaseTitle;

    /**
     * Private, so instances come only from bind, which has already checked every reference for
     * null.
     */
    private SheetLeaseNoticeBinding(@NonNull LinearLayout rootView,
                                    @NonNull MaterialButton btnLeaseClose,
                                    @NonNull LinearLayout groupSteps,
                                    @NonNull ImageView ivLeaseIcon,
                                    @NonNull LinearLayout rowLeaseRef,
                                    @NonNull TextView tvLeaseItem,
                                    @NonNull TextView tvLeaseMessage,
                                    @NonNull TextView tvLeaseRef,
                                    @NonNull TextView tvLeaseStatus,
                                    @NonNull TextView tvLeaseTitle) {
        this.rootView = rootView;
        this.btnLeaseClose = btnLeaseClose;
        this.groupSteps = groupSteps;
        this.ivLeaseIcon = ivLeaseIcon;
        this.rowLeaseRef = rowLeaseRef;
        this.tvLeaseItem = tvLeaseItem;
        this.tvLeaseMessage = tvLeaseMessage;
        this.tvLeaseRef = tvLeaseRef;
        this.tvLeaseStatus = tvLeaseStatus;
        this.tvLeaseTitle = tvLeaseTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a parent and the caller must
     * add it to a hierarchy itself.
     */
    @NonNull
    public static SheetLeaseNoticeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SheetLeaseNoticeBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed so that the root's layout params are built against it, but
        // attaching always happens through the explicit addView below. With attachToParent true,
        // the parent must not be null, or addView throws.
        View root = inflater.inflate(R.layout.sheet_lease_notice, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Resolves each required child by ID in a fixed order and builds the binding only when all
     * nine are found. For example, if tvLeaseRef is absent, id holds R.id.tvLeaseRef when the
     * break fires, and the exception message names that resource.
     */
    @NonNull
    public static SheetLeaseNoticeBinding bind(@NonNull View rootView) {
        // id always holds the ID under check, so after a break it identifies the first view that
        // was missing.
        int id;
        // A break leaves this labelled block, skips the constructor and falls through to the error
        // path below. A full pass returns from inside the block.
        missingId: {
            id = R.id.btnLeaseClose;
            MaterialButton btnLeaseClose = ViewBindings.findChildViewById(rootView, id);
            if (btnLeaseClose == null) {
                break missingId;
            }

            id = R.id.groupSteps;
            LinearLayout groupSteps = ViewBindings.findChildViewById(rootView, id);
            if (groupSteps == null) {
                break missingId;
            }

            id = R.id.ivLeaseIcon;
            ImageView ivLeaseIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivLeaseIcon == null) {
                break missingId;
            }

            id = R.id.rowLeaseRef;
            LinearLayout rowLeaseRef = ViewBindings.findChildViewById(rootView, id);
            if (rowLeaseRef == null) {
                break missingId;
            }

            id = R.id.tvLeaseItem;
            TextView tvLeaseItem = ViewBindings.findChildViewById(rootView, id);
            if (tvLeaseItem == null) {
                break missingId;
            }

            id = R.id.tvLeaseMessage;
            TextView tvLeaseMessage = ViewBindings.findChildViewById(rootView, id);
            if (tvLeaseMessage == null) {
                break missingId;
            }

            id = R.id.tvLeaseRef;
            TextView tvLeaseRef = ViewBindings.findChildViewById(rootView, id);
            if (tvLeaseRef == null) {
                break missingId;
            }

            id = R.id.tvLeaseStatus;
            TextView tvLeaseStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvLeaseStatus == null) {
                break missingId;
            }

            id = R.id.tvLeaseTitle;
            TextView tvLeaseTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvLeaseTitle == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the given root is not a LinearLayout, even
            // when every child was found.
            return new SheetLeaseNoticeBinding((LinearLayout) rootView, btnLeaseClose, groupSteps,
                    ivLeaseIcon, rowLeaseRef, tvLeaseItem, tvLeaseMessage, tvLeaseRef, tvLeaseStatus,
                    tvLeaseTitle);
        }
        // Turns the numeric ID into its resource name so the message can be read. getResourceName
        // itself throws if the ID cannot be resolved.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
