/*
 * Maps the splash layout's declared views onto typed, final fields so the splash screen can reach
 * each one directly. Layout views enter through inflate, which hands the root to bind, or bind is
 * called directly on an existing tree. Unlike the other bindings, this one has no nested toolbar
 * binding, and its root is a FrameLayout. Several fields are plain View, so any view class under
 * those ids satisfies the lookup. bind fails on the first absent id with a NullPointerException
 * naming it.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brirora.shop.R;

public final class ActivitySplashBinding implements ViewBinding {
  /**
   * FrameLayout rather than LinearLayout; bind casts the given root to this type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView brandName;

  @NonNull
  public final LinearLayout footer;

  @NonNull
  public final FrameLayout logoTile;

  /**
   * Typed as plain View, as are the ring and route fields, so these lookups can fail only when the
   * id is absent, never on a class mismatch.
   */
  @NonNull
  public final View progressFill;

  @NonNull
  public final View ringInner;

  @NonNull
  public final View ringMiddle;

  @NonNull
  public final View ringOuter;

  /**
   * The same object as rootView, set from the cast in bind.
   */
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final View routeOne;

  @NonNull
  public final View routeTwo;

  @NonNull
  public final LinearLayout stepDelivery;

  @NonNull
  public final LinearLayout stepOrder;

  @NonNull
  public final LinearLayout stepPickup;

  @NonNull
  public final TextView tagline;

  private ActivitySplashBinding(@NonNull FrameLayout rootView, @NonNull TextView brandName,
      @NonNull LinearLayout footer, @NonNull FrameLayout logoTile, @NonNull View progressFill,
      @NonNull View ringInner, @NonNull View ringMiddle, @NonNull View ringOuter,
      @NonNull FrameLayout root, @NonNull View routeOne, @NonNull View routeTwo,
      @NonNull LinearLayout stepDelivery, @NonNull LinearLayout stepOrder,
      @NonNull LinearLayout stepPickup, @NonNull TextView tagline) {
    this.rootView = rootView;
    this.brandName = brandName;
    this.footer = footer;
    this.logoTile = logoTile;
    this.progressFill = progressFill;
    this.ringInner = ringInner;
    this.ringMiddle = ringMiddle;
    this.ringOuter = ringOuter;
    this.root = root;
    this.routeOne = routeOne;
    this.routeTwo = routeTwo;
    this.stepDelivery = stepDelivery;
    this.stepOrder = stepOrder;
    this.stepPickup = stepPickup;
    this.tagline = tagline;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, leaving the root without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeps attachToParent false so inflate returns the layout root, then attaches it manually
    // when asked; attaching with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // The first lookup is brand_name, since this layout has no included toolbar to bind first; the
    // search then continues in field order.
    missingId: {
      id = R.id.brand_name;
      // A view under brand_name that is not a TextView throws ClassCastException here through the
      // generic return type.
      TextView brandName = ViewBindings.findChildViewById(rootView, id);
      if (brandName == null) {
        break missingId;
      }

      id = R.id.footer;
      LinearLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.logo_tile;
      FrameLayout logoTile = ViewBindings.findChildViewById(rootView, id);
      if (logoTile == null) {
        break missingId;
      }

      id = R.id.progress_fill;
      // Any View subclass under progress_fill is accepted, so only absence leads to the missing-id
      // path.
      View progressFill = ViewBindings.findChildViewById(rootView, id);
      if (progressFill == null) {
        break missingId;
      }

      id = R.id.ring_inner;
      View ringInner = ViewBindings.findChildViewById(rootView, id);
      if (ringInner == null) {
        break missingId;
      }

      id = R.id.ring_middle;
      View ringMiddle = ViewBindings.findChildViewById(rootView, id);
      if (ringMiddle == null) {
        break missingId;
      }

      id = R.id.ring_outer;
      View ringOuter = ViewBindings.findChildViewById(rootView, id);
      if (ringOuter == null) {
        break missingId;
      }

      // Casts the root without checking an id; a root that is not a FrameLayout throws
      // ClassCastException after the first seven lookups have passed.
      FrameLayout root = (FrameLayout) rootView;

      id = R.id.route_one;
      View routeOne = ViewBindings.findChildViewById(rootView, id);
      if (routeOne == null) {
        break missingId;
      }

      id = R.id.route_two;
      View routeTwo = ViewBindings.findChildViewById(rootView, id);
      if (routeTwo == null) {
        break missingId;
      }

      id = R.id.step_delivery;
      LinearLayout stepDelivery = ViewBindings.findChildViewById(rootView, id);
      if (stepDelivery == null) {
        break missingId;
      }

      id = R.id.step_order;
      LinearLayout stepOrder = ViewBindings.findChildViewById(rootView, id);
      if (stepOrder == null) {
        break missingId;
      }

      id = R.id.step_pickup;
      LinearLayout stepPickup = ViewBindings.findChildViewById(rootView, id);
      if (stepPickup == null) {
        break missingId;
      }

      id = R.id.tagline;
      TextView tagline = ViewBindings.findChildViewById(rootView, id);
      if (tagline == null) {
        break missingId;
      }

      // Constructed only after all thirteen child lookups returned non-null; rootView and root
      // receive the same FrameLayout.
      return new ActivitySplashBinding((FrameLayout) rootView, brandName, footer, logoTile,
          progressFill, ringInner, ringMiddle, ringOuter, root, routeOne, routeTwo, stepDelivery,
          stepOrder, stepPickup, tagline);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, with step_order and tagline both absent, the lookup order means the thrown
    // message names step_order.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
