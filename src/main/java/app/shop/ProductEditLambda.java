package app.shop;

import com.brirora.shop.ProductEditActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Returns one of three labels from ProductEditActivity, chosen by index. The label is read on each
 * invoke, not when the object is built.
 */
public final class ProductEditLambda extends Lambda implements Function0 {
    public final int index;
    public final ProductEditActivity activity;

    public ProductEditLambda(ProductEditActivity productEditActivity, int index) {
        super(0);
        this.index = index;
        this.activity = productEditActivity;
    }

    @Override
    public final Object invoke() {
        switch (index) {
            case 0:
                return activity.getStockLabel();
            case 1:
                return activity.getUnitLabel();
            // Any index other than 0 or 1 gives the price label.
            default:
                return activity.getPriceLabel();
        }
    }
}
