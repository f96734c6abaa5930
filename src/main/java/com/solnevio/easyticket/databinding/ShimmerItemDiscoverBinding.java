/*
 * Wraps the root LinearLayout of the shimmer_item_discover layout. No child views are referenced,
 * so bind only checks the root and casts it.
 */
package com.solnevio.easyticket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solnevio.easyticket.R;

/**
 * Placeholder de chargement (shimmer) pour
 * la liste « découvrir ».
 */
public final class ShimmerItemDiscoverBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private ShimmerItemDiscoverBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ShimmerItemDiscoverBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToParent true, the parent must not be null, since addView is called on it after
     * inflating.
     */
    @NonNull
    public static ShimmerItemDiscoverBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.shimmer_item_discover, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ShimmerItemDiscoverBinding bind(@NonNull View rootView) {
        // This explicit check stops a null argument from reaching the constructor, because the
        // @NonNull annotation is not enforced at run time.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException here if the layout root is any view other than a LinearLayout.
        return new ShimmerItemDiscoverBinding((LinearLayout) rootView);
    }
}
