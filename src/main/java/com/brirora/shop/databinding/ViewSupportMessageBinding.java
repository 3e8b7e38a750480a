/*
 * Binds one support message bubble, a card with a play button, text and a time line, to typed
 * fields. Both inflate paths end in bind, which checks the play button, the text and the time in
 * that order. It builds the binding only when all three exist and throws for the first one absent.
 */
package com.brirora.shop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brirora.shop.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

/**
 * View binding for {@code view_support_message.xml}.
 *
 * <p>One support message bubble.</p>
 */
public final class ViewSupportMessageBinding implements ViewBinding {

    private final MaterialCardView rootView;

    /** Play button of the message. */
    public final MaterialButton playButton;

    /** The text body. */
    public final TextView text;

    /** The time line. */
    public final TextView time;

    private ViewSupportMessageBinding(MaterialCardView rootView, MaterialButton playButton, TextView text, TextView time) {
        this.rootView = rootView;
        this.playButton = playButton;
        this.text = text;
        this.time = time;
    }

    @Override
    public MaterialCardView getRoot() {
        return rootView;
    }

    public static ViewSupportMessageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ViewSupportMessageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Parent is passed so the inflater creates matching layout params, but attach is false
        // here. addView then attaches if asked, so a null parent is acceptable only when
        // attachToParent is false.
        View root = inflater.inflate(R.layout.view_support_message, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ViewSupportMessageBinding bind(View root) {
        // id is reassigned before each lookup so the error path below can name whichever view was
        // not found.
        int id;
        id = R.id.play_button;
        MaterialButton playButton = ViewBindings.findChildViewById(root, id);
        if (playButton != null) {
            id = R.id.text;
            TextView text = ViewBindings.findChildViewById(root, id);
            if (text != null) {
                id = R.id.time;
                TextView time = ViewBindings.findChildViewById(root, id);
                if (time != null) {
                    // The root is cast to MaterialCardView, so a different root type throws
                    // ClassCastException rather than the missing-view error.
                    return new ViewSupportMessageBinding((MaterialCardView) root, playButton, text, time);
                }
            }
        }
        // Only reached when one of the three lookups returned null. The full resource name, e.g.
        // com.brirora.shop:id/time, is put into the message.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
