/*
 * Callback on a list for an inventory fragment, with its behaviour picked by kind: kind 0 calls
 * the fragment's refresh and ignores the list, while kind 1 and any other value update the draft
 * button from the list size.
 */
package app.shop;

import com.brirora.shop.R;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import java.util.List;

public final class ItemCountObserver extends cc.Lambda implements bc.Function1 {

    public final int kind;

    public final InventoryFragment fragment;

    public ItemCountObserver(InventoryFragment fragment, final int kind) {
        super(1);
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(final Object obj) {
        switch (this.kind) {
            case 0:
                final List it = (List) obj;
                this.fragment.refresh();
                return ob.Unit.a;
            case 1:
            default:
                final List count = (List) obj;
                cc.Intrinsics.b(count);
                final InventoryFragment owner = this.fragment;
                final v3.ReportsBinding b = owner.binding;
                // A null binding leaves the button untouched, so the call does nothing once the
                // fragment has no binding.
                if (b != null) {
                    final ExtendedFloatingActionButton fabDraft = (ExtendedFloatingActionButton) b.fabDraft;
                    // Visibility 0 (VISIBLE) shows the button for a non-empty list and 8 (GONE)
                    // hides it; with two entries the plural text uses quantity 2.
                    fabDraft.setVisibility(!count.isEmpty() ? 0 : 8);
                    fabDraft.setText(owner.p().getQuantityString(R.plurals.draft_count, count.size(), count.size()));
                    fabDraft.e(3);
                }
                return ob.Unit.a;
        }
    }
}
