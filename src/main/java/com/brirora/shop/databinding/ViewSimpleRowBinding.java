/*
 * Binds the simple row layout to typed fields: a card holding an icon in a frame, a title, a
 * subtitle, extra text, an amount, a badge and an action button. Both inflate variants create the
 * view from the layout and pass it to bind. bind looks up every child by ID and builds the binding
 * only once all eight are found; otherwise it reports the first missing ID. The fields are final
 * and set only by the private constructor, which bind calls after every null check, so a binding
 * always holds all its views.
 */
package com.brirora.shop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brirora.shop.R;
import com.google.android.material.card.MaterialCardView;

/**
 * View binding for {@code view_simple_row.xml}.
 */
public final class ViewSimpleRowBinding implements ViewBinding {

    private final MaterialCardView rootView;

    /** Trailing action button. */
    public final ImageButton action;

    /** Amount text. */
    public final TextView amount;

    /** Status badge. */
    public final TextView badge;

    /** Extra metadata text. */
    public final TextView extra;

    /** Leading icon. */
    public final ImageView icon;

    /** Container behind {@link #icon}. */
    public final FrameLayout iconBackground;

    /** Subtitle line. */
    public final TextView subtitle;

    /** Main title line. */
    public final TextView title;

    private ViewSimpleRowBinding(MaterialCardView rootView, ImageButton action, TextView amount,
                                 TextView badge, TextView extra, ImageView icon,
                                 FrameLayout iconBackground, TextView subtitle, TextView title) {
        this.rootView = rootView;
        this.action = action;
        this.amount = amount;
        this.badge = badge;
        this.extra = extra;
        this.icon = icon;
        this.iconBackground = iconBackground;
        this.subtitle = subtitle;
        this.title = title;
    }

    @Override
    public MaterialCardView getRoot() {
        return rootView;
    }

    /**
     * Produces an unattached row, leaving its layout params to whatever code adds it later.
     */
    public static ViewSimpleRowBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ViewSimpleRowBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is given only so the inflater can build layout params that suit it. Attaching
        // is done by addView when requested, which needs a non-null parent.
        View root = inflater.inflate(R.layout.view_simple_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ViewSimpleRowBinding bind(View root) {
        // id tracks the ID currently being looked up, so after any failed lookup it still names
        // the view that was missing.
        int id;
        id = R.id.action;
        // Lookups run in a fixed order and stop at the first null. If both badge and subtitle were
        // absent, only badge would be reported.
        ImageButton action = ViewBindings.findChildViewById(root, id);
        if (action != null) {
            id = R.id.amount;
            TextView amount = ViewBindings.findChildViewById(root, id);
            if (amount != null) {
                id = R.id.badge;
                TextView badge = ViewBindings.findChildViewById(root, id);
                if (badge != null) {
                    id = R.id.extra;
                    TextView extra = ViewBindings.findChildViewById(root, id);
                    if (extra != null) {
                        id = R.id.icon;
                        ImageView icon = ViewBindings.findChildViewById(root, id);
                        if (icon != null) {
                            id = R.id.icon_background;
                            FrameLayout iconBackground = ViewBindings.findChildViewById(root, id);
                            if (iconBackground != null) {
                                id = R.id.subtitle;
                                TextView subtitle = ViewBindings.findChildViewById(root, id);
                                if (subtitle != null) {
                                    id = R.id.title;
                                    TextView title = ViewBindings.findChildViewById(root, id);
                                    if (title != null) {
                                        // The cast assumes the layout root is a MaterialCardView;
                                        // any other root type throws ClassCastException here
                                        // instead of the missing-view error.
                                        return new ViewSimpleRowBinding((MaterialCardView) root, action, amount,
                                                badge, extra, icon, iconBackground, subtitle, title);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. The name has the form package:type/entry, e.g.
        // com.brirora.shop:id/badge.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
