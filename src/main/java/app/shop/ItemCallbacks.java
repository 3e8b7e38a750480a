package app.shop;

import cc.Intrinsics;

/**
 * One callback per list type, chosen by kind. a compares whole items; b compares only their
 * identity keys.
 */
public final class ItemCallbacks extends v2.b_2 {

    public static final ItemCallbacks draftItemCallback = new ItemCallbacks(0);
    public static final ItemCallbacks receiptItemCallback = new ItemCallbacks(1);
    public static final ItemCallbacks stockItemCallback = new ItemCallbacks(2);
    public static final ItemCallbacks keyedItemCallback = new ItemCallbacks(3);
    public static final ItemCallbacks supplierItemCallback = new ItemCallbacks(4);
    public static final ItemCallbacks purchaseLineCallback = new ItemCallbacks(5);
    public static final ItemCallbacks paymentItemCallback = new ItemCallbacks(6);
    public static final ItemCallbacks ticketItemCallback = new ItemCallbacks(7);

    /**
     * a and b cast both items to the same type for a given kind, so an item of any other type
     * makes the cast throw.
     */
    public final int kind;

    public ItemCallbacks(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean a(Object oldItem, Object newItem) {
        boolean same = false;
        // Any kind above 6 falls to the default branch and is treated as SupportMessage.
        switch (kind) {
            case 0:
                return ((SaleWithItems) oldItem).equals((SaleWithItems) newItem);
            case 1:
                return ((CartRow) oldItem).equals((CartRow) newItem);
            case 2:
                return ((CustomerBalance) oldItem).equals((CustomerBalance) newItem);
            case 3:
                return ((KeyHolder) oldItem).equals((KeyHolder) newItem);
            case 4:
                return ((OrderWithItems) oldItem).equals((OrderWithItems) newItem);
            case 5:
                return ((PurchaseLine) oldItem).equals((PurchaseLine) newItem);
            case 6:
                Keyed keyed = (Keyed) oldItem;
                Keyed keyed2 = (Keyed) newItem;
                // Headers match by title only, and a header never equals a non-header.
                if (keyed instanceof HeaderItem) {
                    if (!(keyed2 instanceof HeaderItem)) {
                        return false;
                    }
                    return ((HeaderItem) keyed).title.equals(((HeaderItem) keyed2).title);
                }
                if (keyed instanceof ListItem) {
                    if (keyed2 instanceof ListItem) {
                        ListItem listItem = (ListItem) keyed;
                        String title = listItem.title;
                        ListItem listItem2 = (ListItem) keyed2;
                        // title, extra, amount, badge and amountColor may be null. The old item's
                        // subtitle and icon must not be null, since equals is called on them.
                        if (Intrinsics.areEqual(title, listItem2.title) && listItem.subtitle.equals(listItem2.subtitle) && Intrinsics.areEqual(listItem.extra, listItem2.extra) && Intrinsics.areEqual(listItem.amount, listItem2.amount) && Intrinsics.areEqual(listItem.badge, listItem2.badge) && listItem.icon.equals(listItem2.icon) && Intrinsics.areEqual(listItem.amountColor, listItem2.amountColor)) {
                            same = true;
                        }
                    }
                    return same;
                }
                // Any other Keyed type reports unequal contents, even against an identical item.
                return false;
            default:
                return ((SupportMessage) oldItem).equals((SupportMessage) newItem);
        }
    }

    @Override
    public final boolean b(Object oldItem, Object newItem) {
        switch (kind) {
            case 0:
                return Intrinsics.areEqual(((SaleWithItems) oldItem).sale.id, ((SaleWithItems) newItem).sale.id);
            case 1:
                return Intrinsics.areEqual(((CartRow) oldItem).line.id, ((CartRow) newItem).line.id);
            case 2:
                return Intrinsics.areEqual(((CustomerBalance) oldItem).customer.id, ((CustomerBalance) newItem).customer.id);
            case 3:
                return Intrinsics.areEqual(((KeyHolder) oldItem).getKey(), ((KeyHolder) newItem).getKey());
            case 4:
                return Intrinsics.areEqual(((OrderWithItems) oldItem).order.id, ((OrderWithItems) newItem).order.id);
            case 5:
                // Purchase lines are identified by productId, so two lines for one product count
                // as the same item.
                return Intrinsics.areEqual(((PurchaseLine) oldItem).productId, ((PurchaseLine) newItem).productId);
            case 6:
                return Intrinsics.areEqual(((Keyed) oldItem).getKey(), ((Keyed) newItem).getKey());
            default:
                return Intrinsics.areEqual(((SupportMessage) oldItem).id, ((SupportMessage) newItem).id);
        }
    }
}
