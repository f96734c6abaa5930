/*
 * Wraps the header_section layout so that its required child views can be reached as final fields
 * instead of being looked up again and again. Callers either inflate the layout through one of the
 * two inflate overloads, both of which end in bind, or pass an already inflated view straight to
 * bind. bind looks up each required view under the root in a fixed order and throws at the first
 * one it cannot find. An instance is built only after every lookup succeeds, so it never holds a
 * partial set. The category tabs area is kept as its own nested binding rather than as a raw view.
 */
package com.solnevio.easyticket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnevio.easyticket.R;

/**
 * Class gerado pelo ViewBinding que contém a referência às views com IDs.
 * Acesso às views por binding.idDaView.
 */
public final class HeaderSectionBinding implements ViewBinding {

    /**
     * bind casts the view it receives to FrameLayout only after all lookups pass, so a root of
     * another type fails with ClassCastException, not with the missing-view message.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageButton btnNotifications;

    /**
     * A nested binding built in bind from the view found under the categoryTabsSection id.
     */
    @NonNull
    public final ViewCategoryTabsBinding categoryTabsSection;

    @NonNull
    public final LinearLayout headerContent;

    @NonNull
    public final ImageView logoIcon;

    @NonNull
    public final View notificationBadge;

    @NonNull
    public final LinearLayout textGroup;

    /**
     * Private, so bind is the only way to create an instance, and bind has already checked every
     * argument for null.
     */
    private HeaderSectionBinding(
            @NonNull FrameLayout rootView,
            @NonNull ImageButton btnNotifications,
            @NonNull ViewCategoryTabsBinding categoryTabsSection,
            @NonNull LinearLayout headerContent,
            @NonNull ImageView logoIcon,
            @NonNull View notificationBadge,
            @NonNull LinearLayout textGroup) {
        this.rootView = rootView;
        this.btnNotifications = btnNotifications;
        this.categoryTabsSection = categoryTabsSection;
        this.headerContent = headerContent;
        this.logoIcon = logoIcon;
        this.notificationBadge = notificationBadge;
        this.textGroup = textGroup;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HeaderSectionBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater has no container to build layout params from, so the root's
        // own layout_ attributes take effect only once some container receives it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HeaderSectionBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can create fitting layout params; attachment
        // is done by the addView below, so attachToParent set to true requires a non-null parent.
        View root = inflater.inflate(R.layout.header_section, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HeaderSectionBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress, so when a break leaves the block it still names
        // the view that was not found.
        int id;
        missingId: {
            id = R.id.btnNotifications;
            ImageButton btnNotifications = ViewBindings.findChildViewById(rootView, id);
            if (btnNotifications == null) {
                break missingId;
            }

            id = R.id.categoryTabsSection;
            View categoryTabsSection = ViewBindings.findChildViewById(rootView, id);
            if (categoryTabsSection == null) {
                break missingId;
            }
            // Built only after the tabs view itself was found, so the nested bind never receives
            // null.
            ViewCategoryTabsBinding binding_categoryTabsSection = ViewCategoryTabsBinding.bind(categoryTabsSection);

            id = R.id.headerContent;
            LinearLayout headerContent = ViewBindings.findChildViewById(rootView, id);
            if (headerContent == null) {
                break missingId;
            }

            id = R.id.logoIcon;
            ImageView logoIcon = ViewBindings.findChildViewById(rootView, id);
            if (logoIcon == null) {
                break missingId;
            }

            id = R.id.notificationBadge;
            View notificationBadge = ViewBindings.findChildViewById(rootView, id);
            if (notificationBadge == null) {
                break missingId;
            }

            id = R.id.textGroup;
            LinearLayout textGroup = ViewBindings.findChildViewById(rootView, id);
            if (textGroup == null) {
                break missingId;
            }

            return new HeaderSectionBinding((FrameLayout) rootView, btnNotifications,
                    binding_categoryTabsSection, headerContent, logoIcon, notificationBadge,
                    textGroup);
        }
        // Reached only by break. The full resource name reads like
        // "com.solnevio.easyticket:id/logoIcon".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
