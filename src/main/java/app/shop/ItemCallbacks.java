/*
 * Supplies DiffUtil with identity and content checks for several list row types, chosen by the
 * kind fixed at construction. The eight shared instances carry kinds 0 through 7. areItemsTheSame
 * matches rows by an id or key, and for rows that match, areContentsTheSame decides whether a row
 * changed, mostly through the row type's equals. Each kind casts both items to one type, so
 * handing a callback items of another type throws ClassCastException. Kind 7 and any value outside
 * 0 to 6 fall to the SupportMessage branch.
 */
package app.shop;

import androidx.recyclerview.widget.DiffUtil;

import com.brirora.shop.CartRow;
import com.brirora.shop.CustomerWithBalance;
import com.brirora.shop.ListRow;
import com.brirora.shop.OrderWithItems;
import com.brirora.shop.PurchaseLine;
import com.brirora.shop.SaleWithItems;
import com.brirora.shop.SupportMessage;

import kotlin.jvm.internal.Intrinsics;

public final class ItemCallbacks extends DiffUtil.ItemCallback {

    /**
     * The row type follows from kind, not from the field name: kind 0 handles SaleWithItems, 1
     * CartRow, 2 CustomerWithBalance, 3 and 6 ListRow, 4 OrderWithItems, 5 PurchaseLine and 7
     * SupportMessage.
     */
    public static final ItemCallbacks draftItemCallback = new ItemCallbacks(0);
    public static final ItemCallbacks receiptItemCallback = new ItemCallbacks(1);
    public static final ItemCallbacks stockItemCallback = new ItemCallbacks(2);
    public static final ItemCallbacks keyedItemCallback = new ItemCallbacks(3);
    public static final ItemCallbacks supplierItemCallback = new ItemCallbacks(4);
    public static final ItemCallbacks purchaseLineCallback = new ItemCallbacks(5);
    public static final ItemCallbacks paymentItemCallback = new ItemCallbacks(6);
    public static final ItemCallbacks ticketItemCallback = new ItemCallbacks(7);

    public final int kind;

    public ItemCallbacks(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean areContentsTheSame(Object oldItem, Object newItem) {
        boolean same = false;
        switch (kind) {
            case 0:
                return ((SaleWithItems) oldItem).equals((SaleWithItems) newItem);
            case 1:
                return ((CartRow) oldItem).equals((CartRow) newItem);
            case 2:
                return ((CustomerWithBalance) oldItem).equals((CustomerWithBalance) newItem);
            case 3:
                return ((ListRow) oldItem).equals((ListRow) newItem);
            case 4:
                return ((OrderWithItems) oldItem).equals((OrderWithItems) newItem);
            case 5:
                return ((PurchaseLine) oldItem).equals((PurchaseLine) newItem);
            case 6:
                // Kind 6 compares only selected fields instead of calling ListRow.equals. Headers
                // match on title alone; items match on title, subtitle, extra, amount, badge, icon
                // and amountColor; a header never matches an item.
                ListRow keyed = (ListRow) oldItem;
                ListRow keyed2 = (ListRow) newItem;
                if (keyed instanceof ListRow.Header) {
                    if (!(keyed2 instanceof ListRow.Header)) {
                        return false;
                    }
                    return ((ListRow.Header) keyed).getTitle().equals(((ListRow.Header) keyed2).getTitle());
                }
                if (keyed instanceof ListRow.Item) {
                    if (keyed2 instanceof ListRow.Item) {
                        ListRow.Item listItem = (ListRow.Item) keyed;
                        String title = listItem.getTitle();
                        ListRow.Item listItem2 = (ListRow.Item) keyed2;
                        // extra, amount, badge, icon and amountColor may be null. The old item's
                        // subtitle must not be null, since equals is called on it.
                        if (Intrinsics.areEqual(title, listItem2.getTitle()) && listItem.getSubtitle().equals(listItem2.getSubtitle()) && Intrinsics.areEqual(listItem.getExtra(), listItem2.getExtra()) && Intrinsics.areEqual(listItem.getAmount(), listItem2.getAmount()) && Intrinsics.areEqual(listItem.getBadge(), listItem2.getBadge()) && Intrinsics.areEqual(listItem.getIcon(), listItem2.getIcon()) && Intrinsics.areEqual(listItem.getAmountColor(), listItem2.getAmountColor())) {
                            same = true;
                        }
                    }
                    // Reached with same still false when the new row is not an Item or any listed
                    // field differs.
                    return same;
                }
                // A ListRow that is neither a Header nor an Item is never reported as unchanged.
                return false;
            default:
                return ((SupportMessage) oldItem).equals((SupportMessage) newItem);
        }
    }

    @Override
    public final boolean areItemsTheSame(Object oldItem, Object newItem) {
        switch (kind) {
            case 0:
                // Intrinsics.areEqual treats two null ids as equal, so two such rows count as the
                // same item.
                return Intrinsics.areEqual(((SaleWithItems) oldItem).sale.id, ((SaleWithItems) newItem).sale.id);
            case 1:
                return Intrinsics.areEqual(((CartRow) oldItem).getLine().productId, ((CartRow) newItem).getLine().productId);
            case 2:
                return Intrinsics.areEqual(((CustomerWithBalance) oldItem).customer.id, ((CustomerWithBalance) newItem).customer.id);
            case 3:
                // Kinds 3 and 6 share this key test and differ only in how their contents are
                // compared.
                return Intrinsics.areEqual(((ListRow) oldItem).getKey(), ((ListRow) newItem).getKey());
            case 4:
                return Intrinsics.areEqual(((OrderWithItems) oldItem).order.id, ((OrderWithItems) newItem).order.id);
            case 5:
                return Intrinsics.areEqual(((PurchaseLine) oldItem).productId, ((PurchaseLine) newItem).productId);
            case 6:
                return Intrinsics.areEqual(((ListRow) oldItem).getKey(), ((ListRow) newItem).getKey());

            default:
                return Intrinsics.areEqual(((SupportMessage) oldItem).id, ((SupportMessage) newItem).id);
        }
    }
}
