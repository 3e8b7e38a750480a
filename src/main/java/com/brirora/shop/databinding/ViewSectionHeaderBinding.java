/*
 * Wraps the section header layout, whose root is a lone TextView, so callers reach the same view
 * either as the root or as title. Both inflate variants build the view and hand it to bind, which
 * only checks it and casts it.
 */
package com.brirora.shop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.brirora.shop.R;

/**
 * View binding for {@code view_section_header.xml}.
 *
 * <p>The layout is a single TextView.</p>
 */
public final class ViewSectionHeaderBinding implements ViewBinding {

    private final TextView rootView;

    /** The section label. */
    public final TextView title;

    private ViewSectionHeaderBinding(TextView rootView, TextView title) {
        this.rootView = rootView;
        this.title = title;
    }

    @Override
    public TextView getRoot() {
        return rootView;
    }

    public static ViewSectionHeaderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ViewSectionHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false lets the inflater build layout params that suit
        // that parent, while addView below does the attaching. A true attachToParent with a null
        // parent fails at addView.
        View root = inflater.inflate(R.layout.view_section_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ViewSectionHeaderBinding bind(View root) {
        if (root == null) {
            throw new NullPointerException("rootView");
        }
        // The root itself is the title TextView.
        TextView title = (TextView) root;
        return new ViewSectionHeaderBinding((TextView) root, title);
    }
}
