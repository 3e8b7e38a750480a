/*
 * Binds the stat tile layout, a card holding a caption and a value, to two typed fields. Both
 * inflate paths end in bind, which resolves label before value. bind either returns a binding with
 * both views set or throws naming the first ID it could not find.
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
 * View binding for {@code view_stat_tile.xml}.
 */
public final class ViewStatTileBinding implements ViewBinding {

    private final MaterialCardView rootView;

    /** The caption of the stat. */
    public final TextView label;

    /** The stat value. */
    public final TextView value;

    private ViewStatTileBinding(MaterialCardView rootView, TextView label, TextView value) {
        this.rootView = rootView;
        this.label = label;
        this.value = value;
    }

    @Override
    public MaterialCardView getRoot() {
        return rootView;
    }

    public static ViewStatTileBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ViewStatTileBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is used only to generate fitting layout params; the optional addView does the
        // attaching and needs a non-null parent.
        View root = inflater.inflate(R.layout.view_stat_tile, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ViewStatTileBinding bind(View root) {
        // id is updated before each lookup, so a missing value reports value, and a missing label
        // reports label without value being searched.
        int id;
        id = R.id.label;
        TextView label = ViewBindings.findChildViewById(root, id);
        if (label != null) {
            id = R.id.value;
            TextView value = ViewBindings.findChildViewById(root, id);
            if (value != null) {
                // Assumes the tile's root is a MaterialCardView; another root type throws
                // ClassCastException rather than the missing-view error.
                return new ViewStatTileBinding((MaterialCardView) root, label, value);
            }
        }
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
