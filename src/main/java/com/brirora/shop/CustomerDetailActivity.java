/*
 * Shows one customer's balance and ledger. onCreate binds the layout, wires the list, the buttons
 * and the toolbar, then observes two repository streams keyed by the id from the lazy customerId
 * field. The static render method reads the shared fields customerBalance and entries and redraws
 * the header, the totals and every ledger row from them; it draws nothing while customerBalance is
 * null. The options-menu handler dials the customer's phone or opens WhatsApp with a greeting, and
 * it only acts once a non-blank phone number is known.
 */
package com.brirora.shop;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.FlowLiveDataConversions;
import androidx.lifecycle.g_2;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.activity.EdgeToEdge;

import kotlin.jvm.internal.Intrinsics;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import kotlin.LazyKt;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import kotlin.text.StringsKt;

import app.shop.ActivityActionRunner;
import app.shop.CustomerDetailClickListener;
import app.shop.CustomerDetailUpdater;
import app.shop.FunctionObserver;
import app.shop.ShopHelpersKt;
import app.shop.DialogUtils;

import kotlin.Lazy;

import com.brirora.shop.databinding.ActivityCustomerDetailBinding;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.collections.SetsKt;

import androidx.viewbinding.ViewBindings;

import com.brirora.shop.databinding.IncludeToolbarBinding;

public final class CustomerDetailActivity extends ShopActivity {
   public static final int STABILITY;
   public static final int defaultFlag = 0;
   public ActivityCustomerDetailBinding binding;
   /**
    * Holds the customer row with its balance, and is null until assigned. While it is null, render
    * returns at once and onOptionsItemSelected sees a blank phone and defers to the superclass.
    */
   public CustomerWithBalance customerBalance;
   /**
    * Created with the activity so that onCreate can attach it to the list and render can submit
    * rows to it at any later point.
    */
   public final SimpleRowAdapter adapter = new SimpleRowAdapter();
   /**
    * Computed on the first getValue call and cached, so both repository queries in onCreate use
    * the same id.
    */
   public final Lazy customerId = LazyKt.lazy(new g_2(this, 5));
   /**
    * Starts as an empty list, so a render before any ledger arrives shows zero totals, no rows and
    * the visible empty-state text.
    */
   public List entries = EmptyList.INSTANCE;

   static {
      STABILITY = 0;
   }

