package app.threading;

import com.brirora.shop.BillActivity;
import com.brirora.shop.BillViewModel;
import com.brirora.shop.CartLine;
import com.brirora.shop.InventoryItem;
import com.brirora.shop.Shop;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * The quantity picked in BillActivity's quantity dialog: the line's quantity is set, or, for a line
 * not yet in the cart, its product is added with that quantity.
 */
public final class QuantityCallback extends Lambda implements Function1 {
    public final int kind;
    public final BillActivity activity;
    public final CartLine line;

    public QuantityCallback(int kind, BillActivity activity, CartLine line) {
        super(1);
        this.kind = kind;
        this.activity = activity;
        this.line = line;
    }

    @Override
    public final Object invoke(Object obj) {
        long quantity = ((Number) obj).longValue();
        BillViewModel viewModel = this.activity.getViewModel();
        if (viewModel.lineFor(this.line.productId) != null) {
            viewModel.setQuantity(this.line.productId, quantity);
        } else {
            // A product removed from the repository meanwhile is not added.
            InventoryItem product = Shop.repository.findById(this.line.productId);
            if (product != null) {
                viewModel.add(product, quantity);
            }
        }
        return Unit.INSTANCE;
    }
}
