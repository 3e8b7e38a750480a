/*
 * Binds the views of the activity_reports layout to typed final fields: a toolbar include, period
 * chips and their group, text and container views, and six included stat tiles, each held as a
 * ViewStatTileBinding. inflate builds the tree from R.layout.activity_reports and passes it to
 * bind. bind looks up each required id below the root in a fixed order, wraps every include in its
 * own binding right after finding it, and calls the private constructor only when all views are
 * present. The first missing id ends bind with a NullPointerException naming it, and the root must
 * be a LinearLayout.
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
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

/**
 * Every field is final and refers into the one tree passed to bind.
 */
public final class ActivityReportsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the binding built from the app_bar_container view rather than the view.
   */
  @NonNull
  public final IncludeToolbarBinding appBarContainer;

  @NonNull
  public final Chip chipAllTime;

  @NonNull
  public final Chip chipLastMonth;

  @NonNull
  public final Chip chipMonth;

  @NonNull
  public final Chip chipToday;

  @NonNull
  public final Chip chipWeek;

  @NonNull
  public final Chip chipYesterday;

  @NonNull
  public final TextView missingCost;

  @NonNull
  public final TextView noSales;

  @NonNull
  public final LinearLayout notSelling;

  @NonNull
  public final TextView notSellingEmpty;

  @NonNull
  public final LinearLayout payments;

  /**
   * Found by its own id; bind looks up each chip by its own id, not through this group.
   */
  @NonNull
  public final ChipGroup periodGroup;

  /**
   * Same object as rootView, obtained by casting the root rather than by an id lookup.
   */
  @NonNull
  public final LinearLayout root;

  /**
   * The six stat fields share the ViewStatTileBinding type, each built from a different included
   * view.
   */
  @NonNull
  public final ViewStatTileBinding statAvg;

  @NonNull
  public final ViewStatTileBinding statBills;

  @NonNull
  public final ViewStatTileBinding statProfit;

  @NonNull
  public final ViewStatTileBinding statSales;

  @NonNull
  public final ViewStatTileBinding statStockCost;

  @NonNull
  public final ViewStatTileBinding statStockSelling;

  @NonNull
  public final LinearLayout topSellers;

  /**
   * Private, so bind is the only way in, and it has rejected any missing view before this runs.
   */
  private ActivityReportsBinding(@NonNull LinearLayout rootView,
      @NonNull IncludeToolbarBinding appBarContainer, @NonNull Chip chipAllTime,
      @NonNull Chip chipLastMonth, @NonNull Chip chipMonth, @NonNull Chip chipToday,
      @NonNull Chip chipWeek, @NonNull Chip chipYesterday, @NonNull TextView missingCost,
      @NonNull TextView noSales, @NonNull LinearLayout notSelling,
      @NonNull TextView notSellingEmpty, @NonNull LinearLayout payments,
      @NonNull ChipGroup periodGroup, @NonNull LinearLayout root, @NonNull ViewStatTileBinding statAvg,
      @NonNull ViewStatTileBinding statBills, @NonNull ViewStatTileBinding statProfit,
      @NonNull ViewStatTileBinding statSales, @NonNull ViewStatTileBinding statStockCost,
      @NonNull ViewStatTileBinding statStockSelling, @NonNull LinearLayout topSellers) {
    this.rootView = rootView;
    this.appBarContainer = appBarContainer;
    this.chipAllTime = chipAllTime;
    this.chipLastMonth = chipLastMonth;
    this.chipMonth = chipMonth;
    this.chipToday = chipToday;
    this.chipWeek = chipWeek;
    this.chipYesterday = chipYesterday;
    this.missingCost = missingCost;
    this.noSales = noSales;
    this.notSelling = notSelling;
    this.notSellingEmpty = notSellingEmpty;
    this.payments = payments;
    this.periodGroup = periodGroup;
    this.root = root;
    this.statAvg = statAvg;
    this.statBills = statBills;
    this.statProfit = statProfit;
    this.statSales = statSales;
    this.statStockCost = statStockCost;
    this.statStockSelling = statStockSelling;
    this.topSellers = topSellers;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReportsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the result is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReportsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached, so the returned root is the layout's own LinearLayout; a non-null
    // parent still supplies LayoutParams.
    View root = inflater.inflate(R.layout.activity_reports, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReportsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that could not be found.
    int id;
    // Each id is stored before its search, so a break leaves id holding the first absent view's
    // id. For example, with chip_week absent, id is R.id.chip_week at the throw and no later
    // lookup runs.
    missingId: {
      id = R.id.app_bar_container;
      View appBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (appBarContainer == null) {
        break missingId;
      }
      // Wrapped only after the null check, so a missing include is reported under
      // app_bar_container by this method.
      IncludeToolbarBinding appBarContainerBinding = IncludeToolbarBinding.bind(appBarContainer);

      id = R.id.chip_all_time;
      Chip chipAllTime = ViewBindings.findChildViewById(rootView, id);
      if (chipAllTime == null) {
        break missingId;
      }

      id = R.id.chip_last_month;
      Chip chipLastMonth = ViewBindings.findChildViewById(rootView, id);
      if (chipLastMonth == null) {
        break missingId;
      }

      id = R.id.chip_month;
      Chip chipMonth = ViewBindings.findChildViewById(rootView, id);
      if (chipMonth == null) {
        break missingId;
      }

      id = R.id.chip_today;
      Chip chipToday = ViewBindings.findChildViewById(rootView, id);
      if (chipToday == null) {
        break missingId;
      }

      id = R.id.chip_week;
      Chip chipWeek = ViewBindings.findChildViewById(rootView, id);
      if (chipWeek == null) {
        break missingId;
      }

      id = R.id.chip_yesterday;
      Chip chipYesterday = ViewBindings.findChildViewById(rootView, id);
      if (chipYesterday == null) {
        break missingId;
      }

      id = R.id.missing_cost;
      TextView missingCost = ViewBindings.findChildViewById(rootView, id);
      if (missingCost == null) {
        break missingId;
      }

      id = R.id.no_sales;
      TextView noSales = ViewBindings.findChildViewById(rootView, id);
      if (noSales == null) {
        break missingId;
      }

      id = R.id.not_selling;
      LinearLayout notSelling = ViewBindings.findChildViewById(rootView, id);
      if (notSelling == null) {
        break missingId;
      }

      id = R.id.not_selling_empty;
      TextView notSellingEmpty = ViewBindings.findChildViewById(rootView, id);
      if (notSellingEmpty == null) {
        break missingId;
      }

      id = R.id.payments;
      LinearLayout payments = ViewBindings.findChildViewById(rootView, id);
      if (payments == null) {
        break missingId;
      }

      id = R.id.period_group;
      ChipGroup periodGroup = ViewBindings.findChildViewById(rootView, id);
      if (periodGroup == null) {
        break missingId;
      }

      // The root is cast here, among the lookups; a non-LinearLayout root throws
      // ClassCastException only once the earlier ids were found.
      LinearLayout root = (LinearLayout) rootView;

      // Each stat tile is found as a plain View, checked for null, and only then wrapped by
      // ViewStatTileBinding.bind, so an absent tile is reported under its own id, such as
      // stat_avg.
      id = R.id.stat_avg;
      View statAvg = ViewBindings.findChildViewById(rootView, id);
      if (statAvg == null) {
        break missingId;
      }
      ViewStatTileBinding statAvgBinding = ViewStatTileBinding.bind(statAvg);

      id = R.id.stat_bills;
      View statBills = ViewBindings.findChildViewById(rootView, id);
      if (statBills == null) {
        break missingId;
      }
      ViewStatTileBinding statBillsBinding = ViewStatTileBinding.bind(statBills);

      id = R.id.stat_profit;
      View statProfit = ViewBindings.findChildViewById(rootView, id);
      if (statProfit == null) {
        break missingId;
      }
      ViewStatTileBinding statProfitBinding = ViewStatTileBinding.bind(statProfit);

      id = R.id.stat_sales;
      View statSales = ViewBindings.findChildViewById(rootView, id);
      if (statSales == null) {
        break missingId;
      }
      ViewStatTileBinding statSalesBinding = ViewStatTileBinding.bind(statSales);

      id = R.id.stat_stock_cost;
      View statStockCost = ViewBindings.findChildViewById(rootView, id);
      if (statStockCost == null) {
        break missingId;
      }
      ViewStatTileBinding statStockCostBinding = ViewStatTileBinding.bind(statStockCost);

      id = R.id.stat_stock_selling;
      View statStockSelling = ViewBindings.findChildViewById(rootView, id);
      if (statStockSelling == null) {
        break missingId;
      }
      ViewStatTileBinding statStockSellingBinding = ViewStatTileBinding.bind(statStockSelling);

      id = R.id.top_sellers;
      LinearLayout topSellers = ViewBindings.findChildViewById(rootView, id);
      if (topSellers == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the tile bindings, not the tile views, go to the
      // constructor.
      return new ActivityReportsBinding((LinearLayout) rootView, appBarContainerBinding,
          chipAllTime, chipLastMonth, chipMonth, chipToday, chipWeek, chipYesterday, missingCost,
          noSales, notSelling, notSellingEmpty, payments, periodGroup, root, statAvgBinding,
          statBillsBinding, statProfitBinding, statSalesBinding, statStockCostBinding,
          statStockSellingBinding, topSellers);
    }
    // getResourceName gives a name of the form package:id/entry for the stored int, making the
    // message readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning a binding with null fields, so every public field of a returned
    // binding is set.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