   /**
    * Rebuilds the whole screen from the two fields on every call. Each binding access rechecks the
    * field and throws if onCreate has not assigned it yet.
    */
   public static final void render(CustomerDetailActivity activity) {
      CustomerWithBalance customerBalance = activity.customerBalance;
      if (customerBalance == null) {
         return;
      }

      Customer customer = customerBalance.customer;
      double balance = customerBalance.balance;
      String name = customer.name;
      String phone = customer.phone;
      activity.setTitle(name);
      ActivityCustomerDetailBinding binding = activity.binding;
      if (binding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         throw null;
      }

      ((TextView)binding.balance).setText((CharSequence)ShopHelpersKt.formatRupees(balance));
      binding = activity.binding;
      if (binding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         throw null;
      }

      TextView balanceView = (TextView)binding.balance;
      // A balance counts as owed only above 0.001, so floating-point residue such as 0.0004 is
      // still drawn in the success colour.
      int balanceColorRes = R.color.success;
      if (balance > 0.001) {
         balanceColorRes = R.color.danger;
      }

      DialogUtils.setTextColorRes(balanceView, balanceColorRes);
      binding = activity.binding;
      if (binding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         throw null;
      }

      int labelRes;
      // This is a three-way choice: 250 gives the due label, -30 gives the advance label, and
      // anything from -0.001 to 0.001 inclusive gives the settled label.
      if (balance > 0.001) {
         labelRes = R.string.customer_balance_due;
      } else if (balance < -0.001) {
         labelRes = R.string.customer_advance;
      } else {
         labelRes = R.string.customer_settled;
      }

      ((TextView)binding.balanceLabel).setText(labelRes);
      binding = activity.binding;
      if (binding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         throw null;
      }

      ((TextView)binding.phone).setText((CharSequence)phone);
      binding = activity.binding;
      if (binding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         throw null;
      }

      byte phoneVisibility;
      // 8 is View.GONE and 0 is View.VISIBLE, so a null or whitespace-only phone removes the row
      // instead of leaving a blank line.
      if (phone == null || StringsKt.isBlank(phone)) {
         phoneVisibility = 8;
      } else {
         phoneVisibility = 0;
      }

      ((TextView)binding.phone).setVisibility(phoneVisibility);

      // credit given is stored as positive amounts, payments received as negative ones
      Iterable allEntries = (Iterable)activity.entries;
      Collection credits = (Collection)(new ArrayList());
      Iterator entryIterator = allEntries.iterator();

      while(entryIterator.hasNext()) {
         Object entry = entryIterator.next();
         // Only strictly positive amounts pass, so an entry of exactly zero is counted in neither
         // total.
         if (((LedgerEntry)entry).amount > 0.0D) {
            credits.add(entry);
         }
      }

      Iterator creditIterator = credits.iterator();

      double totalCredit;
      for(totalCredit = 0.0D; creditIterator.hasNext(); totalCredit += ((LedgerEntry)creditIterator.next()).amount) {
      }

      allEntries = (Iterable)activity.entries;
      Collection payments = (Collection)(new ArrayList());
      entryIterator = allEntries.iterator();

      while(entryIterator.hasNext()) {
         Object entry = entryIterator.next();
         if (((LedgerEntry)entry).amount < 0.0D) {
            payments.add(entry);
         }
      }

      Iterator paymentIterator = payments.iterator();

      double totalPaid;
      // Payment amounts are negated as they are summed, so totalPaid is never negative. Entries of
      // +500, -200 and -100 give totalCredit 500 and totalPaid 300.
      for(totalPaid = 0.0D; paymentIterator.hasNext(); totalPaid += -((LedgerEntry)paymentIterator.next()).amount) {
      }

      binding = activity.binding;
      if (binding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         throw null;
      }

      ((TextView)binding.totalCredit).setText((CharSequence)ShopHelpersKt.formatRupees(totalCredit));
      binding = activity.binding;
      if (binding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         throw null;
      }

      ((TextView)binding.totalPaid).setText((CharSequence)ShopHelpersKt.formatRupees(totalPaid));
      binding = activity.binding;
      if (binding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         throw null;
      }

      ((MaterialButton)binding.remindButton).setEnabled(balance > 0.001);
      // Notes equal to any of these three localized strings are dropped from the row subtitles
      // below, so a row only shows a note that differs from them.
      Set defaultNotes = SetsKt.setOf(new String[]{activity.getString(R.string.payment_received), activity.getString(R.string.ledger_credit_manual), activity.getString(R.string.ledger_credit_bill)});

      // running balance after each entry, accumulated from the oldest entry
      Map balanceAfter = (Map)(new HashMap());
      double runningBalance = 0.0D;
      List entryList = activity.entries;
      Intrinsics.checkNotNullParameter(entryList, "<this>");
      // Example: entries newest first of +200, -50 and +100 are visited in reverse, giving 100,
      // then 50, then 250, so the newest row reads 250.
      Iterator reversedIterator = CollectionsKt.asReversed(entryList).iterator();

      while(reversedIterator.hasNext()) {
         LedgerEntry entry = (LedgerEntry)reversedIterator.next();
         runningBalance += entry.amount;
         // The map is keyed by entry id, so a repeated id would keep the value written later,
         // which is the newer entry's.
         balanceAfter.put(entry.id, runningBalance);
      }

      SimpleRowAdapter adapter = activity.adapter;
      Iterable ledger = (Iterable)activity.entries;
      // The capacity hint is the ledger size, or 10 when the iterable is not a collection.
      ArrayList items = new ArrayList(CollectionsKt.collectionSizeOrDefault(ledger, 10));
      Iterator ledgerIterator = ledger.iterator();

      while(ledgerIterator.hasNext()) {
         LedgerEntry entry = (LedgerEntry)ledgerIterator.next();
         String itemId = String.valueOf(entry.id);
         boolean gave;
         // Zero falls into the received branch, so it gets the success colours, the down arrow,
         // the "you got" title and the minus sign.
         if (entry.amount > 0.0D) {
            gave = true;
         } else {
            gave = false;
         }

         // These defaults describe a received payment, and the checks below replace them when gave
         // is true.
         int iconRes = R.drawable.ic_arrow_down;
         int iconColorRes = R.color.success;
         int accentColorRes;
         if (gave) {
            accentColorRes = R.color.danger;
         } else {
            accentColorRes = R.color.success;
         }

         if (gave) {
            iconColorRes = R.color.danger;
         }

         if (gave) {
            iconRes = R.drawable.ic_arrow_up;
         }

         int tintRes;
         if (gave) {
            tintRes = R.color.danger_tint;
         } else {
            tintRes = R.color.success_tint;
         }

         int titleRes;
         if (gave) {
            titleRes = R.string.ledger_you_gave;
         } else {
            titleRes = R.string.ledger_you_got;
         }

         String title = activity.getString(titleRes);
         // A fixed English locale keeps the month names and the AM/PM marker the same whatever the
         // device language is.
         String time = new SimpleDateFormat("d MMM, h:mm a", Locale.ENGLISH).format(new Date(entry.createdAt));
         String note = entry.note;
         // A blank note or one of the default notes becomes null so that it drops out of the
         // subtitle.
         if (note == null || StringsKt.isBlank(note) || defaultNotes.contains(note)) {
            note = null;
         }

         // listOfNotNull removes a null note, so the subtitle is either the time alone or the
         // time, a middle dot and the note. A limit of -1 truncates nothing.
         String subtitle = CollectionsKt.joinToString(CollectionsKt.listOfNotNull(new String[]{time, note}), " \u00b7 ", "", "", -1, "...", null);
         Number after = (Number)balanceAfter.get(entry.id);
         // Every entry in the list was put into balanceAfter above, so the fallback to 0 applies
         // only if a lookup misses.
         if (after == null) {
            after = 0.0D;
         }

         String balanceText = activity.getString(R.string.ledger_balance_after, ShopHelpersKt.formatRupees(after.doubleValue()));
         // The amount text is built from the absolute value, so -50 renders as the minus sign
         // followed by formatRupees(50), and +200 renders as "+" followed by formatRupees(200).
         String sign = "\u2212";
         if (gave) {
            sign = "+";
         }

         String amountText = sign + ShopHelpersKt.formatRupees(Math.abs(entry.amount));
         String docId = entry.saleId;
         ActivityActionRunner action;
         // Only an entry with a saleId gets a row action. Any other entry passes null as the last
         // ListRow.Item argument.
         if (docId != null) {
            action = new ActivityActionRunner(2, activity, docId);
         } else {
            action = null;
         }

         items.add(new ListRow.Item(itemId, title, subtitle, balanceText, amountText, accentColorRes, iconRes, iconColorRes, tintRes, null, null, null, action));
      }

      // This hands the adapter the freshly built rows in ledger order.
      adapter.submitList((List)items);
      binding = activity.binding;
      if (binding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         throw null;
      }

      byte emptyVisibility;
      // The empty-state text is shown only when there are no entries at all, independent of
      // whether the customer has loaded.
      if (activity.entries.isEmpty()) {
         emptyVisibility = 0;
      } else {
         emptyVisibility = 8;
      }

      ((TextView)binding.empty).setVisibility(emptyVisibility);
   }

