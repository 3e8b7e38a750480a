/*
 * Click listener for a customer row. At click time it reads the row's position from the view
 * holder and passes adapter.l(position) to one of the adapter's two callbacks. Kind 0 hands the
 * item to the adapter's source as a CustomerSelectAction; any other kind hands it to the adapter's
 * callback field.
 */
package app.shop;

import android.view.View;

public final class ListItemClickListener implements View.OnClickListener {
    public final int kind;
    public final CustomerViewHolder positionSource;
    public final CustomerListAdapter adapter;

    public ListItemClickListener(CustomerViewHolder customerViewHolder, CustomerListAdapter customerListAdapter, int i) {
        this.kind = i;
        this.positionSource = customerViewHolder;
        this.adapter = customerListAdapter;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                // The position is read on every click rather than stored when the listener was
                // built, so it reflects where the row is now. A result of -1 is turned into null
                // and the click is dropped.
                int b = this.positionSource.b();
                Integer num = b;
                if (b == -1) {
                    num = null;
                }
                if (num != null) {
                    int intValue = num.intValue();
                    CustomerListAdapter customerListAdapter = this.adapter;
                    ((CustomerSelectAction) customerListAdapter.source).invoke(customerListAdapter.l(intValue));
                    return;
                }
                return;
            default:
                // This branch matches case 0 except that the item goes to the callback field
                // instead of source.
                int b2 = this.positionSource.b();
                Integer num2 = b2;
                if (b2 == -1) {
                    num2 = null;
                }
                if (num2 != null) {
                    int intValue2 = num2.intValue();
                    CustomerListAdapter customerListAdapter2 = this.adapter;
                    ((lc.m1_2) customerListAdapter2.callback).invoke(customerListAdapter2.l(intValue2));
                    return;
                }
                return;
        }
    }
}
