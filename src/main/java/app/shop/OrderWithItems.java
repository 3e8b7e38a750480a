/*
 * Pairs one OnlineOrder with its list of OnlineOrderItem values as a value holder. Equality, hash
 * and text form all come from both fields. Two instances are equal when their orders are equal and
 * their item lists hold equal elements in the same order, which is how List.equals compares. The
 * constructor stores the given list as is.
 */
package app.shop;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/** An order header plus its line items. */
public final class OrderWithItems {
    public final OnlineOrder order;
    public final java.util.List<OnlineOrderItem> items;

    public OrderWithItems(OnlineOrder order, java.util.ArrayList<OnlineOrderItem> items) {
        super();
        this.order = order;
        this.items = items;
    }

    @Override public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof OrderWithItems)) return false;
        OrderWithItems o = (OrderWithItems) other;
        return Objects.equals(order, o.order)
                && Objects.equals(items, o.items);
    }

    @Override public final int hashCode() {
        int result = order.hashCode();
        result = 31 * result + items.hashCode();
        return result;
    }

    @Override public final String toString() {
        return "OrderWithItems(order=" + order + ", items=" + items + ")";
    }
}