   @Override
   public final void onCreate(Bundle bundle) {
      EdgeToEdge.enable(this);
      super.onCreate(bundle);
      View view = this.getLayoutInflater().inflate(R.layout.activity_customer_detail, null, false);
      // missingId is updated before each lookup, so a failed lookup falls through to the exception
      // at the end naming that view; if the phone view were absent, the message would name the
      // phone id.
      int missingId = R.id.add_credit_button;
      MaterialButton addCreditButton = (MaterialButton)ViewBindings.findChildViewById(view, R.id.add_credit_button);
      if (addCreditButton != null) {
         missingId = R.id.app_bar_container;
         View appBarView = ViewBindings.findChildViewById(view, R.id.app_bar_container);
         if (appBarView != null) {
            // The toolbar include is bound from its container before the remaining child lookups
            // run.
            IncludeToolbarBinding appBar = IncludeToolbarBinding.bind(appBarView);
            missingId = R.id.balance;
            TextView balanceView = (TextView)ViewBindings.findChildViewById(view, R.id.balance);
            if (balanceView != null) {
               missingId = R.id.balance_label;
               TextView balanceLabelView = (TextView)ViewBindings.findChildViewById(view, R.id.balance_label);
               if (balanceLabelView != null) {
                  missingId = R.id.empty;
                  TextView emptyView = (TextView)ViewBindings.findChildViewById(view, R.id.empty);
                  if (emptyView != null) {
                     missingId = R.id.list;
                     RecyclerView listView = (RecyclerView)ViewBindings.findChildViewById(view, R.id.list);
                     if (listView != null) {
                        missingId = R.id.phone;
                        TextView phoneView = (TextView)ViewBindings.findChildViewById(view, R.id.phone);
                        if (phoneView != null) {
                           missingId = R.id.receive_button;
                           MaterialButton receiveButton = (MaterialButton)ViewBindings.findChildViewById(view, R.id.receive_button);
                           if (receiveButton != null) {
                              missingId = R.id.remind_button;
                              MaterialButton remindButton = (MaterialButton)ViewBindings.findChildViewById(view, R.id.remind_button);
                              if (remindButton != null) {
                                 LinearLayout rootLayout = (LinearLayout)view;
                                 missingId = R.id.total_credit;
                                 TextView totalCreditView = (TextView)ViewBindings.findChildViewById(view, R.id.total_credit);
                                 if (totalCreditView != null) {
                                    missingId = R.id.total_paid;
                                    TextView totalPaidView = (TextView)ViewBindings.findChildViewById(view, R.id.total_paid);
                                    if (totalPaidView != null) {
                                       // This point is reached only when every checked view
                                       // exists. The binding is stored before any of the field
                                       // accesses below.
                                       ActivityCustomerDetailBinding newBinding = ActivityCustomerDetailBinding.bind(view);
                                       this.binding = newBinding;
                                       this.setContentView(rootLayout);
                                       ActivityCustomerDetailBinding binding = this.binding;
                                       if (binding == null) {
                                          Intrinsics.throwUninitializedPropertyAccessException("binding");
                                          throw null;
                                       }

                                       LinearLayout root = (LinearLayout)binding.root;
                                       Intrinsics.checkNotNullExpressionValue(root, "root");
                                       binding = this.binding;
                                       if (binding == null) {
                                          Intrinsics.throwUninitializedPropertyAccessException("binding");
                                          throw null;
                                       }

                                       IncludeToolbarBinding toolbarBinding = binding.appBarContainer;
                                       LinearLayout appBarRoot = (LinearLayout)toolbarBinding.appBar;
                                       if (binding == null) {
                                          Intrinsics.throwUninitializedPropertyAccessException("binding");
                                          throw null;
                                       }

                                       DialogUtils.setupToolbar(this, root, appBarRoot, (MaterialToolbar)toolbarBinding.toolbar, root);
                                       binding = this.binding;
                                       if (binding == null) {
                                          Intrinsics.throwUninitializedPropertyAccessException("binding");
                                          throw null;
                                       }

                                       ((RecyclerView)binding.list).setLayoutManager(new LinearLayoutManager(this));
                                       binding = this.binding;
                                       if (binding == null) {
                                          Intrinsics.throwUninitializedPropertyAccessException("binding");
                                          throw null;
                                       }

                                       ((RecyclerView)binding.list).setAdapter(this.adapter);
                                       binding = this.binding;
                                       if (binding == null) {
                                          Intrinsics.throwUninitializedPropertyAccessException("binding");
                                          throw null;
                                       }

                                       ((MaterialButton)binding.receiveButton).setOnClickListener(new CustomerDetailClickListener(this, 0));
                                       binding = this.binding;
                                       if (binding == null) {
                                          Intrinsics.throwUninitializedPropertyAccessException("binding");
                                          throw null;
                                       }

                                       ((MaterialButton)binding.remindButton).setOnClickListener(new CustomerDetailClickListener(this, 1));
                                       binding = this.binding;
                                       if (binding == null) {
                                          Intrinsics.throwUninitializedPropertyAccessException("binding");
                                          throw null;
                                       }

                                       ((MaterialButton)binding.addCreditButton).setOnClickListener(new CustomerDetailClickListener(this, 2));
                                       // Shop.repository is a static field, and onCreate throws
                                       // here if it has not been assigned.
                                       ShopRepository repository = Shop.repository;
                                       if (repository == null) {
                                          Intrinsics.throwUninitializedPropertyAccessException("repository");
                                          throw null;
                                       }

                                       Lazy customerId = this.customerId;
                                       // This is the first access to the lazy id, and the ledger
                                       // query below reuses the cached value.
                                       String id = (String)customerId.getValue();
                                       Intrinsics.checkNotNullParameter(id, "id");
                                       // The LEFT JOIN with COALESCE gives a customer with no
                                       // ledger entries a balance of 0 instead of null. GROUP BY
                                       // reduces the row to a single one per customer.
                                       // Both tables are listed so the balance refreshes when
                                       // either a customer or a ledger entry changes.
                                       LiveData customerData = FlowLiveDataConversions.asLiveData(repository.customerWithBalance(id));
                                       CustomerDetailUpdater customerUpdater = new CustomerDetailUpdater(this, 0);
                                       // The LiveData observer is bound to this activity's
                                       // lifecycle, so updates arrive only while it is at least
                                       // started, and the observer is removed on destroy.
                                       customerData.observe(this, new FunctionObserver(1, customerUpdater));
                                       repository = Shop.repository;
                                       if (repository == null) {
                                          Intrinsics.throwUninitializedPropertyAccessException("repository");
                                          throw null;
                                       }

                                       String ledgerCustomerId = (String)customerId.getValue();
                                       Intrinsics.checkNotNullParameter(ledgerCustomerId, "customerId");
                                       // Newest first is the order the list shows. The running
                                       // balance in render depends on this order to walk the
                                       // entries backwards.
                                       // Only ledger_entries is watched here, because this query
                                       // reads no other table.
                                       LiveData ledgerData = FlowLiveDataConversions.asLiveData(repository.ledger(ledgerCustomerId));
                                       CustomerDetailUpdater ledgerUpdater = new CustomerDetailUpdater(this, 1);
                                       // The two streams are independent, so either can deliver
                                       // first. render copes with a null customerBalance and with
                                       // an empty entries list.
                                       ledgerData.observe(this, new FunctionObserver(1, ledgerUpdater));
                                       return;
                                    }
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }

      // All failed lookups end here, and getResourceName turns missingId into the full resource
      // name shown in the message.
      String resourceName = view.getResources().getResourceName(missingId);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   @Override
   public final boolean onCreateOptionsMenu(Menu menu) {
      Intrinsics.checkNotNullParameter(menu, "menu");
      // Returning true makes the inflated menu visible.
      this.getMenuInflater().inflate(R.menu.supplier, menu);
      return true;
   }

   @Override
   public final boolean onOptionsItemSelected(MenuItem item) {
      Intrinsics.checkNotNullParameter(item, "item");
      // The phone comes from the loaded customer, or is an empty string when no customer has
      // loaded yet.
      CustomerWithBalance customerBalance = this.customerBalance;
      String storedPhone;
      if (customerBalance != null) {
         storedPhone = customerBalance.customer.phone;
      } else {
         storedPhone = null;
      }

      String phone = storedPhone;
      if (storedPhone == null) {
         phone = "";
      }

      // Without a usable phone, every item, including call and WhatsApp, is passed to the
      // superclass.
      if (phone == null || StringsKt.isBlank(phone)) {
         return super.onOptionsItemSelected(item);
      } else {
         int itemId = item.getItemId();
         if (itemId == R.id.action_call) {
            DialogUtils.dialPhone(this, phone);
            return true;
         } else {
            if (itemId == R.id.action_whatsapp) {
               customerBalance = this.customerBalance;
               String storedName;
               if (customerBalance != null) {
                  storedName = customerBalance.customer.name;
               } else {
                  storedName = null;
               }

               String name = storedName;
               if (storedName == null) {
                  name = "";
               }

               // The greeting is built with the customer's name, or with an empty string when no
               // customer has loaded.
               DialogUtils.openWhatsApp(this, phone, DialogUtils.whatsAppGreeting(this, name));
               return true;
            } else {
               return super.onOptionsItemSelected(item);
            }
         }
      }
   }
}
