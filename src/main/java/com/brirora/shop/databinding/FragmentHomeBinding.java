/*
 * Gives the home fragment's layout typed, non-null view references, with a ScrollView as its root.
 * bind first finds the four quick action containers and wraps each in its own
 * ViewQuickActionBinding, then finds the remaining ten views, all in a fixed order. The first id
 * it cannot find ends the call with a NullPointerException naming it. The inflate methods only
 * create the view tree and pass its root to bind.
 */
package com.brirora.shop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brirora.shop.R;
import com.google.android.material.card.MaterialCardView;

/**
 * Binding for fragment_home.
 */
public final class FragmentHomeBinding implements ViewBinding {
  /**
   * Reached only through getRoot(); this binding has no public root field.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Each of the four action fields is its own ViewQuickActionBinding bound to a different
   * container, so the views inside one action are looked up only under that container.
   */
  @NonNull
  public final ViewQuickActionBinding actionBill;

  @NonNull
  public final ViewQuickActionBinding actionLoose;

  @NonNull
  public final ViewQuickActionBinding actionPurchase;

  @NonNull
  public final ViewQuickActionBinding actionStockIn;

  @NonNull
  public final LinearLayout alerts;

  @NonNull
  public final TextView noBills;

  @NonNull
  public final LinearLayout recentBills;

  @NonNull
  public final TextView seeAllBills;

  @NonNull
  public final MaterialCardView todayCard;

  @NonNull
  public final TextView todayLabel;

  @NonNull
  public final TextView todayMeta;

  @NonNull
  public final TextView todaySales;

  @NonNull
  public final LinearLayout topSellers;

  @NonNull
  public final TextView topSellersTitle;

  /**
   * The argument order must match the call in bind. The four ViewQuickActionBinding parameters and
   * many TextView parameters share types, so a swap would compile and wire the wrong action or
   * text.
   */
  private FragmentHomeBinding(@NonNull ScrollView rootView,
      @NonNull ViewQuickActionBinding actionBill, @NonNull ViewQuickActionBinding actionLoose,
      @NonNull ViewQuickActionBinding actionPurchase, @NonNull ViewQuickActionBinding actionStockIn,
      @NonNull LinearLayout alerts, @NonNull TextView noBills, @NonNull LinearLayout recentBills,
      @NonNull TextView seeAllBills, @NonNull MaterialCardView todayCard,
      @NonNull TextView todayLabel, @NonNull TextView todayMeta, @NonNull TextView todaySales,
      @NonNull LinearLayout topSellers, @NonNull TextView topSellersTitle) {
    this.rootView = rootView;
    this.actionBill = actionBill;
    this.actionLoose = actionLoose;
    this.actionPurchase = actionPurchase;
    this.actionStockIn = actionStockIn;
    this.alerts = alerts;
    this.noBills = noBills;
    this.recentBills = recentBills;
    this.seeAllBills = seeAllBills;
    this.todayCard = todayCard;
    this.todayLabel = todayLabel;
    this.todayMeta = todayMeta;
    this.todaySales = todaySales;
    this.topSellers = topSellers;
    this.topSellersTitle = topSellersTitle;
  }

  /**
   * Narrows the return type to ScrollView, matching the cast in bind.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so the call returns the layout root, not parent; the parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    // A true attachToParent needs a non-null parent for addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Updated before every lookup so the throw at the end names the missing view.
    int id;
    missingId: {
      id = R.id.action_bill;
      View actionBill = ViewBindings.findChildViewById(rootView, id);
      if (actionBill == null) {
        break missingId;
      }
      // ViewQuickActionBinding.bind may fail on its own ids inside this container, before the
      // remaining actions are checked.
      ViewQuickActionBinding binding_actionBill = ViewQuickActionBinding.bind(actionBill);

      id = R.id.action_loose;
      View actionLoose = ViewBindings.findChildViewById(rootView, id);
      if (actionLoose == null) {
        break missingId;
      }
      ViewQuickActionBinding binding_actionLoose = ViewQuickActionBinding.bind(actionLoose);

      id = R.id.action_purchase;
      View actionPurchase = ViewBindings.findChildViewById(rootView, id);
      if (actionPurchase == null) {
        break missingId;
      }
      ViewQuickActionBinding binding_actionPurchase = ViewQuickActionBinding.bind(actionPurchase);

      id = R.id.action_stock_in;
      View actionStockIn = ViewBindings.findChildViewById(rootView, id);
      if (actionStockIn == null) {
        break missingId;
      }
      ViewQuickActionBinding binding_actionStockIn = ViewQuickActionBinding.bind(actionStockIn);

      id = R.id.alerts;
      LinearLayout alerts = ViewBindings.findChildViewById(rootView, id);
      if (alerts == null) {
        break missingId;
      }

      id = R.id.no_bills;
      TextView noBills = ViewBindings.findChildViewById(rootView, id);
      if (noBills == null) {
        break missingId;
      }

      id = R.id.recent_bills;
      LinearLayout recentBills = ViewBindings.findChildViewById(rootView, id);
      if (recentBills == null) {
        break missingId;
      }

      id = R.id.see_all_bills;
      TextView seeAllBills = ViewBindings.findChildViewById(rootView, id);
      if (seeAllBills == null) {
        break missingId;
      }

      id = R.id.today_card;
      MaterialCardView todayCard = ViewBindings.findChildViewById(rootView, id);
      if (todayCard == null) {
        break missingId;
      }

      id = R.id.today_label;
      TextView todayLabel = ViewBindings.findChildViewById(rootView, id);
      if (todayLabel == null) {
        break missingId;
      }

      id = R.id.today_meta;
      TextView todayMeta = ViewBindings.findChildViewById(rootView, id);
      if (todayMeta == null) {
        break missingId;
      }

      id = R.id.today_sales;
      TextView todaySales = ViewBindings.findChildViewById(rootView, id);
      if (todaySales == null) {
        break missingId;
      }

      id = R.id.top_sellers;
      LinearLayout topSellers = ViewBindings.findChildViewById(rootView, id);
      if (topSellers == null) {
        break missingId;
      }

      id = R.id.top_sellers_title;
      TextView topSellersTitle = ViewBindings.findChildViewById(rootView, id);
      if (topSellersTitle == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded. The ScrollView cast throws
      // ClassCastException for a root of any other type.
      return new FragmentHomeBinding((ScrollView) rootView, binding_actionBill, binding_actionLoose,
          binding_actionPurchase, binding_actionStockIn, alerts, noBills, recentBills, seeAllBills,
          todayCard, todayLabel, todayMeta, todaySales, topSellers, topSellersTitle);
    }
    // Reached only by breaking out of missingId, so id is the first missing one in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
