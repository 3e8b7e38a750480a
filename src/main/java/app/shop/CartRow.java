/*
 * Value pairing a cart RowItem with a long available count. Equality needs both the line and the
 * count to match. hashCode adds the count's hash to the line's hash times 31, so line must be
 * non-null there.
 */
package app.shop;

public final class CartRow {
    public final RowItem line;
    public final long available;

    public CartRow(RowItem rowItem, long available) {
        this.line = rowItem;
        this.available = available;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CartRow)) {
            return false;
        }
        CartRow cartRow = (CartRow) obj;
        return kotlin.jvm.internal.Intrinsics.areEqual(this.line, cartRow.line) && this.available == cartRow.available;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.available) + (this.line.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "CartRow(line=" + this.line + ", available=" + this.available + ")";
    }
}
