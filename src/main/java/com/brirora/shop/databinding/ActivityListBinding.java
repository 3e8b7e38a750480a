/*
 * Gives typed access to the views of the activity_list layout, whose top view is a
 * CoordinatorLayout. The inflate overloads inflate that layout and pass its root to bind. bind
 * resolves every required view by id in a fixed order and throws naming the first one it cannot
 * find. Callers then use the public fields, for example to switch between the list and the
 * empty-state group.
 */
package com.brirora.shop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brirora.shop.R;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

public final class ActivityListBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final IncludeToolbarBinding appBarContainer;

  /**
   * The empty-state container; its icon, title and body are also required children and are bound
   * to their own fields, so each can be changed without searching inside this group.
   */
  @NonNull
  public final LinearLayout empty;

  @NonNull
  public final TextView emptyBody;

  @NonNull
  public final ImageView emptyIcon;

  @NonNull
  public final TextView emptyTitle;

  @NonNull
  public final ExtendedFloatingActionButton fab;

  @NonNull
  public final TextView header;

  @NonNull
  public final RecyclerView list;

  /**
   * Refers to the same view as rootView, which getRoot returns.
   */
  @NonNull
  public final CoordinatorLayout root;

  private ActivityListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull IncludeToolbarBinding appBarContainer, @NonNull LinearLayout empty,
      @NonNull TextView emptyBody, @NonNull ImageView emptyIcon, @NonNull TextView emptyTitle,
      @NonNull ExtendedFloatingActionButton fab, @NonNull TextView header,
      @NonNull RecyclerView list, @NonNull CoordinatorLayout root) {
    this.rootView = rootView;
    this.appBarContainer = appBarContainer;
    this.empty = empty;
    this.emptyBody = emptyBody;
    this.emptyIcon = emptyIcon;
    this.emptyTitle = emptyTitle;
    this.fab = fab;
    this.header = header;
    this.list = list;
    this.root = root;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityListBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without parent-derived layout params; the caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches through the inflater, since that would return the parent rather than the
    // layout root that bind expects.
    View root = inflater.inflate(R.layout.activity_list, parent, false);
    // A null parent with attachToParent true fails at addView with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before each lookup, so whichever check breaks out leaves id holding the id
    // that the message below reports. Views are checked in declaration order, so with empty_title
    // and list both absent, empty_title is reported.
    missingId: {
      id = R.id.app_bar_container;
      View appBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (appBarContainer == null) {
        break missingId;
      }
      // Wraps the found view only after it is known to be non-null.
      IncludeToolbarBinding binding_appBarContainer = IncludeToolbarBinding.bind(appBarContainer);

      id = R.id.empty;
      LinearLayout empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.empty_body;
      TextView emptyBody = ViewBindings.findChildViewById(rootView, id);
      if (emptyBody == null) {
        break missingId;
      }

      id = R.id.empty_icon;
      ImageView emptyIcon = ViewBindings.findChildViewById(rootView, id);
      if (emptyIcon == null) {
        break missingId;
      }

      id = R.id.empty_title;
      TextView emptyTitle = ViewBindings.findChildViewById(rootView, id);
      if (emptyTitle == null) {
        break missingId;
      }

      id = R.id.fab;
      // The variable's type fixes the expected class; a view with this id but a different class
      // fails with ClassCastException here rather than with the missing-view message.
      ExtendedFloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.header;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // Reached only after every lookup succeeds; throws ClassCastException if the view passed in
      // is not a CoordinatorLayout.
      CoordinatorLayout root = (CoordinatorLayout) rootView;

      return new ActivityListBinding((CoordinatorLayout) rootView, binding_appBarContainer, empty,
          emptyBody, emptyIcon, emptyTitle, fab, header, list, root);
    }
    // The resource name, such as "com.brirora.shop:id/fab", tells which required view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
