/*
 * Holds typed references to the views of the sales screen layout, including three nested bindings
 * for the stat cards it includes. inflate builds R.layout.fragment_sales and passes the tree to
 * bind, and bind can also be called directly on an existing tree. bind finds each required view by
 * ID in a fixed order, and it wraps each of the three stat-card views with
 * ViewStatCardBinding.bind so callers reach a card's own children through a typed object. The
 * first missing ID ends the search and is reported in a NullPointerException.
 */
package com.brirora.shop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brirora.shop.R;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

public final class FragmentSalesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Chip chipAllTime;

  @NonNull
  public final Chip chipMonth;

  @NonNull
  public final Chip chipToday;

  @NonNull
  public final Chip chipWeek;

  @NonNull
  public final Chip chipYesterday;

  @NonNull
  public final LinearLayout empty;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final ExtendedFloatingActionButton newBillFab;

  @NonNull
  public final ChipGroup periodGroup;

  /**
   * Bindings for the included stat cards; a card's children are reached through these objects
   * rather than through fields on this class.
   */
  @NonNull
  public final ViewStatCardBinding statBills;

  @NonNull
  public final ViewStatCardBinding statProfit;

  @NonNull
  public final ViewStatCardBinding statSales;

  /**
   * Private so instances come only from bind, after every view and nested binding has been
   * obtained.
   */
  private FragmentSalesBinding(@NonNull FrameLayout rootView, @NonNull Chip chipAllTime,
      @NonNull Chip chipMonth, @NonNull Chip chipToday, @NonNull Chip chipWeek,
      @NonNull Chip chipYesterday, @NonNull LinearLayout empty, @NonNull RecyclerView list,
      @NonNull ExtendedFloatingActionButton newBillFab, @NonNull ChipGroup periodGroup,
      @NonNull ViewStatCardBinding statBills, @NonNull ViewStatCardBinding statProfit,
      @NonNull ViewStatCardBinding statSales) {
    this.rootView = rootView;
    this.chipAllTime = chipAllTime;
    this.chipMonth = chipMonth;
    this.chipToday = chipToday;
    this.chipWeek = chipWeek;
    this.chipYesterday = chipYesterday;
    this.empty = empty;
    this.list = list;
    this.newBillFab = newBillFab;
    this.periodGroup = periodGroup;
    this.statBills = statBills;
    this.statProfit = statProfit;
    this.statSales = statSales;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSalesBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root gets no container layout parameters and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSalesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching and returning the parent, so bind always receives
    // the layout's own root; a true attachToParent then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_sales, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSalesBinding bind(@NonNull View rootView) {
    // id keeps the last requested ID so the error path below can name the view that was not found.
    int id;
    // Any null lookup breaks out of this block to the exception, and later views are not searched;
    // if chip_week is absent, the message names chip_week and nothing after it is looked up.
    missingId: {
      id = R.id.chip_all_time;
      Chip chipAllTime = ViewBindings.findChildViewById(rootView, id);
      if (chipAllTime == null) {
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

      id = R.id.empty;
      LinearLayout empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.new_bill_fab;
      ExtendedFloatingActionButton newBillFab = ViewBindings.findChildViewById(rootView, id);
      if (newBillFab == null) {
        break missingId;
      }

      id = R.id.period_group;
      ChipGroup periodGroup = ViewBindings.findChildViewById(rootView, id);
      if (periodGroup == null) {
        break missingId;
      }

      id = R.id.stat_bills;
      // Found as a plain View and handed to ViewStatCardBinding.bind, which does its own lookups
      // inside the card.
      View statBills = ViewBindings.findChildViewById(rootView, id);
      if (statBills == null) {
        break missingId;
      }
      // The nested bind runs before the next lookup, so any exception it throws stops binding
      // before stat_profit and stat_sales are searched.
      ViewStatCardBinding binding_statBills = ViewStatCardBinding.bind(statBills);

      id = R.id.stat_profit;
      View statProfit = ViewBindings.findChildViewById(rootView, id);
      if (statProfit == null) {
        break missingId;
      }
      ViewStatCardBinding binding_statProfit = ViewStatCardBinding.bind(statProfit);

      id = R.id.stat_sales;
      View statSales = ViewBindings.findChildViewById(rootView, id);
      if (statSales == null) {
        break missingId;
      }
      ViewStatCardBinding binding_statSales = ViewStatCardBinding.bind(statSales);

      // The cast requires a FrameLayout root; any other root type throws ClassCastException here.
      return new FragmentSalesBinding((FrameLayout) rootView, chipAllTime, chipMonth, chipToday,
          chipWeek, chipYesterday, empty, list, newBillFab, periodGroup, binding_statBills,
          binding_statProfit, binding_statSales);
    }
    // Only a break reaches this point; the resource name of the missing ID goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
