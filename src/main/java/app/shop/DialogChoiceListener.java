/*
 * Handles a tap in a list dialog, using the tapped index to pick an entry from options. Kind 0
 * applies a sort order to the inventory fragment; any other kind resumes a draft in the host
 * activity.
 */
package app.shop;

import android.content.DialogInterface;

import com.brirora.shop.MainActivity;

import java.util.List;

import cc.Intrinsics;
import m2.Fragment;

// Dialog choices: a sort order for the inventory list, or a saved product draft
// handed to MainActivity.
public final class DialogChoiceListener implements DialogInterface.OnClickListener {

    public final int kind;
    public final InventoryFragment fragment;
    public final List options;

    public DialogChoiceListener(InventoryFragment fragment, List options, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.options = options;
    }

    @Override
    public final void onClick(DialogInterface dialog, int choice) {
        switch (this.kind) {
            case 0: {
                InventoryFragment fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                List options = this.options;
                Intrinsics.checkNotNullParameter(options, "$options");
                // The SortOrder is field b of the chosen ob.e_2 entry. It is stored before refresh
                // so that the refreshed list uses it. An index past the end of the list throws
                // from get.
                fragment.sortOrder = (SortOrder) ((ob.e_2) options.get(choice)).b;
                dialog.dismiss();
                fragment.refresh();
                break;
            }
            default: {
                Fragment fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                List drafts = this.options;
                Intrinsics.checkNotNullParameter(drafts, "$drafts");
                ((MainActivity) fragment.requireActivity()).resumeDraft((ProductDraft) drafts.get(choice));
                break;
            }
        }
    }
}
