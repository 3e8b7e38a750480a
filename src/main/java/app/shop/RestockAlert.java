/*
 * Callback run with the restocked Product. It formats R.string.msg_restocked with the added
 * amount, the product's display name and its current stock, each amount formatted by the captured
 * unit type.
 */
package app.shop;

import com.brirora.shop.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class RestockAlert extends Lambda implements Function1 {
    public final ProductStockSheet sheet;
    public final UnitType unitType;
    public final long amount;

    public RestockAlert(ProductStockSheet productStockSheet, UnitType unitType, long amount) {
        super(1);
        this.sheet = productStockSheet;
        this.unitType = unitType;
        this.amount = amount;
    }

    @Override
    public final Object invoke(Object obj) {
        Product item = (Product) obj;
        long amount = this.amount;
        UnitType unitType = this.unitType;
        String string = this.sheet.getString(R.string.msg_restocked, unitType.format(amount), RepositoryHolder.displayName(item), unitType.format(item.stock));
        ProductStockSheet productStockSheet = this.sheet;
        // The listener is read before a0() runs and is then sent onRestocked. Nothing is sent when
        // v() returns false or the listener is null.
        if (productStockSheet.v()) {
            ProductActionListener2 productActionListener2 = productStockSheet.listener;
            productStockSheet.a0();
            if (productActionListener2 != null) {
                productActionListener2.onRestocked(item, string);
            }
        }
        return Unit.INSTANCE;
    }
}
