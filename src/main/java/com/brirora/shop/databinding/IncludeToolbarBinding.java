/*
 * Binds the toolbar layout, whose root LinearLayout is itself exposed as appBar and whose one
 * required child is the MaterialToolbar.
 */
package com.brirora.shop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brirora.shop.R;
import com.google.android.material.appbar.MaterialToolbar;

public final class IncludeToolbarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout appBar;

  @NonNull
  public final MaterialToolbar toolbar;

  private IncludeToolbarBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout appBar,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from returning the parent, so bind gets the LinearLayout root;
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.include_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeToolbarBinding bind(@NonNull View rootView) {
    // appBar is the root view itself, so appBar and getRoot return the same object; a root that is
    // not a LinearLayout fails this cast.
    LinearLayout appBar = (LinearLayout) rootView;

    int id = R.id.toolbar;
    // With a single required child, one check replaces the labelled block; a missing toolbar
    // throws with its resource name.
    MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
    if (toolbar == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new IncludeToolbarBinding((LinearLayout) rootView, appBar, toolbar);
  }
}
