/*
 * Pairs one Order with its list of items, and compares both parts for value equality.
 */
package app.shop;

import java.util.ArrayList;
import java.util.List;

public final class PurchaseWithItems {

    public final Order purchase;
    public final List items;

    public PurchaseWithItems(Order purchase, ArrayList items) {
        cc.j.e(items, "items");
        this.purchase = purchase;
        this.items = items;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PurchaseWithItems)) {
            return false;
        }
        PurchaseWithItems other = (PurchaseWithItems) o;
        if (!cc.j.a(purchase, other.purchase)) {
            return false;
        }
        if (!cc.j.a(items, other.items)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Example: a purchase hash of 5 and an items hash of 7 give 5 * 31 + 7 = 162. A list's
        // hash depends on element order, so the same items in another order usually hash
        // differently and are unequal.
        int result = purchase.hashCode() * 31;
        return items.hashCode() + result;
    }

    @Override
    public final String toString() {
        return "PurchaseWithItems(purchase=" + purchase + ", items=" + items + ")";
    }
}
