/*
 * Holds typed references to the views of the orders screen layout so callers reach each child
 * without their own ID lookups. A caller gets an instance from inflate, which builds
 * R.layout.fragment_orders and hands the new tree to bind, or calls bind directly on a tree it
 * already has. bind looks up the twelve required child views by ID and either builds the holder or
 * throws a NullPointerException naming the first ID it could not find. Every field is final and
 * set once in the private constructor, so one instance always points at one view tree.
 */
package com.brirora.shop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brirora.shop.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

public final class FragmentOrdersBinding implements ViewBinding {
  /**
   * Root of the tree, kept private and exposed only through getRoot, which the ViewBinding
   * interface requires.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Chip chipAll;

  @NonNull
  public final Chip chipDone;

  @NonNull
  public final Chip chipNew;

  @NonNull
  public final Chip chipOpen;

  @NonNull
  public final Chip chipReady;

  @NonNull
  public final LinearLayout empty;

  @NonNull
  public final TextView emptyBody;

  @NonNull
  public final TextView emptyTitle;

  @NonNull
  public final ChipGroup filterGroup;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView offlineBanner;

  @NonNull
  public final MaterialButton shareQrButton;

  /**
   * Private so instances come only from bind, which has already found every argument; the
   * constructor itself checks nothing.
   */
  private FragmentOrdersBinding(@NonNull FrameLayout rootView, @NonNull Chip chipAll,
      @NonNull Chip chipDone, @NonNull Chip chipNew, @NonNull Chip chipOpen, @NonNull Chip chipReady,
      @NonNull LinearLayout empty, @NonNull TextView emptyBody, @NonNull TextView emptyTitle,
      @NonNull ChipGroup filterGroup, @NonNull RecyclerView list, @NonNull TextView offlineBanner,
      @NonNull MaterialButton shareQrButton) {
    this.rootView = rootView;
    this.chipAll = chipAll;
    this.chipDone = chipDone;
    this.chipNew = chipNew;
    this.chipOpen = chipOpen;
    this.chipReady = chipReady;
    this.empty = empty;
    this.emptyBody = emptyBody;
    this.emptyTitle = emptyTitle;
    this.filterGroup = filterGroup;
    this.list = list;
    this.offlineBanner = offlineBanner;
    this.shareQrButton = shareQrButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOrdersBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrdersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can derive the root's layout parameters from it;
    // false stops the inflater from attaching, because attaching there would make it return the
    // parent, and bind needs the layout's own root.
    View root = inflater.inflate(R.layout.fragment_orders, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrdersBinding bind(@NonNull View rootView) {
    // id always holds the most recently requested ID, so after a break it names the view that was
    // missing.
    int id;
    // A null lookup breaks out of this labelled block, skipping the constructor call and falling
    // through to the exception below. For example, if chip_done is absent, id is left at
    // R.id.chip_done and chip_new onward are never searched.
    missingId: {
      id = R.id.chip_all;
      Chip chipAll = ViewBindings.findChildViewById(rootView, id);
      if (chipAll == null) {
        break missingId;
      }

      id = R.id.chip_done;
      Chip chipDone = ViewBindings.findChildViewById(rootView, id);
      if (chipDone == null) {
        break missingId;
      }

      id = R.id.chip_new;
      Chip chipNew = ViewBindings.findChildViewById(rootView, id);
      if (chipNew == null) {
        break missingId;
      }

      id = R.id.chip_open;
      Chip chipOpen = ViewBindings.findChildViewById(rootView, id);
      if (chipOpen == null) {
        break missingId;
      }

      id = R.id.chip_ready;
      Chip chipReady = ViewBindings.findChildViewById(rootView, id);
      if (chipReady == null) {
        break missingId;
      }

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

      id = R.id.empty_title;
      TextView emptyTitle = ViewBindings.findChildViewById(rootView, id);
      if (emptyTitle == null) {
        break missingId;
      }

      id = R.id.filter_group;
      ChipGroup filterGroup = ViewBindings.findChildViewById(rootView, id);
      if (filterGroup == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.offline_banner;
      TextView offlineBanner = ViewBindings.findChildViewById(rootView, id);
      if (offlineBanner == null) {
        break missingId;
      }

      id = R.id.share_qr_button;
      MaterialButton shareQrButton = ViewBindings.findChildViewById(rootView, id);
      if (shareQrButton == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a FrameLayout; any other root type fails here with a
      // ClassCastException.
      return new FragmentOrdersBinding((FrameLayout) rootView, chipAll, chipDone, chipNew, chipOpen,
          chipReady, empty, emptyBody, emptyTitle, filterGroup, list, offlineBanner, shareQrButton);
    }
    // Reached only after a break; getResourceName turns the numeric ID into its full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
