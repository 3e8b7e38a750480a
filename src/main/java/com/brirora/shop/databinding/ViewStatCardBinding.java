/*
 * Binds the stat card layout, a card with a caption and a value, to two typed fields. Inflating
 * goes through bind, which finds label and then value by ID. It throws naming the first one
 * absent, so a constructed binding holds both.
 */
package com.brirora.shop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brirora.shop.R;
import com.google.android.material.card.MaterialCardView;

/**
 * View binding for {@code view_stat_card.xml}.
 */
public final class ViewStatCardBinding implements ViewBinding {

    private final MaterialCardView rootView;

    /** The caption of the stat. */
    public final TextView label;

    /** The stat value. */
    public final TextView value;

    private ViewStatCardBinding(MaterialCardView rootView, TextView label, TextView value) {
        this.rootView = rootView;
        this.label = label;
        this.value = value;
    }

    @Override
    public MaterialCardView getRoot() {
        return rootView;
    }

    public static ViewStatCardBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ViewStatCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent only shapes the layout params here; addView performs the attach, so a true
        // flag needs a non-null parent.
        View root = inflater.inflate(R.layout.view_stat_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ViewStatCardBinding bind(View root) {
        // id keeps the last ID tried. If label is missing, the error names label and value is
        // never looked up.
        int id;
        id = R.id.label;
        TextView label = ViewBindings.findChildViewById(root, id);
        if (label != null) {
            id = R.id.value;
            TextView value = ViewBindings.findChildViewById(root, id);
            if (value != null) {
                // The root is cast to MaterialCardView; a layout with another root type throws
                // ClassCastException.
                return new ViewStatCardBinding((MaterialCardView) root, label, value);
            }
        }
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
