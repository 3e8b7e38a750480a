/*
 * Handles several clicks on the inventory screen, with action choosing the branch. Action 0 opens
 * a single-choice sort dialog. Action 1 shows either the add-product sheet or a refusal dialog,
 * depending on the subscription check. Actions 2 and 3 act on the low-stock and expiring chips,
 * and any other value opens saved drafts. Each branch reads state from the fragment given at
 * construction and passes user choices on through InventoryDialogClickListener or MainActivity.
 */
package app.shop;

import android.view.View;

import com.brirora.shop.MainActivity;
import com.brirora.shop.R;
import com.google.android.material.chip.ChipGroup;

import d4.Outlines;
import kotlin.jvm.internal.Intrinsics;
import v3.ReportsBinding;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public final class InventoryClickListener implements View.OnClickListener {

    public final int action;
    public final InventoryFragment fragment;
    public InventoryClickListener(InventoryFragment fragment, int action){
        this.action=action;
        this.fragment=fragment;
    }
    @Override public final void onClick(View v) {
        switch (this.action) {
            case 0: {
                // Each pair links a label resource to a SortOrder. The list order is both the
                // order shown and the order InventoryDialogClickListener sees, so a dialog
                // position maps back to the same pair.
                List options = pb.k_2.A(new ob.e_2[]{
                        new ob.e_2(R.string.sort_name, SortOrder.NAME),
                        new ob.e_2(R.string.sort_stock_low, SortOrder.STOCK_LOW),
                        new ob.e_2(R.string.sort_value, SortOrder.VALUE),
                        new ob.e_2(R.string.sort_recent, SortOrder.RECENT)});
                InventoryFragment fragment = this.fragment;
                e7.b_2 builder = new e7.b_2(com.brirora.shop.R());
                builder.k(R.string.sort_title);

                ArrayList labels = new ArrayList<>(pb.l_2.F(options));Iterator labelIterator = options.iterator();
                // Labels are built in the same order as options, each from its pair's resource id
                // through fragment.q.
                while (labelIterator.hasNext()) {labels.add(fragment.q(((Number) ((ob.e_2) labelIterator.next()).a).intValue()));}
                CharSequence[] items = (CharSequence[]) labels.toArray(new String[0]);
                Iterator optionIterator = options.iterator();
                // checkedIndex ends at the position of the fragment's current sortOrder, for
                // example 2 for VALUE, or at -1 when no option matches.
                int checkedIndex = 0;
                while (true) {if (!optionIterator.hasNext()) {checkedIndex = -1;break;}
                if (((ob.e_2) optionIterator.next()).b == fragment.sortOrder) {break;}
                checkedIndex++;}
                InventoryDialogClickListener listener = new InventoryDialogClickListener(fragment, options, 0);
                // The items, listener and checked index go straight into the fields of builder.c,
                // with w set to true, before builder.g() is called.
                h.d_2 params = (h.d_2) builder.c;
                params.q = items;
                params.s = listener;params.x = checkedIndex;params.w = true;
                builder.g();
                return;
            }
            case 1: {
                InventoryFragment fragment = this.fragment;
                m2.c0_2 activityContext = fragment.Q();
                // needsPaywall receives the stored subscription state and serverNowMillis. The
                // add-product sheet is offered only when it returns true; otherwise the refusal
                // dialog for ITEMS is shown through the activity's manager.
                if (SubscriptionManager.needsPaywall(SubscriptionManager.INSTANCE.getState(activityContext), SubscriptionManager.serverNowMillis(activityContext))) {
                    m2.q0_2 manager = fragment.o();MainMenuAction firstAction = new MainMenuAction(fragment, 0);
                    MainMenuAction secondAction = new MainMenuAction(fragment, 1);
                    // The sheet is built only when manager.Q() is false and manager.E returns null
                    // for the same add_product tag that Z is given.
                    MainMenuAction thirdAction = new MainMenuAction(fragment, 2);if (!manager.Q() && manager.E("add_product") == null) {
                        // The three MainMenuAction instances, with actions 0 to 2, are wired in
                        // order to the sheet's three option rows.
                        AddProductSheet addProductSheet = new AddProductSheet();addProductSheet.optionRowA = firstAction;
                        addProductSheet.optionRowB = secondAction;addProductSheet.optionRowC = thirdAction;
                        addProductSheet.Z(manager, "add_product");}
                    return;
                }
                m2.q0_2 activityManager = activityContext.o();
                ShopHelpersKt.showRefusalDialog(activityManager, ScreenTarget.ITEMS);
                return;
            }
            case 2: {
                ReportsBinding binding = this.fragment.binding;Intrinsics.checkNotNull(binding);
                // Cases 2 and 3 differ only in the chip id. The chip is looked up in the group's
                // selection map, and selection.d() runs only if the chip is present and
                // selection.a accepts it; a missing chip does nothing.
                a3.b_2 selection = ((ChipGroup) binding.chipGroup).S;
                j7.g_2 chip = (j7.g_2) ((HashMap) selection.c).get(R.id.chip_low);
                if (chip!=null && selection.a(chip)) {
                    selection.d();}
                return;
            }
            case 3: {
                ReportsBinding binding = this.fragment.binding;Intrinsics.checkNotNull(binding);
                a3.b_2 selection = ((ChipGroup) binding.chipGroup).S;
                j7.g_2 chip = (j7.g_2) ((HashMap) selection.c).get(R.id.chip_expiring);
                if (chip!=null && selection.a(chip)) {
                    selection.d();
                    return;
                }return;
            }
            default: {
                // Zero drafts do nothing, exactly one opens directly in MainActivity without a
                // dialog, and two or more show a list dialog with a cancel button.
                List drafts = (List) SummaryViewModelHolder.drafts.getValue();
                int draftCount = drafts.size();
                if (draftCount == 0) {return;} else if (draftCount != 1) {InventoryFragment fragment = this.fragment;
                    ArrayList labels = new ArrayList<>(pb.l_2.F(drafts));
                    for (DraftSummary draft : (List<DraftSummary>) drafts) {
                        // Each row is the draft's description, a line break, then its save time as
                        // day, short month name, 12-hour time and AM/PM marker, always in English
                        // whatever the device locale.
                        labels.add(draft.describe(com.brirora.shop.R()) + "\n" + Outlines.formatDate(draft.savedAt,
                                new SimpleDateFormat("d MMM, h:mm a", Locale.ENGLISH), "format(...)"));
                    }e7.b_2 builder = new e7.b_2(com.brirora.shop.R());
                    builder.k(R.string.draft_title);
                    CharSequence[] items = (CharSequence[]) labels.toArray(new String[0]);
                    // The listener receives the same drafts list the rows were built from, so a
                    // tapped row index selects the matching draft.
                    InventoryDialogClickListener listener = new InventoryDialogClickListener(fragment, drafts, 1);
                    h.d_2 params = (h.d_2) builder.c;
                    params.q = items;
                    params.s = listener;builder.i(R.string.action_cancel, null);
                    builder.g();
                    return;
                } else {InventoryFragment fragment = this.fragment;
                // The fragment's Q() result is cast to MainActivity, so this branch only works
                // while the fragment is hosted by that activity.
                MainActivity mainActivity = (MainActivity) fragment.Q();DraftSummary draft =
                        (DraftSummary) pb.j.N(drafts);
                mainActivity.openDraft(draft);}
                return;
            }
        }
    }
}
