/*
 * Runs the discard step for a draft order from an OrderFragment when invoked with kind 0: it flags
 * the saved state, passes null for each draft field key, deletes the draft's files, shows a short
 * toast and closes the fragment. Any other kind does nothing and returns the fragment itself.
 */
package app.shop;

import android.widget.Toast;

import androidx.lifecycle.a1_2;

import com.brirora.shop.R;

import java.io.File;
import java.util.Iterator;

import core.Unit;
import functions.Function0;
import runtime.LambdaBase;

public final class DiscardDraftAction extends LambdaBase implements Function0 {
    public final int kind;
    public final OrderFragment fragment;

    public DiscardDraftAction(OrderFragment orderFragment, int i) {
        super(0);
        this.kind = i;
        this.fragment = orderFragment;
    }

    @Override // functions.Function0
    public final Object invoke() {
        int i = this.kind;
        OrderFragment orderFragment = this.fragment;
        switch (i) {
            case 0:
                // The view model supplies both the saved state handle and the draftId whose files
                // are deleted below.
                DraftViewModel viewModel = orderFragment.getViewModel();
                a1_2 savedState = viewModel.savedState;
                savedState.e(Boolean.TRUE, "saved_as_product");
                // Every key in DraftField.ALL gets a null value, in the list's iteration order.
                Iterator iterator = DraftField.ALL.iterator();
                while (iterator.hasNext()) {
                    savedState.e(null, ((DraftField) iterator.next()).key);
                }
                File directory = DraftFiles.directory;
                DraftFiles.delete(viewModel.draftId);
                // A duration of 0 is Toast.LENGTH_SHORT.
                Toast.makeText(orderFragment.requireContext(), R.string.draft_discarded, 0).show();
                orderFragment.close();
                return Unit.INSTANCE;
            default:
                // Returns the fragment rather than Unit, so callers of a non-zero kind get a
                // different result type.
                return orderFragment;
        }
    }
}
