/*
 * Eight shared function objects, one per kind, each mapping a single shop value to a string or a
 * boolean. The kinds cover an escaped HTML table row for a sale item, lower-cased text or display
 * names, a pipe-joined key for opening hours, an order-item line, an in-stock test and a plain
 * decimal. kind selects the branch in invoke.
 */
package app.shop;

import android.text.Html;

import java.util.Locale;

import com.brirora.shop.DayHours;
import com.brirora.shop.InventoryItem;
import com.brirora.shop.OnlineOrderItem;
import com.brirora.shop.SaleItem;
import com.brirora.shop.UnitType;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class OrderTextMapper extends Lambda implements Function1 {
    public static final OrderTextMapper CACHE_KEY;
    public static final OrderTextMapper FORMAT_PRICE;
    public static final OrderTextMapper HAS_QUANTITY;
    public static final OrderTextMapper HAS_STOCK;
    public static final OrderTextMapper LOWERCASE_FORMAT;
    public static final OrderTextMapper LOWERCASE_NAME;
    public static final OrderTextMapper LOWERCASE_TEXT;
    public static final OrderTextMapper ROW_HTML;
    /**
     * Kind 7, and any kind outside 0 to 6, goes to the decimal formatter in the default branch.
     */
    public final int kind;

    static {
        ROW_HTML = new OrderTextMapper(1, 0);
        LOWERCASE_NAME = new OrderTextMapper(1, 1);
        LOWERCASE_TEXT = new OrderTextMapper(1, 2);
        CACHE_KEY = new OrderTextMapper(1, 3);
        HAS_QUANTITY = new OrderTextMapper(1, 4);
        HAS_STOCK = new OrderTextMapper(1, 5);
        LOWERCASE_FORMAT = new OrderTextMapper(1, 6);
        FORMAT_PRICE = new OrderTextMapper(1, 7);
    }

    public OrderTextMapper(int arity, int kind) {
        super(arity);
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object object) {
        switch (this.kind) {
            default: {
                // The argument must be a Number; its double value goes to formatPlainDecimal.
                return ShopHelpersKt.formatPlainDecimal(((Number)object).doubleValue());
            }
            case 6: {
                InventoryItem item = (InventoryItem)object;
                Intrinsics.checkNotNullParameter(item, "it");
                return ShopHelpersKt.displayName(item).toLowerCase(Locale.ROOT);
            }
            case 5: {
                InventoryItem item = (InventoryItem)object;
                Intrinsics.checkNotNullParameter(item, "it");
                // True only for stock strictly above zero; zero or negative stock gives false.
                boolean inStock = item.stock > 0L;
                return inStock;
            }
            case 4: {
                OnlineOrderItem orderItem = (OnlineOrderItem)object;
                Intrinsics.checkNotNullParameter(orderItem, "it");
                // Builds "name × quantity", with the quantity formatted by the item's unit type.
                return orderItem.name + " \u00d7 " + orderItem.unitType.format(orderItem.quantity);
            }
            case 3: {
                DayHours dayHours = (DayHours)object;
                Intrinsics.checkNotNullParameter(dayHours, "it");
                // Joins open and close with "|" and appends 1 for a closed day or 0 otherwise; for
                // example, open A, close B and closed true give "A|B|1".
                return dayHours.open + "|" + dayHours.close + "|" + (dayHours.closed ? 1 : 0);
            }
            case 2: {
                String text = (String)object;
                Intrinsics.checkNotNullParameter(text, "it");
                // Locale.ROOT keeps lower-casing independent of the device language; kinds 1 and 2
                // behave identically.
                String lowerCase = text.toLowerCase(Locale.ROOT);
                Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
                return lowerCase;
            }
            case 1: {
                String text = (String)object;
                Intrinsics.checkNotNullParameter(text, "it");
                String lowerCase = text.toLowerCase(Locale.ROOT);
                Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
                return lowerCase;
            }
            case 0: 
        }
        // Reached only for kind 0. Each text piece is passed through Html.escapeHtml before
        // insertion, so markup characters in a name cannot alter the row's tags.
        SaleItem saleItem = (SaleItem)object;
        Intrinsics.checkNotNullParameter(saleItem, "item");
        String name = Html.escapeHtml(saleItem.name);
        UnitType unitType = saleItem.unitType;
        String quantity = Html.escapeHtml(unitType.format(saleItem.quantity));
        String price = Html.escapeHtml(ShopHelpersKt.formatRupees(saleItem.price));
        // Only KG items show the price per kilogram; the line total comes from unitType.total of
        // price and quantity.
        String perUnit = unitType == UnitType.KG ? "/kg" : "";
        String lineTotal = Html.escapeHtml(ShopHelpersKt.formatRupees(unitType.total(saleItem.price, saleItem.quantity)));
        // The result has the shape <tr><td>name<br><small>quantity × price/kg</small></td><td
        // class='r'>total</td></tr>, with /kg omitted for other units.
        StringBuilder builder = new StringBuilder("<tr><td>").append(name).append("<br><small>").append(quantity).append(" \u00d7 ");
        builder.append(price).append(perUnit).append("</small></td><td class='r'>").append(lineTotal);
        return builder.append("</td></tr>").toString();
    }
}
