/*
 * Holds typed references to the views of the product detail screen, so callers reach them without
 * repeated id lookups. inflate builds R.layout.activity_product_detail and passes its root to
 * bind. bind finds each required child by id, wraps the toolbar include and the four stat tiles in
 * their own binding objects, and hands everything to the private constructor. If a child is
 * absent, bind throws a NullPointerException naming that id, so a constructed instance always has
 * every field set. Instances keep no other state, and getRoot returns the top LinearLayout.
 */
package com.brirora.shop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brirora.shop.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;

public final class ActivityProductDetailBinding implements ViewBinding {
  /**
   * Top view of the inflated layout, returned by getRoot; bind stores the same object in the
   * public root field, so the two always match.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested binding for the toolbar include at R.id.app_bar_container; the toolbar's own views are
   * reached through it rather than directly.
   */
  @NonNull
  public final IncludeToolbarBinding appBarContainer;

  @NonNull
  public final LinearLayout details;

  @NonNull
  public final TextView expiryBadge;

  @NonNull
  public final ShapeableImageView frontPhoto;

  @NonNull
  public final LinearLayout history;

  @NonNull
  public final ShapeableImageView ingredientsPhoto;

  @NonNull
  public final TextView meta;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView noHistory;

  /**
   * Not looked up by id: bind casts the root view itself into this field, so it and rootView
   * always refer to the same LinearLayout.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final MaterialButton sellButton;

  /**
   * The four stat fields are separate instances of the same tile binding, each bound to the tile
   * under its own id (stat_cost, stat_margin, stat_price, stat_stock).
   */
  @NonNull
  public final ViewStatTileBinding statCost;

  @NonNull
  public final ViewStatTileBinding statMargin;

  @NonNull
  public final ViewStatTileBinding statPrice;

  @NonNull
  public final ViewStatTileBinding statStock;

  @NonNull
  public final TextView stockBadge;

  @NonNull
  public final MaterialButton stockInButton;

  /**
   * Private, so instances come only from bind, after every required view has been found non-null.
   */
  private ActivityProductDetailBinding(@NonNull LinearLayout rootView,
      @NonNull IncludeToolbarBinding appBarContainer, @NonNull LinearLayout details,
      @NonNull TextView expiryBadge, @NonNull ShapeableImageView frontPhoto,
      @NonNull LinearLayout history, @NonNull ShapeableImageView ingredientsPhoto,
      @NonNull TextView meta, @NonNull TextView name, @NonNull TextView noHistory,
      @NonNull LinearLayout root, @NonNull MaterialButton sellButton,
      @NonNull ViewStatTileBinding statCost, @NonNull ViewStatTileBinding statMargin,
      @NonNull ViewStatTileBinding statPrice, @NonNull ViewStatTileBinding statStock,
      @NonNull TextView stockBadge, @NonNull MaterialButton stockInButton) {
    this.rootView = rootView;
    this.appBarContainer = appBarContainer;
    this.details = details;
    this.expiryBadge = expiryBadge;
    this.frontPhoto = frontPhoto;
    this.history = history;
    this.ingredientsPhoto = ingredientsPhoto;
    this.meta = meta;
    this.name = name;
    this.noHistory = noHistory;
    this.root = root;
    this.sellButton = sellButton;
    this.statCost = statCost;
    this.statMargin = statMargin;
    this.statPrice = statPrice;
    this.statStock = statStock;
    this.stockBadge = stockBadge;
    this.stockInButton = stockInButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProductDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the inflater builds no layout params for the root view, and the view is
    // returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProductDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the inflated root, because inflate returns the parent
    // when told to attach. A non-null parent still lets the inflater build matching layout params.
    View root = inflater.inflate(R.layout.activity_product_detail, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent, or addView throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProductDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup first stores its id in id and breaks out of this block on null. After the block,
    // id therefore names the first missing view in lookup order, and the code below reports only
    // that one.
    missingId: {
      id = R.id.app_bar_container;
      View appBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (appBarContainer == null) {
        break missingId;
      }
      IncludeToolbarBinding binding_appBarContainer = IncludeToolbarBinding.bind(appBarContainer);

      id = R.id.details;
      LinearLayout details = ViewBindings.findChildViewById(rootView, id);
      if (details == null) {
        break missingId;
      }

      id = R.id.expiry_badge;
      TextView expiryBadge = ViewBindings.findChildViewById(rootView, id);
      if (expiryBadge == null) {
        break missingId;
      }

      id = R.id.front_photo;
      ShapeableImageView frontPhoto = ViewBindings.findChildViewById(rootView, id);
      if (frontPhoto == null) {
        break missingId;
      }

      id = R.id.history;
      LinearLayout history = ViewBindings.findChildViewById(rootView, id);
      if (history == null) {
        break missingId;
      }

      id = R.id.ingredients_photo;
      ShapeableImageView ingredientsPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ingredientsPhoto == null) {
        break missingId;
      }

      id = R.id.meta;
      TextView meta = ViewBindings.findChildViewById(rootView, id);
      if (meta == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.no_history;
      TextView noHistory = ViewBindings.findChildViewById(rootView, id);
      if (noHistory == null) {
        break missingId;
      }

      // The root is cast rather than found, so a root that is not a LinearLayout fails here with
      // ClassCastException instead of the missing-view message.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.sell_button;
      MaterialButton sellButton = ViewBindings.findChildViewById(rootView, id);
      if (sellButton == null) {
        break missingId;
      }

      id = R.id.stat_cost;
      View statCost = ViewBindings.findChildViewById(rootView, id);
      if (statCost == null) {
        break missingId;
      }
      ViewStatTileBinding binding_statCost = ViewStatTileBinding.bind(statCost);

      id = R.id.stat_margin;
      View statMargin = ViewBindings.findChildViewById(rootView, id);
      if (statMargin == null) {
        break missingId;
      }
      ViewStatTileBinding binding_statMargin = ViewStatTileBinding.bind(statMargin);

      id = R.id.stat_price;
      View statPrice = ViewBindings.findChildViewById(rootView, id);
      if (statPrice == null) {
        break missingId;
      }
      ViewStatTileBinding binding_statPrice = ViewStatTileBinding.bind(statPrice);

      id = R.id.stat_stock;
      View statStock = ViewBindings.findChildViewById(rootView, id);
      if (statStock == null) {
        break missingId;
      }
      ViewStatTileBinding binding_statStock = ViewStatTileBinding.bind(statStock);

      id = R.id.stock_badge;
      TextView stockBadge = ViewBindings.findChildViewById(rootView, id);
      if (stockBadge == null) {
        break missingId;
      }

      id = R.id.stock_in_button;
      MaterialButton stockInButton = ViewBindings.findChildViewById(rootView, id);
      if (stockInButton == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded, so each constructor argument is non-null.
      return new ActivityProductDetailBinding((LinearLayout) rootView, binding_appBarContainer,
          details, expiryBadge, frontPhoto, history, ingredientsPhoto, meta, name, noHistory, root,
          sellButton, binding_statCost, binding_statMargin, binding_statPrice, binding_statStock,
          stockBadge, stockInButton);
    }
    // The numeric ID becomes its resource name for the message, for example
    // "com.brirora.shop:id/sell_button".
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if the layout lacked the sell button but had every view looked up before it,
    // bind would throw here naming sell_button without checking the stat tiles or badges that
    // follow.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
